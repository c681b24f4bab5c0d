/*
 * Immutable holder for three int theme values of a thumbnail grid, with value-based equality and
 * Android Parcel support. writeToParcel stores the fields in a fixed order, and the private Parcel
 * constructor, reached through CREATOR, reads them back in that same order to rebuild an equal
 * instance.
 */
package com.pspdfkit.configuration.theming;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_ThumbnailGridThemeConfiguration extends ThumbnailGridThemeConfiguration {

    private final int backgroundColor;
    private final int itemLabelTextStyle;
    private final int itemLabelBackground;

    AutoParcel_ThumbnailGridThemeConfiguration(
            final int backgroundColor,
            final int itemLabelTextStyle,
            final int itemLabelBackground) {
        this.backgroundColor = backgroundColor;
        this.itemLabelTextStyle = itemLabelTextStyle;
        this.itemLabelBackground = itemLabelBackground;
    }

    @Override
    public final int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public final int getItemLabelTextStyle() {
        return itemLabelTextStyle;
    }

    @Override
    public final int getItemLabelBackground() {
        return itemLabelBackground;
    }

    @Override
    public final String toString() {
        return "ThumbnailGridThemeConfiguration{"
                + "backgroundColor=" + backgroundColor + ", "
                + "itemLabelTextStyle=" + itemLabelTextStyle + ", "
                + "itemLabelBackground=" + itemLabelBackground
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters against any ThumbnailGridThemeConfiguration, so an instance
        // of another subclass holding the same three values counts as equal.
        if (o instanceof ThumbnailGridThemeConfiguration) {
            ThumbnailGridThemeConfiguration that = (ThumbnailGridThemeConfiguration) o;
            return (this.backgroundColor == that.getBackgroundColor())
                    && (this.itemLabelTextStyle == that.getItemLabelTextStyle())
                    && (this.itemLabelBackground == that.getItemLabelBackground());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order by multiplying by 1000003 and then XOR-ing each
        // value. Int overflow wraps silently, so any bit pattern is a valid result.
        int h = 1;
        h *= 1000003;
        h ^= backgroundColor;
        h *= 1000003;
        h ^= itemLabelTextStyle;
        h *= 1000003;
        h ^= itemLabelBackground;
        return h;
    }


    private AutoParcel_ThumbnailGridThemeConfiguration(Parcel in) {
        // The values must be read in the order writeToParcel writes them. A value that is not an
        // Integer throws ClassCastException, and a null throws NullPointerException on intValue.
        this(
            ((Integer) in.readValue(CL)).intValue(),
            ((Integer) in.readValue(CL)).intValue(),
            ((Integer) in.readValue(CL)).intValue()
        );
    }

    public static final Parcelable.Creator<AutoParcel_ThumbnailGridThemeConfiguration> CREATOR
            = new Parcelable.Creator<AutoParcel_ThumbnailGridThemeConfiguration>() {
        @Override
        public AutoParcel_ThumbnailGridThemeConfiguration createFromParcel(Parcel in) {
            return new AutoParcel_ThumbnailGridThemeConfiguration(in);
        }
        @Override
        public AutoParcel_ThumbnailGridThemeConfiguration[] newArray(int size) {
            return new AutoParcel_ThumbnailGridThemeConfiguration[size];
        }
    };

    /**
     * Used only when a parcel is read, not during static initialization, so declaring it after
     * CREATOR causes no ordering problem.
     */
    private static final ClassLoader CL = AutoParcel_ThumbnailGridThemeConfiguration.class.getClassLoader();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores each boxed Integer with a type tag, which the Parcel constructor reads
        // back in this same order.
        dest.writeValue(Integer.valueOf(backgroundColor));
        dest.writeValue(Integer.valueOf(itemLabelTextStyle));
        dest.writeValue(Integer.valueOf(itemLabelBackground));
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
