package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public final class RectFUtil {
    // This function alters rect to fit in bound if its dimensions stays the same (if possible).
    // If rect is either wider, or taller then bound, it's dimension is kept
    // and defines how descent the cropping is.
    //
    // Coordinates of `rect` and `bounds` have y axis pointing down.
    public static void clampRectInside(RectF rect, RectF bounds) {
        // A rect that fits is shifted, never resized: each edge correction moves both edges by the
        // same amount.
        if (rect.width() <= bounds.width()) {
            if (rect.left < bounds.left) {
                final float leftCorrection = bounds.left - rect.left;
                rect.left = bounds.left;
                rect.right += leftCorrection;
            }

            if (rect.right > bounds.right) {
                final float rightCorrection = rect.right - bounds.right;
                rect.right = bounds.right;
                rect.left -= rightCorrection;
            }
        } else {
            // In this case we have to crop the image, while maintaining center.
            final float centerX = (rect.width() - bounds.width()) / 2.f;
            rect.left = -centerX;
            rect.right = bounds.width() + centerX;
        }

        if (rect.height() <= bounds.height()) {
            if (rect.top < bounds.top) {
                final float topCorrection = bounds.top - rect.top;
                rect.top = bounds.top;
                rect.bottom += topCorrection;
            }

            if (rect.bottom > bounds.bottom) {
                final float bottomCorrection = rect.bottom - bounds.bottom;
                rect.bottom = bounds.bottom;
                rect.top -= bottomCorrection;
            }
        } else {
            // In this case we have to crop the image, while maintaining center of the screen.
            final float centerY = (rect.height() - bounds.height()) / 2.f;
            rect.top = -centerY;
            rect.bottom = bounds.height() + centerY;
        }
    }

    // This function alters rect to fit in bound if its dimensions stays the same (if possible).
    // If rect is either wider, or taller then bound, it's dimension is kept
    // and defines how descent the cropping is.
    //
    // Coordinates of `rect` and `bounds` have y axis pointing up.
    public static void clampRectInsideYUp(RectF rect, RectF bounds) {
        if (rect.width() <= bounds.width()) {
            if (rect.left < bounds.left) {
                final float leftCorrection = bounds.left - rect.left;
                rect.left = bounds.left;
                rect.right += leftCorrection;
            }

            if (rect.right > bounds.right) {
                final float rightCorrection = rect.right - bounds.right;
                rect.right = bounds.right;
                rect.left -= rightCorrection;
            }
        } else {
            // In this case we have to crop the image, while maintaining center.
            final float centerX = (rect.width() - bounds.width()) / 2.f;
            rect.left = -centerX;
            rect.right = bounds.width() + centerX;
        }

        // Here top is above bottom, so height is top minus bottom and RectF.height() would be
        // negative.
        final float rectHeight = rect.top - rect.bottom;
        final float boundsHeight = bounds.top - bounds.bottom;

        if (rectHeight <= boundsHeight) {
            // With y pointing up, overflowing the top means a larger top value, so the rect is
            // shifted down.
            if (rect.top > bounds.top) {
                final float topCorrection = rect.top - bounds.top;
                rect.top = bounds.top;
                rect.bottom -= topCorrection;
            }

            if (rect.bottom < bounds.bottom) {
                final float bottomCorrection = bounds.bottom - rect.bottom;
                rect.bottom = bounds.bottom;
                rect.top += bottomCorrection;
            }
        } else {
            // In this case we have to crop the image, while maintaining center of the screen.
            final float centerY = (rectHeight - boundsHeight) / 2.f;
            // Mirrors the y-down case: the result is only centered when bounds.bottom is 0, e.g.
            // heights 300 in 200 give top 250 and bottom -50.
            rect.top = boundsHeight + centerY;
            rect.bottom = -centerY;
        }
    }

    public static PointF getRectCenter(RectF rect) {
        return new PointF(rect.centerX(), rect.centerY());
    }

    /**
     * Each edge is shifted by the matching edge of offset, so offset holds four deltas, not a
     * rectangle.
     */
    public static void offsetRectBy(RectF rect, RectF offset) {
        rect.left += offset.left;
        rect.top += offset.top;
        rect.right += offset.right;
        rect.bottom += offset.bottom;
    }

    public static RectF createRectFromCenter(float centerX, float centerY, float width, float height) {
        // top is centerY plus half the height, so the result is laid out for y pointing up, as
        // clampRectInsideYUp expects.
        return new RectF(centerX - width / 2.f, centerY + height / 2.f, centerX + width / 2.f, centerY - height / 2.f);
    }

    public static void copyTransformedPath(Path source, Path destination, Matrix transformMatrix) {
        // Copies first, so source is left untransformed.
        destination.set(source);
        destination.transform(transformMatrix);
    }
}
