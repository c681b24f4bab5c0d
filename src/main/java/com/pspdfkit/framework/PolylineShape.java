/*
 * Draws an open polyline with optional markers at either end, and converts it to and from polyline
 * or line annotations. Before stroking, each end that has a marker is pulled in along its segment
 * by the marker size for most types, so the stroke stops at the marker's base instead of running
 * through it. The marker size comes from arrowScale and headOffset, which updateTransform
 * recomputes from the page matrix. updateEndPoint reports through the endX, endY and endAngle
 * fields, and drawShape must read them right after each call. linePath, scaledPath and scaleMatrix
 * are scratch objects reused first for the line and then for each marker.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineAnnotation;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.annotations.PolylineAnnotation;

import java.util.List;

public class PolylineShape extends AnnotationState {
    /**
     * The marker stroke scale, which also sets the marker size; it is 1 until updateTransform
     * runs.
     */
    private float arrowScale = 1.0f;
    /**
     * Outputs of the last updateEndPoint call, overwritten by the next call.
     */
    private float endAngle;
    private float endX;
    private float endY;
    /**
     * The marker size is headRatio * arrowScale + headOffset, so the defaults with scale 1 give
     * 13.75.
     */
    private float headOffset = 12.0f;
    private float headRatio = 1.75f;
    protected Pair<LineEndType, LineEndType> lineEnds;
    protected final Path linePath = new Path();
    protected final Path scaledPath = new Path();
    protected final Matrix scaleMatrix = new Matrix();

    public PolylineShape(int color, int fillColor, int lineWidth, BorderStyle borderStyle,
                         List<Integer> dashArray, Pair<LineEndType, LineEndType> lineEnds) {
        super(color, fillColor, lineWidth, borderStyle, dashArray);
        this.lineEnds = lineEnds;
    }

    public PolylineShape() {
        // Defaults: both colors 0, width 1, a solid border, no dashes and NONE at both ends.
        this(0, 0, 1, BorderStyle.SOLID, null, Pair.create(LineEndType.NONE, LineEndType.NONE));
    }

    @Override
    protected final void updateTransform(Matrix pdfToViewMatrix, float zoom) {
        super.updateTransform(pdfToViewMatrix, zoom);
        // Arrow size follows the line width after mapping into view space, divided by zoom;
        // drawShape multiplies zoom back in.
        this.arrowScale = MatrixUtils.mapLength(this.lineWidth, pdfToViewMatrix) / zoom;
        this.headOffset = MatrixUtils.mapLength(12.0f, pdfToViewMatrix) / zoom;
    }

    @Override
    protected final void drawShape(Canvas canvas, Paint strokePaint, Paint fillPaint, float zoom) {
        // With fewer than two points, nothing is drawn.
        if (this.points.size() >= 2) {
            PointF firstPoint = this.points.get(0);
            PointF secondPoint = this.points.get(1);
            PointF secondLastPoint = this.points.get(this.points.size() - 2);
            PointF lastPoint = this.points.get(this.points.size() - 1);
            // The start values are copied out at once, because the second call overwrites endX,
            // endY and endAngle.
            updateEndPoint(this.lineEnds.first, firstPoint, secondPoint);
            float startX = this.endX;
            float startY = this.endY;
            float startAngle = this.endAngle;
            updateEndPoint(this.lineEnds.second, lastPoint, secondLastPoint);
            float endX = this.endX;
            float endY = this.endY;
            float endAngle = this.endAngle;
            this.linePath.reset();
            this.linePath.moveTo(startX, startY);
            // With exactly two points, secondPoint and lastPoint are the same object, so the line
            // goes straight to the trimmed end; otherwise it passes through the untrimmed inner
            // points.
            if (secondPoint == lastPoint) {
                this.linePath.lineTo(endX, endY);
            } else {
                this.linePath.lineTo(secondPoint.x, secondPoint.y);
            }
            // Inner points run from index 2 to the point before the last, so three points have
            // none.
            if (this.points.size() > 3) {
                for (int i = 2; i < this.points.size() - 1; i++) {
                    this.linePath.lineTo(this.points.get(i).x, this.points.get(i).y);
                }
            }
            if (secondPoint != lastPoint) {
                this.linePath.lineTo(endX, endY);
            }
            // Zoom is applied by scaling a copy of the path instead of the canvas, so the paint's
            // stroke width is not scaled.
            if (zoom != 1.0f) {
                this.scaleMatrix.setScale(zoom, zoom);
                RectFUtil.copyTransformedPath(this.linePath, this.scaledPath, this.scaleMatrix);
                canvas.drawPath(this.scaledPath, strokePaint);
            } else {
                canvas.drawPath(this.linePath, strokePaint);
            }
            // Markers are drawn after the line because drawLineEnd rebuilds linePath into the
            // marker shape.
            if (this.lineEnds.first != LineEndType.NONE) {
                // The rotation is π minus the stored angle, in radians; drawLineEnd converts it to
                // degrees.
                drawLineEnd(canvas, strokePaint, fillPaint, zoom, this.lineEnds.first, firstPoint, computeHeadOffset(firstPoint, secondPoint),
                        (float) (Math.PI - ((double) startAngle)));
            }
            if (this.lineEnds.second != LineEndType.NONE) {
                drawLineEnd(canvas, strokePaint, fillPaint, zoom, this.lineEnds.second, lastPoint, computeHeadOffset(secondLastPoint, lastPoint),
                        (float) (Math.PI - ((double) endAngle)));
            }
        }
    }

    /**
     * Equal points give 0.
     */
    private float computeHeadOffset(PointF startPoint, PointF endPoint) {
        return LineEndPaths.computeOffset(startPoint, endPoint, this.arrowScale, this.headRatio, this.headOffset);
    }

    /**
     * Sets endX and endY to where the stroke should stop, and endAngle to the direction from
     * endPoint toward adjacentPoint with y inverted. With end (0,0), adjacent (100,0) and offset
     * 15.5, a closed arrow moves the end to about (15.5, 0), while an open arrow leaves it at
     * (0,0).
     */
    private void updateEndPoint(LineEndType lineEndType, PointF endPoint, PointF adjacentPoint) {
        this.endX = endPoint.x;
        this.endY = endPoint.y;
        float adjacentX = adjacentPoint.x;
        float adjacentY = adjacentPoint.y;
        this.endAngle = 0.0f;
        if (lineEndType != LineEndType.NONE) {
            float offset = computeHeadOffset(endPoint, adjacentPoint);
            float endXForLength = this.endX;
            // Nudging an equal coordinate by 0.01 keeps the length above zero when the segment is
            // axis-aligned or has no length; the nudged values also feed the angle.
            if (endXForLength == adjacentX) {
                adjacentX += 0.01f;
            }
            float endYForLength = this.endY;
            if (endYForLength == adjacentY) {
                adjacentY += 0.01f;
            }
            float length = (float) Math.sqrt(Math.pow((double) (adjacentX - endXForLength), 2.0d) + Math.pow((double) (adjacentY - endYForLength), 2.0d));
            // The clamp keeps the divisions below from dividing by zero.
            if (length <= 0.001f) {
                length = 0.001f;
            }
            float endXForDirection = this.endX;
            float directionX = (adjacentX - endXForDirection) / length;
            float endYForDirection = this.endY;
            float directionY = (adjacentY - endYForDirection) / length;
            // The y term is end minus adjacent, so the angle is measured with y growing upward.
            this.endAngle = (float) Math.atan2((double) (endYForDirection - adjacentY), (double) (adjacentX - endXForDirection));
            boolean keepsFullLength = false;
            // OPEN_ARROW, BUTT and SLASH keep the real end point; every other type, including
            // REVERSE_OPEN_ARROW, gets the trimmed point.
            switch (lineEndType) {
                case NONE:
                case OPEN_ARROW:
                case BUTT:
                case SLASH:
                    keepsFullLength = true;
                    break;
            }
            if (keepsFullLength) {
                this.endX = endPoint.x;
                this.endY = endPoint.y;
                return;
            }
            // The end moves inward by offset along the unit direction toward adjacentPoint.
            this.endX = endPoint.x + (directionX * offset);
            this.endY = endPoint.y + (offset * directionY);
        }
    }

    /**
     * The local path from LineEndPaths is scaled by zoom, rotated by angle and moved to the zoomed
     * end point.
     */
    private void drawLineEnd(Canvas canvas, Paint strokePaint, Paint fillPaint, float zoom,
                             LineEndType lineEndType, PointF endPoint, float offset, float angle) {
        if (this.points.size() >= 2) {
            // buildPath may overwrite scaleMatrix, so the matrix is set up only after this call
            // returns.
            Path markerPath = LineEndPaths.buildPath(lineEndType, this.arrowScale, offset, this.linePath, this.scaleMatrix);
            // Scale, then rotate, then translate, each applied after the previous one, so the
            // marker turns about its origin and is placed in zoomed coordinates.
            this.scaleMatrix.setScale(zoom, zoom);
            this.scaleMatrix.postRotate((float) Math.toDegrees((double) angle));
            this.scaleMatrix.postTranslate(endPoint.x * zoom, endPoint.y * zoom);
            RectFUtil.copyTransformedPath(markerPath, this.scaledPath, this.scaleMatrix);
            // The dash pattern and cap are saved, cleared so that markers draw solid with square
            // corners, and restored afterwards, so the caller's paint is unchanged.
            PathEffect pathEffect = strokePaint.getPathEffect();
            Paint.Cap strokeCap = strokePaint.getStrokeCap();
            strokePaint.setPathEffect(null);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            if (fillPaint != null) {
                boolean enclosed = false;
                switch (lineEndType) {
                    case CLOSED_ARROW:
                    case REVERSE_CLOSED_ARROW:
                    case SQUARE:
                    case CIRCLE:
                    case DIAMOND:
                        enclosed = true;
                        break;
                }
                // Only outline shapes are filled, and a fill color of 0 (fully transparent) is
                // skipped.
                if (enclosed && fillPaint.getColor() != 0) {
                    canvas.drawPath(this.scaledPath, fillPaint);
                }
            }
            canvas.drawPath(this.scaledPath, strokePaint);
            strokePaint.setPathEffect(pathEffect);
            strokePaint.setStrokeCap(strokeCap);
        }
    }

    public final Pair<LineEndType, LineEndType> getLineEnds() {
        return this.lineEnds;
    }

    public final void setLineEnds(Pair<LineEndType, LineEndType> lineEnds) {
        this.lineEnds = lineEnds;
    }

    /**
     * This method is not final because LineShape replaces it to build a two-point LineAnnotation.
     */
    @Override
    public Annotation toAnnotation(int pageIndex, Matrix pdfToViewMatrix, float zoom) {
        List<PointF> transformedPoints = getTransformedPoints(pdfToViewMatrix, zoom);
        if (transformedPoints.size() < 2) {
            return null;
        }
        PolylineAnnotation polylineAnnotation = new PolylineAnnotation(pageIndex, transformedPoints);
        polylineAnnotation.setColor(this.color);
        polylineAnnotation.setFillColor(this.fillColor);
        polylineAnnotation.setLineWidth(this.lineWidth);
        polylineAnnotation.setBorderStyle(this.borderStyle);
        if (this.dashArray != null) {
            polylineAnnotation.setBorderDashArray(this.dashArray);
        }
        polylineAnnotation.setLineEnds(this.lineEnds.first, this.lineEnds.second);
        return polylineAnnotation;
    }

    @Override
    public final boolean updateFromAnnotation(Annotation annotation, Matrix pdfToViewMatrix,
                                              float zoom) {
        // Line ends are copied only from LINE and POLYLINE annotations; other types keep the
        // current pair. The result is true if the base class reported a change or if the pair
        // differs by value.
        boolean changed = super.updateFromAnnotation(annotation, pdfToViewMatrix, zoom);
        if (annotation.getType() == AnnotationType.LINE) {
            LineAnnotation lineAnnotation = (LineAnnotation) annotation;
            changed |= !this.lineEnds.equals(lineAnnotation.getLineEnds());
            this.lineEnds = lineAnnotation.getLineEnds();
        } else if (annotation.getType() == AnnotationType.POLYLINE) {
            PolylineAnnotation polylineAnnotation = (PolylineAnnotation) annotation;
            changed |= !this.lineEnds.equals(polylineAnnotation.getLineEnds());
            this.lineEnds = polylineAnnotation.getLineEnds();
        }
        return changed;
    }
}
