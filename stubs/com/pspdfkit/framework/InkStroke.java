// Stand-in for the PDF SDK's ink stroke (not in the first commit): one freehand line through every point the finger reached.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.InkAnnotation;

import java.util.Collections;

public final class InkStroke extends AnnotationState {
    private final Path path = new Path();

    public InkStroke(int color, int lineWidth) {
        super(color, 0, lineWidth, BorderStyle.SOLID, null);
    }

    /** Every point is kept: the stroke follows the finger. */
    @Override
    public void addPoint(PointF point) {
        points.add(new PointF(point.x, point.y));
    }

    @Override
    protected void drawShape(Canvas canvas, Paint strokePaint, Paint fillPaint, float zoom) {
        if (points.isEmpty()) {
            return;
        }
        path.reset();
        path.moveTo(points.get(0).x * zoom, points.get(0).y * zoom);
        for (PointF point : points) {
            path.lineTo(point.x * zoom, point.y * zoom);
        }
        canvas.drawPath(path, strokePaint);
    }

    /** An ink annotation with this stroke as its one line. */
    @Override
    public Annotation toAnnotation(int pageIndex, Matrix pdfToViewMatrix, float zoom) {
        if (points.isEmpty()) {
            return null;
        }
        InkAnnotation annotation = new InkAnnotation(pageIndex);
        annotation.setColor(color);
        annotation.setLineWidth(lineWidth);
        annotation.setLines(Collections.singletonList(getTransformedPoints(pdfToViewMatrix, zoom)));
        return annotation;
    }
}
