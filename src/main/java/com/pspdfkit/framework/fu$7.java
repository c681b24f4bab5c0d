package com.pspdfkit.framework;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView;

public final class fu$7 implements LineEndTypePickerInspectorView.LineEndTypePickerListener {
    final fu val$b;
    final AnnotationType val$a;

    /**
     * Listener for the second line end; the first end is kept as it is.
     */
    public fu$7(fu inspector, AnnotationType annotationType) {
        this.val$b = inspector;
        this.val$a = annotationType;
    }

    @Override // com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView.LineEndTypePickerListener
    public final void onLineEndTypePicked(LineEndTypePickerInspectorView lineEndTypePickerInspectorView, LineEndType lineEndType) {
        Pair<LineEndType, LineEndType> lineEnds = this.val$b.a.getLineEnds();
        this.val$b.preferencesManager.setLineEnds(this.val$a, (LineEndType) lineEnds.first, lineEndType);
        this.val$b.a.setLineEnds((LineEndType) lineEnds.first, lineEndType);
    }
}
