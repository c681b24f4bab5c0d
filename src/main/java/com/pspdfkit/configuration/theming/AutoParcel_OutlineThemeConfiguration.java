/*
 * Carries eight int settings for the outline theme, five named as colors or a list selector and
 * three named as bookmark icons, as an immutable value that can round-trip through an Android
 * Parcel. Values come in through the package-private constructor and leave only through the
 * getters. equals and hashCode derive from every field, so two instances built from the same eight
 * ints are interchangeable. writeToParcel and the Parcel constructor must keep the same field
 * order, which is the constructor's parameter order.
 */
package com.pspdfkit.configuration.theming;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_OutlineThemeConfiguration extends OutlineThemeConfiguration {

    private final int backgroundColor;
    private final int listSelector;
    private final int defaultTextColor;
    private final int bookmarksBarIconColor;
    private final int bookmarksBarBackgroundColor;
    private final int bookmarksAddIcon;
    private final int bookmarksEditIcon;
    private final int bookmarksDoneIcon;

    /**
     * Assigns the values purely by position. A caller passing bookmarksEditIcon where
     * bookmarksAddIcon belongs still compiles, since all eight parameters are int.
     */
    AutoParcel_OutlineThemeConfiguration(
        int backgroundColor,
        int listSelector,
        int defaultTextColor,
        int bookmarksBarIconColor,
        int bookmarksBarBackgroundColor,
        int bookmarksAddIcon,
        int bookmarksEditIcon,
        int bookmarksDoneIcon) {
        this.backgroundColor = backgroundColor;
        this.listSelector = listSelector;
        this.defaultTextColor = defaultTextColor;
        this.bookmarksBarIconColor = bookmarksBarIconColor;
        this.bookmarksBarBackgroundColor = bookmarksBarBackgroundColor;
        this.bookmarksAddIcon = bookmarksAddIcon;
        this.bookmarksEditIcon = bookmarksEditIcon;
        this.bookmarksDoneIcon = bookmarksDoneIcon;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getListSelector() {
        return listSelector;
    }

    @Override
    public int getDefaultTextColor() {
        return defaultTextColor;
    }

    @Override
    public int getBookmarksBarIconColor() {
        return bookmarksBarIconColor;
    }

    @Override
    public int getBookmarksBarBackgroundColor() {
        return bookmarksBarBackgroundColor;
    }

    @Override
    public int getBookmarksAddIcon() {
        return bookmarksAddIcon;
    }

    @Override
    public int getBookmarksEditIcon() {
        return bookmarksEditIcon;
    }

    @Override
    public int getBookmarksDoneIcon() {
        return bookmarksDoneIcon;
    }

    @Override
    public String toString() {
        // Lists every field with its name, in constructor order, so differences between two
        // instances can be read directly from the output.
        return "OutlineThemeConfiguration{"
            + "backgroundColor=" + backgroundColor
            + ", listSelector=" + listSelector
            + ", defaultTextColor=" + defaultTextColor
            + ", bookmarksBarIconColor=" + bookmarksBarIconColor
            + ", bookmarksBarBackgroundColor=" + bookmarksBarBackgroundColor
            + ", bookmarksAddIcon=" + bookmarksAddIcon
            + ", bookmarksEditIcon=" + bookmarksEditIcon
            + ", bookmarksDoneIcon=" + bookmarksDoneIcon
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Works against the abstract OutlineThemeConfiguration through its getters, so the
        // comparison does not depend on the other object being this final class.
        if (o instanceof OutlineThemeConfiguration) {
            OutlineThemeConfiguration that = (OutlineThemeConfiguration) o;
            return (this.backgroundColor == that.getBackgroundColor())
                && (this.listSelector == that.getListSelector())
                && (this.defaultTextColor == that.getDefaultTextColor())
                && (this.bookmarksBarIconColor == that.getBookmarksBarIconColor())
                && (this.bookmarksBarBackgroundColor == that.getBookmarksBarBackgroundColor())
                && (this.bookmarksAddIcon == that.getBookmarksAddIcon())
                && (this.bookmarksEditIcon == that.getBookmarksEditIcon())
                && (this.bookmarksDoneIcon == that.getBookmarksDoneIcon());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each of the eight steps multiplies h by 1000003 and then XORs in one field, starting
        // from h = 1. If backgroundColor is 7, the first step gives 1000003 ^ 7 = 1000004, since
        // the low binary digits 011 become 100.
        int h = 1;
        h *= 1000003;
        h ^= backgroundColor;
        h *= 1000003;
        h ^= listSelector;
        h *= 1000003;
        h ^= defaultTextColor;
        h *= 1000003;
        h ^= bookmarksBarIconColor;
        h *= 1000003;
        h ^= bookmarksBarBackgroundColor;
        h *= 1000003;
        h ^= bookmarksAddIcon;
        h *= 1000003;
        h ^= bookmarksEditIcon;
        h *= 1000003;
        h ^= bookmarksDoneIcon;
        return h;
    }

    private AutoParcel_OutlineThemeConfiguration(Parcel in) {
        // The eight reads run left to right and map onto the constructor parameters in order. Each
        // value is cast to Integer and auto-unboxed, so a null or non-Integer entry throws rather
        // than yielding a default.
        this(
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader)
        );
    }

    @Override
    public int describeContents() {
        // Returns 0 since no value here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each field as a tagged boxed value, in the same order the Parcel constructor
        // reads them.
        dest.writeValue(this.backgroundColor);
        dest.writeValue(this.listSelector);
        dest.writeValue(this.defaultTextColor);
        dest.writeValue(this.bookmarksBarIconColor);
        dest.writeValue(this.bookmarksBarBackgroundColor);
        dest.writeValue(this.bookmarksAddIcon);
        dest.writeValue(this.bookmarksEditIcon);
        dest.writeValue(this.bookmarksDoneIcon);
    }

    /**
     * Unparceling code locates this public static field by the name CREATOR.
     */
    public static final Parcelable.Creator<AutoParcel_OutlineThemeConfiguration> CREATOR = new Parcelable.Creator<AutoParcel_OutlineThemeConfiguration>() {
        @Override
        public AutoParcel_OutlineThemeConfiguration createFromParcel(Parcel in) {
            return new AutoParcel_OutlineThemeConfiguration(in);
        }

        @Override
        public AutoParcel_OutlineThemeConfiguration[] newArray(int size) {
            return new AutoParcel_OutlineThemeConfiguration[size];
        }
    };

    /**
     * Used only while unparceling, after class initialization, so its place after CREATOR is
     * harmless.
     */
    private static final ClassLoader classLoader = AutoParcel_OutlineThemeConfiguration.class.getClassLoader();
}
