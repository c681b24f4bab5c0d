/*
 * Holds the four values of a signature and moves them through an Android Parcel. CREATOR rebuilds
 * an instance through the private Parcel constructor, which reads back with readValue what
 * writeToParcel wrote with writeValue, so both must keep the same order and types. Equality and
 * hashing use the same four values, and equals accepts any Signature by comparing through its
 * getters.
 */
package com.pspdfkit.framework;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

final class ParcelableSignature extends Signature {

    public static final Creator<ParcelableSignature> CREATOR = new Creator<ParcelableSignature>() {

        @Override
        public ParcelableSignature[] newArray(final int size) {
            return new ParcelableSignature[size];
        }

        @Override
        public ParcelableSignature createFromParcel(final Parcel source) {
            return new ParcelableSignature(source);
        }

    };

    private static final ClassLoader classLoader = ParcelableSignature.class.getClassLoader();

    private final long id;
    private final int inkColor;
    private final float lineWidthPdf;
    private final List<List<PointF>> lines;

    ParcelableSignature(final long id, final int inkColor, final float lineWidthPdf, final List<List<PointF>> lines) {
        this.id = id;
        this.inkColor = inkColor;
        this.lineWidthPdf = lineWidthPdf;
        // Lines must not be null, so getLines never returns null for this class.
        Objects.requireNonNull(lines, "Null lines");
        this.lines = lines;
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final int getInkColor() {
        return inkColor;
    }

    @Override
    public final float getLineWidthPdf() {
        return lineWidthPdf;
    }

    @Override
    public final List<List<PointF>> getLines() {
        return lines;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Signature) {
            final Signature that = (Signature) o;
            return id == that.getId()
                    && inkColor == that.getInkColor()
                    && Float.floatToIntBits(lineWidthPdf) == Float.floatToIntBits(that.getLineWidthPdf())
                    && lines.equals(that.getLines());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed in by multiplying by 1000003 and then xoring in the field's hash.
        // The long id is folded into an int: for id -1, (-1 >>> 32) ^ -1 leaves the low 32 bits
        // all zero, so it adds 0.
        int h = 1;
        h *= 1000003;
        h ^= (int) ((id >>> 32) ^ id);
        h *= 1000003;
        h ^= inkColor;
        h *= 1000003;
        h ^= Float.floatToIntBits(lineWidthPdf);
        h *= 1000003;
        h ^= lines.hashCode();
        return h;
    }

    private ParcelableSignature(final Parcel source) {
        // Reads in the same order writeToParcel writes (id, ink color, line width, lines), then
        // unboxes into the main constructor.
        this(
                (Long) source.readValue(classLoader),
                (Integer) source.readValue(classLoader),
                (Float) source.readValue(classLoader),
                (List<List<PointF>>) source.readValue(classLoader));
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        out.writeValue(getId());
        out.writeValue(getInkColor());
        out.writeValue(getLineWidthPdf());
        out.writeValue(getLines());
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
