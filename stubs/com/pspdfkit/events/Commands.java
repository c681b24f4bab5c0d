// Stand-in for the PDF SDK's page commands (not in the first commit): what the pages post to the event bus for the viewer to carry out.
package com.pspdfkit.events;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.Action;

public final class Commands {
    /** Opens the editor of the annotation; {@code created} tells that it was just created. */
    public static final class ShowAnnotationEditor {
        public final Annotation annotation;
        public final boolean created;

        public ShowAnnotationEditor(Annotation annotation, boolean created) {
            this.annotation = annotation;
            this.created = created;
        }
    }

    /** Runs the action of a tapped link. */
    public static final class ExecuteAction {
        public final Action action;

        public ExecuteAction(Action action) {
            this.action = action;
        }
    }
}
