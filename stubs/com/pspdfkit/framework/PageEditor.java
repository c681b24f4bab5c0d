// Stand-in for the PDF SDK's page annotation editor (not in the first commit): selects a page's annotations for editing; annotation editing is not licensed, so it selects none.
package com.pspdfkit.framework;

import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;

import java.util.Collections;
import java.util.List;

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

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /** The views of the selected annotations: none. */
    public List<AnnotationView> getAnnotationViews() {
        return Collections.emptyList();
    }

    /** Shows the view again with its annotation's look. */
    public void refreshAnnotationView(AnnotationView annotationView) {
        annotationView.show();
    }

    /** Nothing is selected, so there is nothing to clear. */
    public void clearSelection(boolean animate, boolean apply, boolean notify) {
    }
}
