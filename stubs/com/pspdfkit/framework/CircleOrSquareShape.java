// Stand-in for the PDF SDK's circle and square shape (not in the first commit): an ellipse or a rectangle spanned by the first and the last point drawn.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.ShapeAnnotation;

import java.util.List;

public final class CircleOrSquareShape extends AnnotationState {
    public enum CircleSquareType {
        CIRCLE,
        SQUARE
    }

    public CircleSquareType type;
    private final RectF rect = new RectF();

    public CircleOrSquareShape() {
        this(0, 0, 1, BorderStyle.SOLID, null, CircleSquareType.SQUARE);
    }

    public CircleOrSquareShape(int color, int fillColor, int lineWidth, BorderStyle borderStyle,
                               List<Integer> dashArray, CircleSquareType type) {
        super(color, fillColor, lineWidth, borderStyle, dashArray);
        this.type = type;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint strokePaint, Paint fillPaint, float zoom) {
        if (points.size() < 2) {
            return;
        }
        PointF start = points.get(0);
        PointF end = points.get(points.size() - 1);
        rect.set(start.x * zoom, start.y * zoom, end.x * zoom, end.y * zoom);
        rect.sort();
        if (fillPaint != null) {
            drawOutline(canvas, fillPaint);
        }
        drawOutline(canvas, strokePaint);
    }

    private void drawOutline(Canvas canvas, Paint paint) {
        if (type == CircleSquareType.CIRCLE) {
            canvas.drawOval(rect, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    /** A circle or square annotation whose box (in page points, top above bottom) the two points span. */
    @Override
    public Annotation toAnnotation(final int pageIndex, Matrix pdfToViewMatrix, float zoom) {
        List<PointF> transformed = getTransformedPoints(pdfToViewMatrix, zoom);
        if (transformed.size() < 2) {
            return null;
        }
        final AnnotationType annotationType = type == CircleSquareType.CIRCLE ? AnnotationType.CIRCLE : AnnotationType.SQUARE;
        ShapeAnnotation annotation = new ShapeAnnotation() {
            @Override
            public AnnotationType getType() {
                return annotationType;
            }

            @Override
            public int getPageIndex() {
                return pageIndex;
            }
        };
        PointF start = transformed.get(0);
        PointF end = transformed.get(transformed.size() - 1);
        annotation.setBoundingBox(new RectF(Math.min(start.x, end.x), Math.max(start.y, end.y), Math.max(start.x, end.x), Math.min(start.y, end.y)));
        annotation.setColor(color);
        annotation.setFillColor(fillColor);
        annotation.setLineWidth(lineWidth);
        annotation.setBorderStyle(borderStyle);
        annotation.setBorderDashArray(dashArray);
        return annotation;
    }
}
