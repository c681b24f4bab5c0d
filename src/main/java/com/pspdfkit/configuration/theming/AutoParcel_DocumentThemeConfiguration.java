/*
 * Stores ten theme values for the document area and search result highlights as an immutable
 * value. The values are a background colour, two highlight colours, a border width, three
 * paddings, a corner-radius ratio and minimum and maximum radius values. It offers getters,
 * equality, hashing and a string form. In the Parcel round trip, the private constructor reads the
 * values back in the order writeToParcel writes them.
 */
package com.pspdfkit.configuration.theming;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_DocumentThemeConfiguration extends DocumentThemeConfiguration {

    /**
     * Nine values are ints and only the corner-radius ratio is a float. That is why equality and
     * hashing handle the ratio differently and why the Parcel reads it back as a Float.
     */
    private final int backgroundColor;
    private final int searchResultBackgroundColor;
    private final int searchResultBorderColor;
    private final int searchResultBorderWidth;
    private final int searchResultPadding;
    private final int searchResultAnnotationPadding;
    private final int searchResultAnimationPadding;
    private final float searchResultCornerRadiusToHeightRatio;
    private final int searchResultMinCornerRadius;
    private final int searchResultMaxCornerRadius;

    /**
     * Stores the arguments exactly as given, with no range or ordering checks between the minimum
     * and maximum radius.
     */
    AutoParcel_DocumentThemeConfiguration(
            int backgroundColor,
            int searchResultBackgroundColor,
            int searchResultBorderColor,
            int searchResultBorderWidth,
            int searchResultPadding,
            int searchResultAnnotationPadding,
            int searchResultAnimationPadding,
            float searchResultCornerRadiusToHeightRatio,
            int searchResultMinCornerRadius,
            int searchResultMaxCornerRadius) {
        this.backgroundColor = backgroundColor;
        this.searchResultBackgroundColor = searchResultBackgroundColor;
        this.searchResultBorderColor = searchResultBorderColor;
        this.searchResultBorderWidth = searchResultBorderWidth;
        this.searchResultPadding = searchResultPadding;
        this.searchResultAnnotationPadding = searchResultAnnotationPadding;
        this.searchResultAnimationPadding = searchResultAnimationPadding;
        this.searchResultCornerRadiusToHeightRatio = searchResultCornerRadiusToHeightRatio;
        this.searchResultMinCornerRadius = searchResultMinCornerRadius;
        this.searchResultMaxCornerRadius = searchResultMaxCornerRadius;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getSearchResultBackgroundColor() {
        return searchResultBackgroundColor;
    }

    @Override
    public int getSearchResultBorderColor() {
        return searchResultBorderColor;
    }

    @Override
    public int getSearchResultBorderWidth() {
        return searchResultBorderWidth;
    }

    @Override
    public int getSearchResultPadding() {
        return searchResultPadding;
    }

    @Override
    public int getSearchResultAnnotationPadding() {
        return searchResultAnnotationPadding;
    }

    @Override
    public int getSearchResultAnimationPadding() {
        return searchResultAnimationPadding;
    }

    @Override
    public float getSearchResultCornerRadiusToHeightRatio() {
        return searchResultCornerRadiusToHeightRatio;
    }

    @Override
    public int getSearchResultMinCornerRadius() {
        return searchResultMinCornerRadius;
    }

    @Override
    public int getSearchResultMaxCornerRadius() {
        return searchResultMaxCornerRadius;
    }

    @Override
    public String toString() {
        // The float is printed with Java's default float formatting, so a ratio of 0.5f appears as
        // 0.5, while the ints appear as plain decimals.
        return "DocumentThemeConfiguration{"
                + "backgroundColor=" + backgroundColor + ", "
                + "searchResultBackgroundColor=" + searchResultBackgroundColor + ", "
                + "searchResultBorderColor=" + searchResultBorderColor + ", "
                + "searchResultBorderWidth=" + searchResultBorderWidth + ", "
                + "searchResultPadding=" + searchResultPadding + ", "
                + "searchResultAnnotationPadding=" + searchResultAnnotationPadding + ", "
                + "searchResultAnimationPadding=" + searchResultAnimationPadding + ", "
                + "searchResultCornerRadiusToHeightRatio=" + searchResultCornerRadiusToHeightRatio + ", "
                + "searchResultMinCornerRadius=" + searchResultMinCornerRadius + ", "
                + "searchResultMaxCornerRadius=" + searchResultMaxCornerRadius
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DocumentThemeConfiguration) {
            DocumentThemeConfiguration that = (DocumentThemeConfiguration) o;
            // Accepts any DocumentThemeConfiguration. The float is compared by bit pattern, so NaN
            // equals NaN while 0.0f and -0.0f differ; this keeps equals consistent with hashCode,
            // which hashes the same bits.
            return (this.backgroundColor == that.getBackgroundColor())
                 && (this.searchResultBackgroundColor == that.getSearchResultBackgroundColor())
                 && (this.searchResultBorderColor == that.getSearchResultBorderColor())
                 && (this.searchResultBorderWidth == that.getSearchResultBorderWidth())
                 && (this.searchResultPadding == that.getSearchResultPadding())
                 && (this.searchResultAnnotationPadding == that.getSearchResultAnnotationPadding())
                 && (this.searchResultAnimationPadding == that.getSearchResultAnimationPadding())
                 && (Float.floatToIntBits(this.searchResultCornerRadiusToHeightRatio) == Float.floatToIntBits(that.getSearchResultCornerRadiusToHeightRatio()))
                 && (this.searchResultMinCornerRadius == that.getSearchResultMinCornerRadius())
                 && (this.searchResultMaxCornerRadius == that.getSearchResultMaxCornerRadius());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-and-XOR chain, with each value folded in the field
        // order that equals uses. The float enters as its raw bits; for example, 0.5f contributes
        // 0x3F000000.
        int h = 1;
        h *= 1000003;
        h ^= backgroundColor;
        h *= 1000003;
        h ^= searchResultBackgroundColor;
        h *= 1000003;
        h ^= searchResultBorderColor;
        h *= 1000003;
        h ^= searchResultBorderWidth;
        h *= 1000003;
        h ^= searchResultPadding;
        h *= 1000003;
        h ^= searchResultAnnotationPadding;
        h *= 1000003;
        h ^= searchResultAnimationPadding;
        h *= 1000003;
        h ^= Float.floatToIntBits(searchResultCornerRadiusToHeightRatio);
        h *= 1000003;
        h ^= searchResultMinCornerRadius;
        h *= 1000003;
        h ^= searchResultMaxCornerRadius;
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoParcel_DocumentThemeConfiguration> CREATOR = new Parcelable.Creator<AutoParcel_DocumentThemeConfiguration>() {
        @Override
        public AutoParcel_DocumentThemeConfiguration createFromParcel(Parcel in) {
            return new AutoParcel_DocumentThemeConfiguration(in);
        }

        @Override
        public AutoParcel_DocumentThemeConfiguration[] newArray(int size) {
            return new AutoParcel_DocumentThemeConfiguration[size];
        }
    };

    private AutoParcel_DocumentThemeConfiguration(Parcel in) {
        // The eighth value is read as a Float to match the float written at the same position. All
        // other values are Integers that get unboxed, so a mismatched layout fails with a cast
        // error.
        this(
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Float) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes the ratio into a Float and the others into Integers. Keep this order
        // aligned with the reading constructor, since every position is type-cast on the way back.
        dest.writeValue(backgroundColor);
        dest.writeValue(searchResultBackgroundColor);
        dest.writeValue(searchResultBorderColor);
        dest.writeValue(searchResultBorderWidth);
        dest.writeValue(searchResultPadding);
        dest.writeValue(searchResultAnnotationPadding);
        dest.writeValue(searchResultAnimationPadding);
        dest.writeValue(searchResultCornerRadiusToHeightRatio);
        dest.writeValue(searchResultMinCornerRadius);
        dest.writeValue(searchResultMaxCornerRadius);
    }

    /**
     * Passed to readValue when unpacking. The values here are boxed primitives only, so no custom
     * classes need resolving.
     */
    static private final ClassLoader classLoader = AutoParcel_DocumentThemeConfiguration.class.getClassLoader();

}
