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

/**
 * Draws an open polyline with optional markers at both ends. Both ends are pulled back under
 * filled markers so the stroke does not poke through them.
 */
public class PolylineShape extends AnnotationState {
    private float arrowScale = 1.0f;
    private float endAngle;
    private float endX;
    private float endY;
    private float headOffset = 12.0f;
    private float headRatio = 1.75f;
    protected Pair<LineEndType, LineEndType> lineEnds;
    protected final Path linePath = new Path();
    protected final Path scaledPath = new Path();
    protected final Matrix scaleMatrix = new Matrix();

    public PolylineShape(int i, int i2, int i3, BorderStyle borderStyle,
                         List<Integer> list, Pair<LineEndType, LineEndType> pair) {
        super(i, i2, i3, borderStyle, list);
        this.lineEnds = pair;
    }

    public PolylineShape() {
        this(0, 0, 1, BorderStyle.SOLID, null, Pair.create(LineEndType.NONE, LineEndType.NONE));
    }

    @Override
    protected final void updateTransform(Matrix matrix, float f) {
        super.updateTransform(matrix, f);
        // Arrow size follows the line width after mapping into view space, divided by the zoom f;
        // drawShape multiplies f back in.
        this.arrowScale = MatrixUtils.mapLength(this.lineWidth, matrix) / f;
        // The 12-unit minimum marker size is mapped the same way, so markers keep their size
        // relative to the page.
        this.headOffset = MatrixUtils.mapLength(12.0f, matrix) / f;
    }

    @Override
    protected final void drawShape(Canvas canvas, Paint paint, Paint paint2, float f) {
        if (this.points.size() >= 2) {
            PointF pointF = this.points.get(0);
            PointF pointF2 = this.points.get(1);
            PointF pointF3 = this.points.get(this.points.size() - 2);
            PointF pointF4 = this.points.get(this.points.size() - 1);
            // updateEndPoint reports its results through fields, so each result is copied into
            // locals before the next call overwrites it.
            updateEndPoint(this.lineEnds.first, pointF, pointF2);
            float f2 = this.endX;
            float f3 = this.endY;
            float f4 = this.endAngle;
            updateEndPoint(this.lineEnds.second, pointF4, pointF3);
            float f5 = this.endX;
            float f6 = this.endY;
            float f7 = this.endAngle;
            this.linePath.reset();
            this.linePath.moveTo(f2, f3);
            // Identity comparison is true only when the list holds exactly two points. In that
            // case the segment runs directly between the two adjusted ends.
            if (pointF2 == pointF4) {
                this.linePath.lineTo(f5, f6);
            } else {
                this.linePath.lineTo(pointF2.x, pointF2.y);
            }
            // Interior points are added unchanged; only the first and last points are moved to
            // make room for the markers.
            if (this.points.size() > 3) {
                for (int i = 2; i < this.points.size() - 1; i++) {
                    this.linePath.lineTo(this.points.get(i).x, this.points.get(i).y);
                }
            }
            if (pointF2 != pointF4) {
                this.linePath.lineTo(f5, f6);
            }
            if (f != 1.0f) {
                this.scaleMatrix.setScale(f, f);
                RectFUtil.copyTransformedPath(this.linePath, this.scaledPath, this.scaleMatrix);
                canvas.drawPath(this.scaledPath, paint);
            } else {
                canvas.drawPath(this.linePath, paint);
            }
            if (this.lineEnds.first != LineEndType.NONE) {
                drawLineEnd(canvas, paint, paint2, f, this.lineEnds.first, pointF, computeHeadOffset(pointF, pointF2),
                        (float) (Math.PI - ((double) f4)));
            }
            if (this.lineEnds.second != LineEndType.NONE) {
                drawLineEnd(canvas, paint, paint2, f, this.lineEnds.second, pointF4, computeHeadOffset(pointF3, pointF4),
                        (float) (Math.PI - ((double) f7)));
            }
        }
    }

    private float computeHeadOffset(PointF pointF, PointF pointF2) {
        return LineEndPaths.computeOffset(pointF, pointF2, this.arrowScale, this.headRatio, this.headOffset);
    }

    /**
     * Sets endX and endY to where the stroke should stop, and endAngle to the segment direction
     * with the y axis flipped.
     */
    private void updateEndPoint(LineEndType lineEndType, PointF pointF, PointF pointF2) {
        this.endX = pointF.x;
        this.endY = pointF.y;
        float f = pointF2.x;
        float f2 = pointF2.y;
        this.endAngle = 0.0f;
        if (lineEndType != LineEndType.NONE) {
            float computeHeadOffset = computeHeadOffset(pointF, pointF2);
            float f3 = this.endX;
            // Nudging coincident coordinates by 0.01 keeps the length non-zero and the direction
            // defined.
            if (f3 == f) {
                f += 0.01f;
            }
            float f4 = this.endY;
            if (f4 == f2) {
                f2 += 0.01f;
            }
            float sqrt = (float) Math.sqrt(Math.pow((double) (f - f3), 2.0d) + Math.pow((double) (f2 - f4), 2.0d));
            // Clamping the length to 0.001 guards the division below against zero or negative
            // lengths.
            if (sqrt <= 0.001f) {
                sqrt = 0.001f;
            }
            float f5 = this.endX;
            float f6 = (f - f5) / sqrt;
            float f7 = this.endY;
            float f8 = (f2 - f7) / sqrt;
            this.endAngle = (float) Math.atan2((double) (f7 - f2), (double) (f - f5));
            boolean z = false;
            switch (lineEndType) {
                case NONE:
                case OPEN_ARROW:
                case BUTT:
                case SLASH:
                    z = true;
                    break;
            }
            // Open markers, BUTT and SLASH leave no filled area to cover, so the stroke keeps its
            // full length.
            if (z) {
                this.endX = pointF.x;
                this.endY = pointF.y;
                return;
            }
            // Moves the end inward along the unit direction by the marker size; e.g. a direction
            // of (1,0) and an offset of 15.5 shift x by 15.5.
            this.endX = pointF.x + (f6 * computeHeadOffset);
            this.endY = pointF.y + (computeHeadOffset * f8);
        }
    }

    private void drawLineEnd(Canvas canvas, Paint paint, Paint paint2, float f,
                             LineEndType lineEndType, PointF pointF, float f2, float f3) {
        if (this.points.size() >= 2) {
            // The marker path reuses linePath and scaleMatrix, so this must run only after the
            // line itself has been drawn.
            Path buildPath = LineEndPaths.buildPath(lineEndType, this.arrowScale, f2, this.linePath, this.scaleMatrix);
            this.scaleMatrix.setScale(f, f);
            this.scaleMatrix.postRotate((float) Math.toDegrees((double) f3));
            this.scaleMatrix.postTranslate(pointF.x * f, pointF.y * f);
            RectFUtil.copyTransformedPath(buildPath, this.scaledPath, this.scaleMatrix);
            PathEffect pathEffect = paint.getPathEffect();
            Paint.Cap strokeCap = paint.getStrokeCap();
            // Dashes are removed and a square cap is set while the marker is stroked, then
            // restored afterwards so the caller's paint is unchanged.
            paint.setPathEffect(null);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            if (paint2 != null) {
                boolean z = false;
                switch (lineEndType) {
                    case CLOSED_ARROW:
                    case REVERSE_CLOSED_ARROW:
                    case SQUARE:
                    case CIRCLE:
                    case DIAMOND:
                        z = true;
                        break;
                }
                // Only enclosed markers are filled, and a fill colour of 0 is skipped because it
                // is fully transparent.
                if (z && paint2.getColor() != 0) {
                    canvas.drawPath(this.scaledPath, paint2);
                }
            }
            canvas.drawPath(this.scaledPath, paint);
            paint.setPathEffect(pathEffect);
            paint.setStrokeCap(strokeCap);
        }
    }

    public final Pair<LineEndType, LineEndType> getLineEnds() {
        return this.lineEnds;
    }

    public final void setLineEnds(Pair<LineEndType, LineEndType> pair) {
        this.lineEnds = pair;
    }

    @Override
    public Annotation toAnnotation(int i, Matrix matrix, float f) {
        List<PointF> transformedPoints = getTransformedPoints(matrix, f);
        if (transformedPoints.size() < 2) {
            return null;
        }
        PolylineAnnotation polylineAnnotation = new PolylineAnnotation(i, transformedPoints);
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
    public final boolean updateFromAnnotation(Annotation annotation, Matrix matrix,
                                              float f) {
        boolean updateFromAnnotation = super.updateFromAnnotation(annotation, matrix, f);
        if (annotation.getType() == AnnotationType.LINE) {
            LineAnnotation lineAnnotation = (LineAnnotation) annotation;
            // The result is true when either the base state or the line ends changed.
            updateFromAnnotation |= !this.lineEnds.equals(lineAnnotation.getLineEnds());
            this.lineEnds = lineAnnotation.getLineEnds();
        } else if (annotation.getType() == AnnotationType.POLYLINE) {
            PolylineAnnotation polylineAnnotation = (PolylineAnnotation) annotation;
            updateFromAnnotation |= !this.lineEnds.equals(polylineAnnotation.getLineEnds());
            this.lineEnds = polylineAnnotation.getLineEnds();
        }
        return updateFromAnnotation;
    }
}
