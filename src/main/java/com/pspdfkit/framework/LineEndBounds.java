/*
 * Computes the rectangle that a line-end marker covers, for sizing areas and margins around drawn
 * lines. It rebuilds the marker with the same LineEndPaths geometry used for drawing, rotates it
 * to the line's direction, moves it onto the end point and measures the result.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;

public final class LineEndBounds {
    public static RectF computeLineEndBounds(PointF endPoint, PointF adjacentPoint,
                                             LineEndType lineEndType, float lineWidth) {
        // The atan2 result is in radians, but Matrix.setRotate expects degrees, so this angle is
        // converted to degrees here.
        float angleDegrees = (float) Math.toDegrees(Math.PI - Math.atan2((double) (endPoint.y - adjacentPoint.y), (double) (adjacentPoint.x - endPoint.x)));
        // Rotation is set first and translation applied after it, so the marker turns about its
        // own origin before it is placed at endPoint.
        Matrix matrix = new Matrix();
        matrix.setRotate(angleDegrees);
        matrix.postTranslate(endPoint.x, endPoint.y);
        RectF bounds = new RectF();
        // The offset is 1.75 times the width plus 12, so a width of 2 gives 15.5; if both points
        // are equal the offset is 0.
        Path markerPath = LineEndPaths.buildPath(lineEndType, lineWidth, LineEndPaths.computeOffset(endPoint, adjacentPoint, lineWidth, 1.75f, 12.0f), null, null);
        // Types that build no geometry, such as NONE, leave the path empty, and the empty RectF is
        // returned.
        if (!markerPath.isEmpty()) {
            markerPath.transform(matrix);
            markerPath.computeBounds(bounds, true);
            // Each side grows by half the width times √2, which covers the stroke even at a 45°
            // corner; a width of 2 adds about 1.41 per side.
            bounds.inset(-(float) (Math.sqrt(2.0d) * lineWidth / 2.0d), -(float) (Math.sqrt(2.0d) * lineWidth / 2.0d));
        }
        return bounds;
    }

    /**
     * A width of 2 gives about 2.83 for LINE, and for POLYLINE or POLYGON the larger of that and
     * five times the width, here 10.
     */
    public static float computeMarginScale(AnnotationType annotationType, float lineWidth) {
        switch (annotationType) {
            case LINE:
                return (float) (Math.sqrt(2.0d) * lineWidth);
            case POLYLINE:
            case POLYGON:
                return Math.max(lineWidth * ((float) Math.sqrt(2.0d)), (lineWidth * 10.0f) / 2.0f);
            default:
                return lineWidth;
        }
    }
}
