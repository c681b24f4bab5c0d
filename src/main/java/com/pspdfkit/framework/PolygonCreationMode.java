/*
 * Creation mode for polygon annotations. It gives the shared mode handler the polygon identifiers
 * and builds each new shape from the tool's current settings.
 */
package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

public final class PolygonCreationMode extends AnnotationModeHandler {
    public PolygonCreationMode(@NonNull AnnotationController parentMode) {
        super(parentMode);
    }

    @Override
    @NonNull
    public final AnnotationModeType getAnnotationType() {
        return AnnotationModeType.POLYGON_ANNOTATIONS;
    }

    @Override
    @NonNull
    public final AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.POLYGON;
    }

    @NonNull
    @Override
    protected final AnnotationState createAnnotation() {
        // Reads color, fill color, thickness, border style and dash array from the tool context
        // each time a new polygon shape is started.
        return new PolygonShape(toolContext.getColor(), toolContext.getFillColor(),
                                toolContext.getThickness(),
                                toolContext.getBorderStyle(),
                                toolContext.getBorderDashArray());
    }
}
