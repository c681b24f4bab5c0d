// Stand-in for the PDF SDK's AnnotationEditingController (not in the first commit): the members its callers use.
package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.PSPDFFragment;

/** The annotation being edited, which the inspector changes and saves. */
public interface AnnotationEditingController {
    PSPDFFragment getFragment();

    Annotation getCurrentlySelectedAnnotation();

    void saveCurrentlySelectedAnnotation();
}
