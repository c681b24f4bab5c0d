/*
 * Builds reusable drawing helpers: fixed vector outlines, a note-shaped outline with optional
 * inset band, a text size that fits a box, and a rectangle shrink that centers text. Every method
 * is static and works only on the values passed in, except findMaxTextSize, which also reads the
 * shared fontSizes table. The fitting search and the centering inset both measure text through the
 * caller's Paint, so they reflect that paint's typeface and current settings.
 */
package com.pspdfkit.framework;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

final class GraphicsUtils
{
    /**
     * Candidate sizes in points, sorted ascending; findMaxTextSize binary-searches this table, so
     * it must stay sorted.
     */
    private static final float[] fontSizes = new float[]
    {
        2, 4, 6, 8,
        9, 10, 12, 14, 18, 20, 25,
        30, 35, 40, 45, 50, 55, 60,
        70, 80, 90, 100, 110, 120, 130, 144
    };

    /**
     * Coordinates here and in createCrossPath lie between 5 and 96, so callers must scale the
     * returned path to their target size.
     */
    public static Path createPencilPath()
    {
        Path path = new Path();
        path.moveTo(15.51f, 50.08f);
        path.lineTo(5.5f, 43.47f);
        path.lineTo(30.7f, 6.52f);
        path.lineTo(60.07f, 45.67f);
        path.lineTo(95.49f, 84.17f);
        path.lineTo(78.69f, 93.38f);
        path.lineTo(30.7f, 32.84f);
        path.lineTo(21.1f, 56.53f);
        path.close();

        return path;
    }

    public static Path createCrossPath()
    {
        Path path = new Path();
        path.moveTo(6.5f, 20.01f);
        path.lineTo(37.21f, 49.5f);
        path.lineTo(6.5f, 80.21f);
        path.lineTo(18.79f, 92.5f);
        path.lineTo(49.50f, 61.79f);
        path.lineTo(80.21f, 92.5f);
        path.lineTo(92.5f, 80.21f);
        path.lineTo(61.79f, 49.5f);
        path.lineTo(92.5f, 20.01f);
        path.lineTo(80.21f, 6.5f);
        path.lineTo(49.50f, 37.21f);
        path.lineTo(18.79f, 6.5f);
        path.close();

        return path;
    }

    public static Path createNoteIconPath(RectF iconBounds, final float cornerRadiusX, final float cornerRadiusY, final float distortion)
    {
        final float left = iconBounds.left;
        final float top = iconBounds.top;
        final float right = iconBounds.right;
        final float bottom = iconBounds.bottom;
        // Corner radii are clamped to half the box width and height, so the rounded corners can
        // never overlap each other.
        final float r0 = GeometryUtils.clamp(cornerRadiusX, 0, (right - left)/2);
        final float r1 = GeometryUtils.clamp(cornerRadiusY, 0, (bottom - top)/2);
        // The left tip spans one fifth of the width; for a 100 px wide box the body starts 20 px
        // in from the left edge.
        final float scaleX = iconBounds.width() / 5;
        final float midY = iconBounds.top + iconBounds.height()/2;

        final Path path = new Path();
        path.setFillType(Path.FillType.WINDING);
        // With no distortion, a single closed outline is drawn: a point at the left middle, then a
        // body whose right corners are rounded with quadratic curves.
        if (distortion == 0)
        {
            path.moveTo(left, midY);
            path.lineTo(left + scaleX, top);
            path.lineTo(right - r0, top);
            path.rQuadTo(r0, 0, r0, r1);
            path.lineTo(right, bottom - r1);
            path.rQuadTo(0, r1, -r0, r1);
            path.lineTo(left + scaleX, bottom);
            path.lineTo(left, midY);
            path.close();
        }
        else
        {
            // Outer shape
            final Path outer = new Path();
            // The tip strip is shifted right by distortion times the square root of two; for
            // distortion 2 that is about 2.83 px.
            final double cos = Math.sqrt(2) * distortion;
            outer.moveTo(left, midY);
            outer.lineTo(left + scaleX, top);
            outer.lineTo(left + scaleX+(float)cos, top);
            outer.lineTo(left + (float)cos, midY);
            outer.lineTo(left + scaleX+(float)cos, bottom);
            outer.lineTo(left + scaleX, bottom);
            outer.lineTo(left, midY);
            outer.close();

            // Inner shape
            final Path inner = new Path();
            // Traces the body outline, then comes back along a copy inset by distortion, so the
            // contour encloses a band of that width instead of a solid body.
            inner.moveTo(left + scaleX, top);
            inner.lineTo(right - r0, top);
            inner.rQuadTo(r0, 0, r0, r1);
            inner.lineTo(right, bottom - r1);
            inner.rQuadTo(0, r1, -r0, r1);
            inner.lineTo(left + scaleX, bottom);
            inner.lineTo(left + scaleX, bottom - distortion);
            // Inset corners use the radius minus distortion, so the x reduces to right - r0; with
            // r0 = 4 and distortion 1 the inner corner radius is 3.
            inner.lineTo(right - distortion - (r0 - distortion), bottom - distortion);
            inner.rQuadTo(r0 - distortion, 0, r0 - distortion, -(r1 - distortion));
            inner.lineTo(right - distortion, top + distortion + (r1 - distortion));
            inner.rQuadTo(0, -(r1 - distortion), -(r0 - distortion), -(r1 - distortion));
            inner.lineTo(left + scaleX, top + distortion);
            inner.lineTo(left + scaleX, top);
            inner.close();

            path.addPath(outer);
            path.addPath(inner);
        }

        return path;
    }

    public static float findMaxTextSize(final String text,
                                        final Paint paint,
                                        final float width,
                                        final float height,
                                        DisplayMetrics displayMetrics)
    {
        // A box with no area fits nothing, so zero is returned before the paint is touched.
        if (width <= 0 || height <= 0)
        {
            return 0;
        }

        Rect bounds = new Rect();

        // Holds an index into fontSizes, not a size; if no candidate fits, it stays 0 and the
        // smallest entry, 2 pt, is still returned.
        int bestSize = 0;
        int left = 0;
        int right = fontSizes.length - 1;
        // Worked start: 26 entries give left 0, right 25 and middle 12 (35 pt); if that fits the
        // search moves to 13..25 and tries index 19 (80 pt), otherwise to 0..11.
        int middle = (left + right) / 2;
        while (left <= right)
        {
            // Sizes are in points, converted to pixels for the display; the paint keeps the last
            // size tried, which may differ from the one returned.
            paint.setTextSize(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PT, fontSizes[middle], displayMetrics));
            paint.getTextBounds(text, 0, text.length(), bounds);

            final int textWidth = bounds.width();
            final int textHeight = bounds.height();
            // A size fits only if the text is strictly smaller than the box in both directions, so
            // an exact match counts as too big.
            if (!(textWidth >= width) && !(textHeight >= height))
            {
                bestSize = middle;
                left = middle + 1;
                middle = (left + right) / 2;
            }
            else
            {
                right = middle-1;
                middle = (left + right) / 2;
            }
        }
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PT, fontSizes[bestSize], displayMetrics);
    }

    public static void insetRectToCenterText(final String text, RectF rect, Paint paint)
    {
        Rect textBounds = new Rect();

        paint.getTextBounds(text, 0, text.length(), textBounds);

        // Calculate the left and top insets to place the text in the middle of the rectangle.
        final float horizontalInset = Math.max(0, (rect.width() - textBounds.width())/2);
        // Math.max keeps the insets from going negative, so text larger than the rectangle leaves
        // it unchanged rather than growing it.
        final float verticalInset = Math.max(0, (rect.height() - textBounds.height())/2);

        // inset shrinks each side by the amount, so a 100 px wide rectangle with 30 px of text
        // becomes 30 px wide after a 35 px inset; the casts drop fractions.
        rect.inset((int) horizontalInset, (int) verticalInset);
    }
}
