package com.pspdfkit.framework;

import com.pspdfkit.analytics.Analytics;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorDetailView;

public final class fv$9 implements ColorPickerInspectorDetailView.ColorPickerListener {
    final fv val$b;
    final Annotation val$a;

    /**
     * Binds the listener to the one annotation being edited.
     */
    public fv$9(fv inspector, Annotation annotation) {
        this.val$b = inspector;
        this.val$a = annotation;
    }

    @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorDetailView.ColorPickerListener
    public final void onColorPicked(ColorPickerInspectorDetailView colorPickerInspectorDetailView, int i) {
        dk.b(this.val$a, i);
        this.val$b.a_3.saveCurrentlySelectedAnnotation();
        GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.val$a).putString("action", "foreground_color").putInt("value", i).dispatch();
    }
}
