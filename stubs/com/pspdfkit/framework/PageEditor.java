// Stand-in for the PDF SDK's page annotation editor (not in the first commit): selects a page's annotations for editing; annotation editing is not licensed, so it selects none.
package com.pspdfkit.framework;

import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;

public final class PageEditor {
    /** Selecting annotations is editing them, which is refused at the licence check. */
    public void selectAnnotations(boolean animate, Annotation... annotations) {
        if (!GlobalState.getResourceTracker().isAnnotationEditingLicensed()) {
            throw new PSPDFInvalidLicenseException("Your license does not allow annotation editing.");
        }
    }

    /** No annotation is selected, so no touch is the editor's. */
    public boolean isHandlingTouch(MotionEvent event) {
        return false;
    }
}
