/*
 * Draws new square annotations by giving the drawing handler square-specific paints, mode
 * identifiers and a square shape built from the current tool settings. Guide lines are set up
 * once, at construction, and only when the editing configuration enables them.
 */
package com.pspdfkit.framework;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.pspdfkit.configuration.annotations.AnnotationEditingConfiguration;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

public final class SquareCreationMode extends AnnotationDrawHandler {
    public SquareCreationMode(@NonNull final AnnotationController parentMode) {
        super(parentMode);
        AnnotationEditingConfiguration config = parentMode.getAnnotationEditingConfiguration();
        // When guide lines are disabled, the inherited guideLines field is left as it is.
        if (config.getGuideLinesEnabled()) {
            guideLines = new GuideLines(config);
        }
    }

    @Override
    protected final Paint createFillPaint() {
        // Fill and stroke paints come from CircleOrSquareShape's static factories, the same ones
        // circle drawing can use.
        return CircleOrSquareShape.createFillPaint();
    }

    @Override
    protected final Paint createStrokePaint() {
        return CircleOrSquareShape.createStrokePaint();
    }

    @NonNull
    @Override
    public final AnnotationModeType getAnnotationType() {
        return AnnotationModeType.SQUARE_ANNOTATIONS;
    }

    @NonNull
    @Override
    public final AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.SQUARE;
    }

    @NonNull
    @Override
    protected final AnnotationShape createShape() {
        // Color, fill, thickness and border settings are read from the tool context each time a
        // shape is created, and the type is fixed to SQUARE.
        return new CircleOrSquareShape(toolContext.getColor(), toolContext.getFillColor(),
                toolContext.getThickness(),
                toolContext.getBorderStyle(), toolContext.getBorderDashArray(),
                CircleOrSquareShape.CircleSquareType.SQUARE);
    }
}
