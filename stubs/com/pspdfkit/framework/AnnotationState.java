// Stand-in for the PDF SDK's drawn shape state (not in the first commit): the points and the look of a shape being drawn, as its subclasses use them.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.BorderStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Points are kept in view pixels at zoom 1; the PDF to view matrix and the zoom turn them into
 * page points.
 */
public abstract class AnnotationState extends AnnotationShape {
    public int color;
    public int fillColor;
    public int lineWidth;
    public BorderStyle borderStyle;
    public List<Integer> dashArray;
    /** Whether the last point joins the first. */
    public boolean closed;
    /**
     * While true the last point follows the finger; a shape drawn in several touches takes a new
     * point at the next touch once this is cleared.
     */
    public boolean inProgress = true;
    protected final List<PointF> points = new ArrayList<>();

    public AnnotationState(int color, int fillColor, int lineWidth, BorderStyle borderStyle, List<Integer> dashArray) {
        this.color = color;
        this.fillColor = fillColor;
        this.lineWidth = lineWidth;
        this.borderStyle = borderStyle;
        this.dashArray = dashArray;
    }

    /** A stroke paint that its users colour. */
    public static Paint createFillPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /** A fill paint that its users colour. */
    public static Paint createStrokePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public final List<PointF> getPoints() {
        return points;
    }

    /** Adds the point, or moves the last point once the shape has two. */
    public void setEndPoint(PointF point) {
        if (points.size() < 2) {
            points.add(new PointF(point.x, point.y));
        } else {
            points.get(points.size() - 1).set(point);
        }
    }

    @Override
    public void addPoint(PointF point) {
        if (inProgress) {
            setEndPoint(point);
        } else {
            points.add(new PointF(point.x, point.y));
        }
    }

    /** Drops the points: the shape makes no annotation. */
    public final void discard() {
        points.clear();
    }

    public final void finish() {
        inProgress = false;
        state = ShapeState.FINISHED;
    }

    public final void setPoints(PointF start, PointF end) {
        points.clear();
        points.add(start);
        points.add(end);
    }

    /** The points in page points. */
    protected final List<PointF> getTransformedPoints(Matrix pdfToViewMatrix, float zoom) {
        Matrix viewToPdf = new Matrix();
        pdfToViewMatrix.invert(viewToPdf);
        List<PointF> transformed = new ArrayList<>(points.size());
        float[] xy = new float[2];
        for (PointF point : points) {
            xy[0] = point.x * zoom;
            xy[1] = point.y * zoom;
            viewToPdf.mapPoints(xy);
            transformed.add(new PointF(xy[0], xy[1]));
        }
        return transformed;
    }

    /** Called before drawing with the current matrix and zoom. */
    protected void updateTransform(Matrix pdfToViewMatrix, float zoom) {
    }

    /** Draws with the stroke paint and, for filled shapes, the fill paint, scaled by the zoom. */
    protected abstract void drawShape(Canvas canvas, Paint strokePaint, Paint fillPaint, float zoom);

    /** Colours the paints with this shape's look and draws it. */
    @Override
    public final void draw(Canvas canvas, Paint strokePaint, Paint fillPaint, Matrix pdfToViewMatrix, float zoom) {
        updateTransform(pdfToViewMatrix, zoom);
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(MatrixUtils.mapLength(lineWidth, pdfToViewMatrix));
        if (borderStyle == BorderStyle.DASHED && dashArray != null && dashArray.size() >= 2) {
            float[] intervals = new float[dashArray.size() % 2 == 0 ? dashArray.size() : dashArray.size() * 2];
            for (int i = 0; i < intervals.length; i++) {
                intervals[i] = dashArray.get(i % dashArray.size()) * strokePaint.getStrokeWidth();
            }
            strokePaint.setPathEffect(new DashPathEffect(intervals, 0));
        } else {
            strokePaint.setPathEffect(null);
        }
        if (fillPaint != null) {
            fillPaint.setColor(fillColor);
        }
        drawShape(canvas, strokePaint, fillPaint, zoom);
    }

    /** Takes the annotation's look; true when it differed. */
    @Override
    public boolean updateFromAnnotation(Annotation annotation, Matrix pdfToViewMatrix, float zoom) {
        boolean changed = color != annotation.getColor() || fillColor != annotation.getFillColor()
                || lineWidth != (int) annotation.getLineWidth() || borderStyle != annotation.getBorderStyle();
        color = annotation.getColor();
        fillColor = annotation.getFillColor();
        lineWidth = (int) annotation.getLineWidth();
        borderStyle = annotation.getBorderStyle();
        dashArray = annotation.getBorderDashArray();
        return changed;
    }
}
