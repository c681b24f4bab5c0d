package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

public final class fu$5 implements BorderStylePickerInspectorView.BorderStylePickerListener {
    final fu val$b;
    final AnnotationType val$a;

    /**
     * Pairs the inspector with the annotation type whose border preferences this listener updates.
     */
    public fu$5(fu inspector, AnnotationType annotationType) {
        this.val$b = inspector;
        this.val$a = annotationType;
    }

    @Override // com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView.BorderStylePickerListener
    public final void onBorderStylePicked(BorderStylePickerInspectorView borderStylePickerInspectorView, BorderStylePreset borderStylePreset) {
        this.val$b.preferencesManager.setBorderStyle(this.val$a, borderStylePreset.getBorderStyle());
        this.val$b.preferencesManager.setBorderDashArray(this.val$a, borderStylePreset.getDashArray());
        this.val$b.a.setBorderStyle(borderStylePreset.getBorderStyle());
        this.val$b.a.setBorderDashArray(borderStylePreset.getDashArray());
    }
}
