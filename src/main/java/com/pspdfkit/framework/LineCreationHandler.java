/*
 * Creation handler for straight line annotations. Each new shape is a line shape seeded with the
 * tool context's stroke color, fill color, thickness, border style, dash pattern and line ends.
 * Both the fill and stroke paints come from the line shape's own factory methods, so the handler
 * draws lines with the same paint setup as the shape.
 */
package com.pspdfkit.framework;

import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

public final class LineCreationHandler extends AnnotationDrawHandler {

    public LineCreationHandler(@NonNull AnnotationController toolContext) {
        super(toolContext);
    }

    @NonNull
    @Override
    protected AnnotationShape createShape() {
        return new LineShape(toolContext.getColor(), toolContext.getFillColor(),
                toolContext.getThickness(), toolContext.getBorderStyle(),
                toolContext.getBorderDashArray(), toolContext.getLineEnds());
    }

    @NonNull
    @Override
    protected Paint createFillPaint() {
        return LineShape.createFillPaint();
    }

    @Nullable
    @Override
    protected Paint createStrokePaint() {
        return LineShape.createStrokePaint();
    }

    @NonNull
    @Override
    public AnnotationModeType getAnnotationType() {
        return AnnotationModeType.LINE_ANNOTATIONS;
    }

    @NonNull
    @Override
    public AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.LINE;
    }
}
