/*
 * Keeps four int settings for the thumbnail bar theme, two colors and a thumbnail width and
 * height, as an immutable value that can be written to and restored from an Android Parcel. The
 * package-private constructor is the only way values get in, and the getters return them
 * unchanged. All methods walk the fields in the same order, and the parcel read order must match
 * the write order.
 */
package com.pspdfkit.configuration.theming;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_ThumbnailBarThemeConfiguration extends ThumbnailBarThemeConfiguration {

    private final int backgroundColor;
    private final int thumbnailWidth;
    private final int thumbnailHeight;
    private final int thumbnailBorderColor;

    AutoParcel_ThumbnailBarThemeConfiguration(
        int backgroundColor,
        int thumbnailWidth,
        int thumbnailHeight,
        int thumbnailBorderColor) {
        this.backgroundColor = backgroundColor;
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
        this.thumbnailBorderColor = thumbnailBorderColor;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    @Override
    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    @Override
    public int getThumbnailBorderColor() {
        return thumbnailBorderColor;
    }

    @Override
    public String toString() {
        return "ThumbnailBarThemeConfiguration{"
            + "backgroundColor=" + backgroundColor
            + ", thumbnailWidth=" + thumbnailWidth
            + ", thumbnailHeight=" + thumbnailHeight
            + ", thumbnailBorderColor=" + thumbnailBorderColor
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ThumbnailBarThemeConfiguration) {
            ThumbnailBarThemeConfiguration that = (ThumbnailBarThemeConfiguration) o;
            // Matches any ThumbnailBarThemeConfiguration, read through its getters, when all four
            // values are equal; null yields false.
            return (this.backgroundColor == that.getBackgroundColor())
                && (this.thumbnailWidth == that.getThumbnailWidth())
                && (this.thumbnailHeight == that.getThumbnailHeight())
                && (this.thumbnailBorderColor == that.getThumbnailBorderColor());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field, multiplies by 1000003 and XORs in the value, wrapping
        // on overflow. With backgroundColor = 0 and thumbnailWidth = 0, h becomes 1000003 and then
        // wraps to -721379959, and two further rounds fold in the height and the border color.
        int h = 1;
        h *= 1000003;
        h ^= backgroundColor;
        h *= 1000003;
        h ^= thumbnailWidth;
        h *= 1000003;
        h ^= thumbnailHeight;
        h *= 1000003;
        h ^= thumbnailBorderColor;
        return h;
    }

    private AutoParcel_ThumbnailBarThemeConfiguration(Parcel in) {
        // Arguments are evaluated left to right, so the reads fill backgroundColor,
        // thumbnailWidth, thumbnailHeight and thumbnailBorderColor in that order; each is cast to
        // Integer and unboxed.
        this(
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader)
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four boxed ints in constructor order, each preceded by a type marker that
        // readValue uses.
        dest.writeValue(this.backgroundColor);
        dest.writeValue(this.thumbnailWidth);
        dest.writeValue(this.thumbnailHeight);
        dest.writeValue(this.thumbnailBorderColor);
    }

    /**
     * The framework finds this public static field named CREATOR when it recreates instances from
     * a Parcel.
     */
    public static final Parcelable.Creator<AutoParcel_ThumbnailBarThemeConfiguration> CREATOR = new Parcelable.Creator<AutoParcel_ThumbnailBarThemeConfiguration>() {
        @Override
        public AutoParcel_ThumbnailBarThemeConfiguration createFromParcel(Parcel in) {
            return new AutoParcel_ThumbnailBarThemeConfiguration(in);
        }

        @Override
        public AutoParcel_ThumbnailBarThemeConfiguration[] newArray(int size) {
            return new AutoParcel_ThumbnailBarThemeConfiguration[size];
        }
    };

    /**
     * Declared after CREATOR, but read only inside createFromParcel, after static setup is done.
     */
    private static final ClassLoader classLoader = AutoParcel_ThumbnailBarThemeConfiguration.class.getClassLoader();
}
