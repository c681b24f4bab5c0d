package com.pspdfkit.framework;

import com.pspdfkit.analytics.Analytics;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.inspector.views.SliderPickerInspectorView;

public final class fv$3 implements SliderPickerInspectorView.SliderPickerListener {
    final fv val$b;
    final Annotation val$a;

    /**
     * Binds the listener to the one annotation being edited.
     */
    public fv$3(fv inspector, Annotation annotation) {
        this.val$b = inspector;
        this.val$a = annotation;
    }

    @Override // com.pspdfkit.ui.inspector.views.SliderPickerInspectorView.SliderPickerListener
    public final void onValuePicked(SliderPickerInspectorView sliderPickerInspectorView, int i) {
        if (dk.a(this.val$a, i)) {
            this.val$b.a_3.saveCurrentlySelectedAnnotation();
            GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.val$a).putString("action", "thickness").putInt("value", i).dispatch();
        }
    }
}
