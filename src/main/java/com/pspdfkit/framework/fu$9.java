package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorDetailView;

public final class fu$9 implements ColorPickerInspectorDetailView.ColorPickerListener {
    final fu val$b;
    final AnnotationType val$a;

    /**
     * Pairs the inspector with the annotation type whose color preference this listener updates.
     */
    public fu$9(fu inspector, AnnotationType annotationType) {
        this.val$b = inspector;
        this.val$a = annotationType;
    }

    @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorDetailView.ColorPickerListener
    public final void onColorPicked(ColorPickerInspectorDetailView colorPickerInspectorDetailView, int i) {
        this.val$b.preferencesManager.setColor(this.val$a, i);
        this.val$b.a.setColor(i);
    }
}
