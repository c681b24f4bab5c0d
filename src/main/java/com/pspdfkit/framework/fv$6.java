package com.pspdfkit.framework;

import androidx.core.util.Pair;

import com.pspdfkit.analytics.Analytics;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView;

public final class fv$6 implements LineEndTypePickerInspectorView.LineEndTypePickerListener {
    final fv val$b;
    final Annotation val$a;

    /**
     * Binds the listener to the one annotation being edited.
     */
    public fv$6(fv inspector, Annotation annotation) {
        this.val$b = inspector;
        this.val$a = annotation;
    }

    @Override // com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView.LineEndTypePickerListener
    public final void onLineEndTypePicked(LineEndTypePickerInspectorView lineEndTypePickerInspectorView, LineEndType lineEndType) {
        Pair<LineEndType, LineEndType> lineEnds = dk.f(this.val$a);
        // If the annotation gives no line ends, the pick is ignored; nothing is saved or logged
        // unless dk.a reports the change applied.
        if (lineEnds != null && dk.a(this.val$a, lineEndType, (LineEndType) lineEnds.second)) {
            this.val$b.a_3.saveCurrentlySelectedAnnotation();
            // Logged as "first,second", e.g. a new first end with the kept second end.
            GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.val$a).putString("action", "line_ends").putString("value", String.format("%s,%s", lineEndType.name(), ((LineEndType) lineEnds.second).name())).dispatch();
        }
    }
}
