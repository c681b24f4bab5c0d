package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class fu$2 implements ColorPickerInspectorView.ColorPickerListener {
    final fu val$b;
    final AnnotationType val$a;

    /**
     * Pairs the inspector with the annotation type whose fill color preference this listener
     * updates.
     */
    public fu$2(fu inspector, AnnotationType annotationType) {
        this.val$b = inspector;
        this.val$a = annotationType;
    }

    @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorView.ColorPickerListener
    public final void onColorPicked(ColorPickerInspectorView colorPickerInspectorView, int i) {
        this.val$b.preferencesManager.setFillColor(this.val$a, i);
        this.val$b.a.setFillColor(i);
    }
}
