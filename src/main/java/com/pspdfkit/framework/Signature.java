package com.pspdfkit.framework;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * A signature contains the information needed to recreate drawn user input.
 *
 * <p>An instance can be created by using the {@see Signature} factory methods.</p>
 */
public abstract class Signature implements Parcelable {

    /**
     * The ID for that signature.
     *
     * <p>If nothing is stored and only one signature is used at once this can be just any number like -1.</p>
     *
     * @return the identifier of this {@see Signature}.
     */
    public abstract long getId();

    /**
     * The color this signature used when creating it.
     *
     * @return the color the signature was drawn with.
     */
    @ColorInt
    public abstract int getInkColor();

    /**
     * The line width the signature was created in points.
     *
     * @return the line width the signature was created in points.
     */
    public abstract float getLineWidthPdf();

    /**
     * The actual lines captured when creating the signature.
     *
     * @return A list of line data the signature was created from.
     */
    public abstract List<List<PointF>> getLines();

    /**
     * Bounding rectangle spanning from the origin to the largest x and y of all points, with top above bottom.
     */
    public final RectF getBoundingRect() {
        final List<List<PointF>> lines = getLines();
        // Null or empty lines give an empty rectangle at the origin.
        if (lines == null || lines.isEmpty()) {
            return new RectF();
        }

        // Starting at zero means the rectangle always includes the origin, and negative
        // coordinates never extend it.
        float maxWidth = 0;
        float maxHeight = 0;
        for (List<PointF> line : lines) {
            for (PointF point : line) {
                if (point.x > maxWidth)
                    maxWidth = point.x;
                if (point.y > maxHeight)
                    maxHeight = point.y;
            }
        }
        // Top is set to the largest y and bottom to 0, matching PDF space where y grows upward.
        // Points (1,2) and (5,3) give left 0, top 3, right 5, bottom 0.
        return new RectF(0, maxHeight, maxWidth, 0);
    }

    @Override
    public String toString() {
        return "id =" + getId() +
                ", inkColor = " + getInkColor() +
                ", lineWidthPdf = " + getLineWidthPdf() +
                ", lines = " + getLines();
    }

    /**
     * Factory method to create a new signature with ID -1 and a line width of 4.
     *
     * @param inkColor the ink color this signature was created in.
     * @param lines    all draw lines of this signature.
     * @return A new instance of a signature.
     */
    @NonNull
    public static Signature create(@ColorInt final int inkColor, @NonNull final List<List<PointF>> lines) {
        // Uses ID -1 for an ephemeral signature and a fixed line width of 4 points.
        return new ParcelableSignature(-1, inkColor, 4, lines);
    }

    /**
     * Factory method to create a new signature.
     *
     * @param id             the ID of this signature or -1 if this signature is ephemeral.
     * @param inkColor       the ink color this signature was created in.
     * @param lineWidthPoint the line width this signature was created with in PDF points.
     * @param lines          list of {@see PointF} with points in PDF coordinate space.
     * @return A new instance of a signature.
     */
    @NonNull
    public static Signature create(final long id, final @ColorInt int inkColor, final float lineWidthPoint, @NonNull final List<List<PointF>> lines) {
        // Values are passed through unchecked apart from the null check on lines.
        return new ParcelableSignature(id, inkColor, lineWidthPoint, lines);
    }

}
