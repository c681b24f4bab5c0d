package com.pspdfkit.framework;

import com.pspdfkit.analytics.Analytics;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class fv$1 implements ColorPickerInspectorView.ColorPickerListener {
    final fv val$b;
    final Annotation val$a;

    /**
     * Binds the listener to the one annotation being edited.
     */
    public fv$1(fv inspector, Annotation annotation) {
        this.val$b = inspector;
        this.val$a = annotation;
    }

    @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorView.ColorPickerListener
    public final void onColorPicked(ColorPickerInspectorView colorPickerInspectorView, int i) {
        dk.b(this.val$a, i);
        this.val$b.a_3.saveCurrentlySelectedAnnotation();
        GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.val$a).putString("action", "foreground_color").putInt("value", i).dispatch();
    }
}
