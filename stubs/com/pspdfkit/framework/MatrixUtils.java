// Stand-in for the PDF SDK's matrix helpers (not in the first commit): lengths mapped by a matrix.
package com.pspdfkit.framework;

import android.graphics.Matrix;

public final class MatrixUtils {
    /** The length a matrix gives a length of the source space. */
    public static float mapLength(float length, Matrix matrix) {
        return matrix.mapRadius(length);
    }
}
