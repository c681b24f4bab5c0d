package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.inspector.views.SliderPickerInspectorView;

public final class fu$3 implements SliderPickerInspectorView.SliderPickerListener {
    final fu val$b;
    final AnnotationType val$a;

    /**
     * Pairs the inspector with the annotation type whose thickness preference this listener
     * updates.
     */
    public fu$3(fu inspector, AnnotationType annotationType) {
        this.val$b = inspector;
        this.val$a = annotationType;
    }

    @Override // com.pspdfkit.ui.inspector.views.SliderPickerInspectorView.SliderPickerListener
    public final void onValuePicked(SliderPickerInspectorView sliderPickerInspectorView, int i) {
        this.val$b.preferencesManager.setThickness(this.val$a, i);
        this.val$b.a.setThickness(i);
    }
}
