// Stand-in for the PDF SDK's page editor (not in the first commit): the annotations selected on a page, which take the touches that fall on them.
package com.pspdfkit.framework;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.views.page.PageLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PageEditor {
    private final PageLayout pageLayout;
    private final List<Annotation> selectedAnnotations = new ArrayList<>();

    public PageEditor(PageLayout pageLayout) {
        this.pageLayout = pageLayout;
    }

    /** Selects the annotations, or deselects them when {@code selected} is false. */
    public void selectAnnotations(boolean selected, Annotation[] annotations) {
        selectedAnnotations.removeAll(Arrays.asList(annotations));
        if (selected) {
            selectedAnnotations.addAll(Arrays.asList(annotations));
        }
    }

    /** Whether the touch falls on a selected annotation. */
    public boolean isHandlingTouch(MotionEvent event) {
        for (Annotation annotation : selectedAnnotations) {
            RectF box = annotation.getBoundingBox();
            MatrixUtils.mapRect(box, pageLayout.applyMatrix(null));
            if (box.contains(event.getX(), event.getY())) {
                return true;
            }
        }
        return false;
    }
}
