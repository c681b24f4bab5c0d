/*
 * Draws a polygon shape on a canvas and converts it into a PolygonAnnotation. drawShape first
 * fills the closed outline when a fill paint is given, then strokes the outline, closing it only
 * when the inherited closed flag is set. Both passes rebuild the same linePath. A zoom other than
 * 1 is applied by copying the path through scaleMatrix into scaledPath rather than by transforming
 * the canvas.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.PolygonAnnotation;

import java.util.List;

public final class PolygonShape extends AnnotationState {
    /**
     * These scratch objects are reused on every draw, and their contents matter only during a
     * single drawShape call.
     */
    protected final Path linePath = new Path();
    protected final Path scaledPath = new Path();
    protected final Matrix scaleMatrix = new Matrix();

    /**
     * Passes its values to the base constructor in the same order that PolylineShape uses for
     * color, fill color, line width, border style and dash array.
     */
    public PolygonShape(int i, int i2, int i3, BorderStyle borderStyle, List<Integer> list) {
        super(i, i2, i3, borderStyle, list);
    }

    public PolygonShape() {
        this(0, 0, 1, BorderStyle.SOLID, null);
    }

    @Override
    protected final void drawShape(Canvas canvas, Paint paint, Paint paint2, float f) {
        if (this.points.size() >= 2) {
            // The fill needs more than two points, because two points enclose no area.
            if (paint2 != null && this.points.size() > 2) {
                Path buildPath = buildPath(this.linePath);
                buildPath.close();
                // With EVEN_ODD, areas that are enclosed an even number of times stay unfilled, so
                // a self-crossing outline shows holes where it overlaps itself.
                buildPath.setFillType(Path.FillType.EVEN_ODD);
                if (f != 1.0f) {
                    this.scaleMatrix.setScale(f, f);
                    RectFUtil.copyTransformedPath(buildPath, this.scaledPath, this.scaleMatrix);
                    canvas.drawPath(this.scaledPath, paint2);
                } else {
                    canvas.drawPath(buildPath, paint2);
                }
            }
            // Rebuilding resets linePath, which is why the fill must already have been drawn
            // above.
            Path buildPath2 = buildPath(this.linePath);
            if (this.closed) {
                buildPath2.close();
            }
            if (f != 1.0f) {
                this.scaleMatrix.setScale(f, f);
                RectFUtil.copyTransformedPath(buildPath2, this.scaledPath, this.scaleMatrix);
                canvas.drawPath(this.scaledPath, paint);
                return;
            }
            canvas.drawPath(buildPath2, paint);
        }
    }

    /**
     * The path starts at the first point and then draws to every point, including the first again,
     * so it begins with a zero-length segment. The caller ensures that at least one point exists.
     */
    private Path buildPath(Path path) {
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        path.moveTo(this.points.get(0).x, this.points.get(0).y);
        for (int i = 0; i < this.points.size(); i++) {
            path.lineTo(this.points.get(i).x, this.points.get(i).y);
        }
        return path;
    }

    @Override
    public final Annotation toAnnotation(int i, Matrix matrix, float f) {
        List<PointF> transformedPoints = getTransformedPoints(matrix, f);
        // With fewer than two mapped points, null is returned instead of an annotation; no line
        // ends are set on a polygon.
        if (transformedPoints.size() < 2) {
            return null;
        }
        PolygonAnnotation polygonAnnotation = new PolygonAnnotation(i, transformedPoints);
        polygonAnnotation.setColor(this.color);
        polygonAnnotation.setLineWidth(this.lineWidth);
        polygonAnnotation.setBorderStyle(this.borderStyle);
        if (this.dashArray != null) {
            polygonAnnotation.setBorderDashArray(this.dashArray);
        }
        polygonAnnotation.setFillColor(this.fillColor);
        return polygonAnnotation;
    }
}
