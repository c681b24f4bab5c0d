package com.pspdfkit.framework;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.List;

/** Various utility methods for working with geometry and calculation. */
public final class GeometryUtils {

    /**
     * Clamps a value between the interval [min, max].
     *
     * @param value The value that should be clamped to the interval.
     * @param min The lower bound of the interval.
     * @param max the upper bound of the interval.
     * @return If the value lies within the interval { value }
     * If the value is smaller than the lower bound of the interval { lowerBound }
     * If the value is greater than the upper bound of the interval { upperBound }
     */
    public static int clamp(int value, int min, int max) {
        // If min is greater than max, min wins.
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Clamps a value between the interval [min, max].
     *
     * @param value The value that should be clamped to the interval.
     * @param min The lower bound of the interval.
     * @param max the upper bound of the interval.
     * @return If the value lies within the interval { value }
     * If the value is smaller than the lower bound of the interval { lowerBound }
     * If the value is greater than the upper bound of the interval { upperBound }
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Returns the union of all rectangles in the specified list.
     *
     * @param rects The list of rectangles to calculate the union rectangle.
     * @return the union of all rectangles in the list.
     * @throws IllegalArgumentException If the list is empty
     */
    @NonNull
    public static RectF unionRect(@NonNull List<RectF> rects) {
        if (rects.isEmpty()) {
            throw new IllegalArgumentException("List of rects may not be empty.");
        }
        // The first rectangle is copied, so the caller's list is never modified.
        RectF currentRect = new RectF(rects.get(0));
        for (int i = 1; i < rects.size(); i++) {
            RectF rect = rects.get(i);
            // Rectangles are expected with top greater than bottom, as in PDF coordinates.
            // Anything not strictly in that shape, including empty ones, is skipped.
            if (!(rect.left < rect.right && rect.bottom < rect.top)) {
                continue;
            }
            // If the starting rectangle is empty or inverted, it is replaced by the first valid
            // rectangle instead of being merged with it.
            if (!(currentRect.left < currentRect.right && currentRect.bottom < currentRect.top)) {
                currentRect.left = rect.left;
                currentRect.top = rect.top;
                currentRect.right = rect.right;
                currentRect.bottom = rect.bottom;
                continue;
            }
            if (currentRect.left > rect.left) { currentRect.left = rect.left; }
            if (currentRect.top < rect.top) { currentRect.top = rect.top; }
            if (currentRect.right < rect.right) { currentRect.right = rect.right; }
            if (currentRect.bottom > rect.bottom) { currentRect.bottom = rect.bottom; }
        }
        return currentRect;
    }

    /**
     * Get the shortest distance from a point to a rectangle.
     *
     * @param point The start point for calculating the distance
     * @param rect The rectangle that the distance should be calculated to
     * @return The shortest distance from the point to the rectangle
     */
    public static float distanceToRect(@NonNull PointF point, @NonNull RectF rect) {
        // Distances to the nearer vertical edge and the nearer horizontal edge; for a point
        // inside, the smaller of the two is the distance to the border.
        float distX = Math.min(Math.abs(point.x - rect.left), Math.abs(point.x - rect.right));
        float distY = Math.min(Math.abs(point.y - rect.top), Math.abs(point.y - rect.bottom));
        if (rect.contains(point.x, point.y)) {
            return Math.min(distX, distY);
        } else if (point.x > rect.right || point.x < rect.left) {
            // This branch treats top as less than bottom, the screen convention; it is used when
            // the point lies horizontally outside but between the top and bottom edges.
            if (point.y > rect.top && point.y < rect.bottom) {
                return distX;
            } else {
                // Diagonal case: the distance to the nearest corner, for example dx 3 and dy 4
                // give 5.
                return (float)Math.sqrt(distX * distX + distY * distY);
            }
        } else {
            return distY;
        }
    }

    /**
     * Get the intersection point between two lines.
     *
     * @param x1 The x coordinate of the first point on the first line
     * @param y1 The y coordinate of the first point on the first line
     * @param x2 The x coordinate of the second point on the first line
     * @param y2 The y coordinate of the second point on the first line
     * @param x3 The x coordinate of the first point on the second line
     * @param y3 The y coordinate of the first point on the second line
     * @param x4 The x coordinate of the second point on the second line
     * @param y4 The y coordinate of the second point on the second line
     */
    @NonNull
    public static PointF lineIntersection(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        PointF intersection = new PointF();
        // Parallel or coincident lines give a determinant of 0, so both coordinates come out as
        // infinity or NaN.
        float determinant = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        float p1 = x1 * y2 - y1 * x2;
        float p2 = x3 * y4 - y3 * x4;
        intersection.x = (p1 * (x3 - x4) - p2 * (x1 - x2)) / determinant;
        intersection.y = (p1 * (y3 - y4) - p2 * (y1 - y2)) / determinant;
        return intersection;
    }

    /**
     * Checks if a value is in a range [0, range].
     *
     * @param value The value that should be checked.
     * @param range The upper bound for the range.
     * @return True if the value lies within the range, false otherwise.
     */
    public static boolean isInRange(float value, float range) {
        // Both ends are inclusive, so 0 and range themselves are in range.
        return 0f <= value && value <= range;
    }
}
