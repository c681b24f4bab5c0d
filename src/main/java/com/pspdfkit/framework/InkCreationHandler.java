/*
 * Builds freehand ink annotations from the strokes that the draw handler base collects. Each new
 * stroke takes the tool context's current color and thickness, and strokes are drawn with an
 * anti-aliased stroke paint that has round joins and caps. On commit, consecutive strokes with the
 * same color and line width are merged into one ink annotation, with each stroke becoming one of
 * its lines. All resulting annotations are then added in one call.
 */
package com.pspdfkit.framework;

import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

import java.util.ArrayList;
import java.util.List;

public final class InkCreationHandler extends AnnotationDrawHandler<InkStroke> {

    public InkCreationHandler(@NonNull AnnotationController toolContext) {
        super(toolContext);
    }

    @NonNull
    @Override
    protected InkStroke createShape() {
        return new InkStroke(toolContext.getColor(), toolContext.getThickness());
    }

    @NonNull
    @Override
    protected Paint createFillPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    @Override
    protected void commitShapes() {
        // With no strokes, nothing is created or added.
        if (shapes.isEmpty()) { return; }

        // Lines will be grouped into annotations.
        List<Annotation> annotations = new ArrayList<>(shapes.size());

        InkAnnotation annotation = null;
        ArrayList<List<PointF>> allPages = null;

        for (InkStroke inkStroke : shapes) {
            // A new annotation starts only when the stroke's color or width differs from the
            // current annotation's. For example, strokes red/2, red/2, blue/2 give two
            // annotations, holding two lines and one line.
            if (annotation == null || annotation.getColor() != inkStroke.color || annotation.getLineWidth() != inkStroke.lineWidth) {
                annotation = new InkAnnotation(pageIndex);
                annotations.add(annotation);
                toolContext.prepareAnnotation(annotation);
                annotation.setColor(inkStroke.color);
                annotation.setLineWidth(inkStroke.lineWidth);
                // The line list is replaced together with the annotation, so lines never carry
                // over into the next annotation.
                allPages = new ArrayList<>();
            }
            allPages.add(inkStroke.getTransformedPoints(matrix, zoom));
            // setLines is called after every stroke, so the annotation always holds all of its
            // lines added so far.
            annotation.setLines(allPages);
        }
        addAnnotations(annotations);
    }

    @NonNull
    @Override
    public AnnotationModeType getAnnotationType() {
        return AnnotationModeType.INK_ANNOTATIONS;
    }

    @NonNull
    @Override
    public AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.INK;
    }
}
