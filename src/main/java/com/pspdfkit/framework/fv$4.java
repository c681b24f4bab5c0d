package com.pspdfkit.framework;

import com.pspdfkit.analytics.Analytics;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.inspector.views.SliderPickerInspectorView;

public final class fv$4 implements SliderPickerInspectorView.SliderPickerListener {
    final fv val$b;
    final Annotation val$a;

    /**
     * Binds the listener to the one annotation being edited.
     */
    public fv$4(fv inspector, Annotation annotation) {
        this.val$b = inspector;
        this.val$a = annotation;
    }

    @Override // com.pspdfkit.ui.inspector.views.SliderPickerInspectorView.SliderPickerListener
    public final void onValuePicked(SliderPickerInspectorView sliderPickerInspectorView, int i) {
        if (dk.d(this.val$a, i)) {
            this.val$b.a_3.saveCurrentlySelectedAnnotation();
            GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.val$a).putString("action", "text_Size").putInt("value", i).dispatch();
        }
    }
}
