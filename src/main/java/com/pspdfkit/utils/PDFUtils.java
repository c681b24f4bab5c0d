package com.pspdfkit.utils;

import android.graphics.RectF;

import com.pspdfkit.framework.GeometryUtils;

import java.util.List;

/**
 * Utility class that contains various PDF-related helper methods.
 */
public class PDFUtils {

    /**
     * Calculates the rectangle which contains all the given rectangles.
     *
     * @return The union rectangle.
     */
    public static RectF createPDFRectUnion(List<RectF> rects) {
        // Delegates to GeometryUtils.unionRect with the list unchanged.
        return GeometryUtils.unionRect(rects);
    }
}
