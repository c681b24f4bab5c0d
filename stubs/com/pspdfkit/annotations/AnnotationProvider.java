// Stand-in for the PDF SDK's annotation provider (not in the first commit): annotation editing is not licensed, so nothing changes the document.
package com.pspdfkit.annotations;

import java.util.EnumSet;

public class AnnotationProvider {
    public static final EnumSet<AnnotationType> DEFAULT_LISTED_ANNOTATION_TYPES =
            EnumSet.complementOf(EnumSet.of(AnnotationType.NONE));

    /** Nothing can edit annotations without the licence, so the document never has unsaved changes. */
    public boolean isDirty() {
        return false;
    }
}
