package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;

/**
 * Gives the area a line-end marker covers, for bounds and invalidation.
 */
public final class LineEndBounds {
    public static RectF computeLineEndBounds(PointF pointF, PointF pointF2,
                                             LineEndType lineEndType, float f) {
        // The atan2 result is in radians, but Matrix.setRotate expects degrees, so this angle is
        // converted to degrees here.
        float atan2 = (float) Math.toDegrees(Math.PI - Math.atan2((double) (pointF.y - pointF2.y), (double) (pointF2.x - pointF.x)));
        Matrix matrix = new Matrix();
        matrix.setRotate(atan2);
        matrix.postTranslate(pointF.x, pointF.y);
        RectF rectF = new RectF();
        // The constants 1.75 and 12 match the defaults headRatio and headOffset in PolylineShape.
        Path buildPath = LineEndPaths.buildPath(lineEndType, f, LineEndPaths.computeOffset(pointF, pointF2, f, 1.75f, 12.0f), null, null);
        if (!buildPath.isEmpty()) {
            buildPath.transform(matrix);
            buildPath.computeBounds(rectF, true);
            // The bounds are grown on every side by half the stroke diagonal, width × √2 / 2, to
            // cover square-cap corners at any angle.
            rectF.inset(-(float) (Math.sqrt(2.0d) * f / 2.0d), -(float) (Math.sqrt(2.0d) * f / 2.0d));
        }
        return rectF;
    }

    /**
     * The margin is widened for stroke joins; polylines and polygons get at least five times the
     * width for sharp miter joins.
     */
    public static float computeMarginScale(AnnotationType annotationType, float f) {
        switch (annotationType) {
            case LINE:
                return (float) (Math.sqrt(2.0d) * f);
            case POLYLINE:
            case POLYGON:
                return Math.max(f * ((float) Math.sqrt(2.0d)), (f * 10.0f) / 2.0f);
            default:
                return f;
        }
    }
}
