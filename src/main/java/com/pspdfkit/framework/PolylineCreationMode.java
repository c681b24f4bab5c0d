/*
 * Creation mode for polyline annotations. It works like the polygon mode, but it also carries the
 * tool's line-end styles into each new shape and into the reset check.
 */
package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

public final class PolylineCreationMode extends AnnotationModeHandler {
    public PolylineCreationMode(@NonNull AnnotationController parentMode) {
        super(parentMode);
    }

    @Override
    protected final boolean resetGuide() {
        // Asks for a reset when the base handler does, when no shape is active, or when the active
        // shape's line ends differ from the tool's current ones. The cast assumes any active shape
        // is a PolylineShape.
        return super.resetGuide() || activeShape == null ||
               !((PolylineShape) activeShape).getLineEnds().equals(toolContext.getLineEnds());
    }

    @Override
    @NonNull
    public final AnnotationModeType getAnnotationType() {
        return AnnotationModeType.POLYLINE_ANNOTATIONS;
    }

    @Override
    @NonNull
    public final AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.POLYLINE;
    }

    @NonNull
    @Override
    protected final AnnotationState createAnnotation() {
        return new PolylineShape(toolContext.getColor(), toolContext.getFillColor(), toolContext.getThickness(),
                toolContext.getBorderStyle(), toolContext.getBorderDashArray(), toolContext.getLineEnds());
    }
}
