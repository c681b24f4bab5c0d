/*
 * Highlight variant of text markup creation. It supplies the mode identifiers and creates each new
 * markup as a HighlightAnnotation on the current page.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;

import com.pspdfkit.annotations.HighlightAnnotation;
import com.pspdfkit.annotations.TextMarkupAnnotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

import java.util.ArrayList;

/**
 * {@link CreationModeHandler} for {@link AnnotationCreationMode#HIGHLIGHT}.
 *
 */
public final class HighlightAnnotationHandler extends TextMarkupCreationHandler {

    public HighlightAnnotationHandler(AnnotationController toolContext) {
        super(toolContext);
    }

    @Override
    public AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.HIGHLIGHT;
    }

    @Override
    public AnnotationModeType getAnnotationType() {
        return AnnotationModeType.HIGHLIGHT_ANNOTATIONS;
    }

    @Override
    protected TextMarkupAnnotation createAnnotation() {
        // The annotation starts with an empty list of rectangles on this handler's page.
        return new HighlightAnnotation(pageIndex, new ArrayList<RectF>());
    }
}
