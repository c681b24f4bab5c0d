package com.pspdfkit.framework;

import androidx.core.util.Pair;

import com.pspdfkit.analytics.Analytics;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView;

public final class fv$7 implements LineEndTypePickerInspectorView.LineEndTypePickerListener {
    final fv val$b;
    final Annotation val$a;

    /**
     * Binds the listener to the one annotation being edited.
     */
    public fv$7(fv inspector, Annotation annotation) {
        this.val$b = inspector;
        this.val$a = annotation;
    }

    @Override // com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView.LineEndTypePickerListener
    public final void onLineEndTypePicked(LineEndTypePickerInspectorView lineEndTypePickerInspectorView, LineEndType lineEndType) {
        Pair<LineEndType, LineEndType> lineEnds = dk.f(this.val$a);
        // A null pair means the annotation has no line ends, and the pick is ignored; saving
        // requires dk.a to succeed.
        if (lineEnds != null && dk.a(this.val$a, (LineEndType) lineEnds.first, lineEndType)) {
            this.val$b.a_3.saveCurrentlySelectedAnnotation();
            GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.val$a).putString("action", "line_ends").putString("value", String.format("%s,%s", ((LineEndType) lineEnds.first).name(), lineEndType.name())).dispatch();
        }
    }
}
