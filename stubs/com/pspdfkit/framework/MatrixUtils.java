// Stand-in for the PDF SDK's matrix helpers (not in the first commit): lengths, points, rects and distances mapped by a matrix.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The page matrices handed in map PDF page coordinates to view coordinates. mapRect,
 * transformPoint and transformRect apply them (page to view); mapPoint and mapRectInverse apply
 * their inverse (view to page).
 */
public final class MatrixUtils {
    private static final Matrix inverse = new Matrix();
    private static final float[] point = new float[2];

    /** The length a matrix gives a length of the source space. */
    public static float mapLength(float length, Matrix matrix) {
        return matrix.mapRadius(length);
    }

    public static void mapRect(RectF rect, Matrix matrix) {
        matrix.mapRect(rect);
    }

    public static void mapRectInverse(RectF rect, Matrix matrix) {
        synchronized (inverse) {
            matrix.invert(inverse);
            inverse.mapRect(rect);
        }
    }

    public static void transformRect(RectF source, RectF destination, Matrix matrix) {
        matrix.mapRect(destination, source);
    }

    public static void transformPoint(PointF pt, Matrix matrix) {
        synchronized (point) {
            point[0] = pt.x;
            point[1] = pt.y;
            matrix.mapPoints(point);
            pt.set(point[0], point[1]);
        }
    }

    public static void mapPoint(PointF pt, Matrix matrix) {
        synchronized (inverse) {
            matrix.invert(inverse);
            transformPoint(pt, inverse);
        }
    }

    /** The length in the source space that the matrix maps to the given length. */
    public static float viewToPdfSize(float length, Matrix matrix) {
        return length / matrix.mapRadius(1f);
    }

    /** A horizontal page distance in view pixels. */
    public static float mapDistance(float distance, Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return distance * values[Matrix.MSCALE_X];
    }
}
