/*
 * Circle drawing mode built on AnnotationDrawHandler. Each stroke becomes a CircleOrSquareShape of
 * type CIRCLE, the paints come from that shape class, and snapping guide lines exist only when the
 * editing configuration enables them.
 */
package com.pspdfkit.framework;

import android.graphics.Paint;

import com.pspdfkit.configuration.annotations.AnnotationEditingConfiguration;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

/**
 * {@link CreationModeHandler} for {@link com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode#CIRCLE}.
 *
 */
public final class CircleAnnotationHandler extends AnnotationDrawHandler<CircleOrSquareShape> {

    public CircleAnnotationHandler(AnnotationController toolContext) {
        super(toolContext);
        AnnotationEditingConfiguration editingConfiguration = toolContext.getAnnotationEditingConfiguration();
        // Without guideLines the draw handler skips diagonal snapping and guide drawing entirely.
        if (editingConfiguration.getGuideLinesEnabled()) {
            guideLines = new GuideLines(editingConfiguration);
        }
    }

    @Override
    public AnnotationModeType getAnnotationType() {
        return AnnotationModeType.CIRCLE_ANNOTATIONS;
    }

    @Override
    public AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.CIRCLE;
    }

    @Override
    protected Paint createFillPaint() {
        return CircleOrSquareShape.createFillPaint();
    }

    @Override
    protected Paint createStrokePaint() {
        return CircleOrSquareShape.createStrokePaint();
    }

    @Override
    protected CircleOrSquareShape createShape() {
        // Color, fill, thickness and border settings are read anew for each shape, so a settings
        // change applies from the next stroke onward.
        return new CircleOrSquareShape(
                toolContext.getColor(),
                toolContext.getFillColor(),
                toolContext.getThickness(),
                toolContext.getBorderStyle(),
                toolContext.getBorderDashArray(),
                CircleOrSquareShape.CircleSquareType.CIRCLE);
    }
}
