/*
 * Stores twelve int settings for the modular search theme as an immutable value that can be
 * written to and rebuilt from an Android Parcel. The package-private constructor sets the final
 * fields, and the getters return them as stored. Equality, hashing, toString and parceling all use
 * the same field order, from backgroundColor to highlightBorderColor. Because every parameter is
 * an int, swapping two constructor arguments or two parcel reads still compiles and silently mixes
 * the values up.
 */
package com.pspdfkit.configuration.theming;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_ModularSearchThemeConfiguration extends ModularSearchThemeConfiguration {

    private final int backgroundColor;
    private final int inputFieldTextColor;
    private final int inputFieldHintColor;
    private final int inputFieldBackgroundColor;
    private final int separatorColor;
    private final int listItemBackgroundColor;
    private final int listItemTitleColor;
    private final int listItemSubtitleColor;
    private final int listSelector;
    private final int highlightBackgroundColor;
    private final int highlightTextColor;
    private final int highlightBorderColor;

    /**
     * Takes the twelve values purely by position. The order here must match both the read order in
     * the Parcel constructor and the write order in writeToParcel.
     */
    AutoParcel_ModularSearchThemeConfiguration(
        int backgroundColor,
        int inputFieldTextColor,
        int inputFieldHintColor,
        int inputFieldBackgroundColor,
        int separatorColor,
        int listItemBackgroundColor,
        int listItemTitleColor,
        int listItemSubtitleColor,
        int listSelector,
        int highlightBackgroundColor,
        int highlightTextColor,
        int highlightBorderColor) {
        this.backgroundColor = backgroundColor;
        this.inputFieldTextColor = inputFieldTextColor;
        this.inputFieldHintColor = inputFieldHintColor;
        this.inputFieldBackgroundColor = inputFieldBackgroundColor;
        this.separatorColor = separatorColor;
        this.listItemBackgroundColor = listItemBackgroundColor;
        this.listItemTitleColor = listItemTitleColor;
        this.listItemSubtitleColor = listItemSubtitleColor;
        this.listSelector = listSelector;
        this.highlightBackgroundColor = highlightBackgroundColor;
        this.highlightTextColor = highlightTextColor;
        this.highlightBorderColor = highlightBorderColor;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getInputFieldTextColor() {
        return inputFieldTextColor;
    }

    @Override
    public int getInputFieldHintColor() {
        return inputFieldHintColor;
    }

    @Override
    public int getInputFieldBackgroundColor() {
        return inputFieldBackgroundColor;
    }

    @Override
    public int getSeparatorColor() {
        return separatorColor;
    }

    @Override
    public int getListItemBackgroundColor() {
        return listItemBackgroundColor;
    }

    @Override
    public int getListItemTitleColor() {
        return listItemTitleColor;
    }

    @Override
    public int getListItemSubtitleColor() {
        return listItemSubtitleColor;
    }

    @Override
    public int getListSelector() {
        return listSelector;
    }

    @Override
    public int getHighlightBackgroundColor() {
        return highlightBackgroundColor;
    }

    @Override
    public int getHighlightTextColor() {
        return highlightTextColor;
    }

    @Override
    public int getHighlightBorderColor() {
        return highlightBorderColor;
    }

    @Override
    public String toString() {
        // Prints each value in signed decimal, so an int with the top bit set, such as 0xFF000000,
        // appears as -16777216.
        return "ModularSearchThemeConfiguration{"
            + "backgroundColor=" + backgroundColor
            + ", inputFieldTextColor=" + inputFieldTextColor
            + ", inputFieldHintColor=" + inputFieldHintColor
            + ", inputFieldBackgroundColor=" + inputFieldBackgroundColor
            + ", separatorColor=" + separatorColor
            + ", listItemBackgroundColor=" + listItemBackgroundColor
            + ", listItemTitleColor=" + listItemTitleColor
            + ", listItemSubtitleColor=" + listItemSubtitleColor
            + ", listSelector=" + listSelector
            + ", highlightBackgroundColor=" + highlightBackgroundColor
            + ", highlightTextColor=" + highlightTextColor
            + ", highlightBorderColor=" + highlightBorderColor
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any ModularSearchThemeConfiguration through its getters and returns
        // true only when all twelve values are equal; null and unrelated types fall through to
        // false.
        if (o instanceof ModularSearchThemeConfiguration) {
            ModularSearchThemeConfiguration that = (ModularSearchThemeConfiguration) o;
            return (this.backgroundColor == that.getBackgroundColor())
                && (this.inputFieldTextColor == that.getInputFieldTextColor())
                && (this.inputFieldHintColor == that.getInputFieldHintColor())
                && (this.inputFieldBackgroundColor == that.getInputFieldBackgroundColor())
                && (this.separatorColor == that.getSeparatorColor())
                && (this.listItemBackgroundColor == that.getListItemBackgroundColor())
                && (this.listItemTitleColor == that.getListItemTitleColor())
                && (this.listItemSubtitleColor == that.getListItemSubtitleColor())
                && (this.listSelector == that.getListSelector())
                && (this.highlightBackgroundColor == that.getHighlightBackgroundColor())
                && (this.highlightTextColor == that.getHighlightTextColor())
                && (this.highlightBorderColor == that.getHighlightBorderColor());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields into h by multiplying by 1000003 and then XORing in each value. The
        // multiplication wraps on overflow. With backgroundColor = 0, h is 1000003 after the first
        // step, and the next multiply gives 1000006000009, which wraps to -721379959 before
        // inputFieldTextColor is XORed in.
        int h = 1;
        h *= 1000003;
        h ^= backgroundColor;
        h *= 1000003;
        h ^= inputFieldTextColor;
        h *= 1000003;
        h ^= inputFieldHintColor;
        h *= 1000003;
        h ^= inputFieldBackgroundColor;
        h *= 1000003;
        h ^= separatorColor;
        h *= 1000003;
        h ^= listItemBackgroundColor;
        h *= 1000003;
        h ^= listItemTitleColor;
        h *= 1000003;
        h ^= listItemSubtitleColor;
        h *= 1000003;
        h ^= listSelector;
        h *= 1000003;
        h ^= highlightBackgroundColor;
        h *= 1000003;
        h ^= highlightTextColor;
        h *= 1000003;
        h ^= highlightBorderColor;
        return h;
    }

    private AutoParcel_ModularSearchThemeConfiguration(Parcel in) {
        // Reads twelve values in the order writeToParcel wrote them; arguments are evaluated left
        // to right. Each one is cast to Integer and unboxed, so a missing or mistyped entry fails
        // with NullPointerException or ClassCastException.
        this(
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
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
        // Returns 0 because the object holds only ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each call boxes the int and writes a type marker followed by the value; inserting,
        // removing or reordering a line here must be mirrored in the Parcel constructor.
        dest.writeValue(this.backgroundColor);
        dest.writeValue(this.inputFieldTextColor);
        dest.writeValue(this.inputFieldHintColor);
        dest.writeValue(this.inputFieldBackgroundColor);
        dest.writeValue(this.separatorColor);
        dest.writeValue(this.listItemBackgroundColor);
        dest.writeValue(this.listItemTitleColor);
        dest.writeValue(this.listItemSubtitleColor);
        dest.writeValue(this.listSelector);
        dest.writeValue(this.highlightBackgroundColor);
        dest.writeValue(this.highlightTextColor);
        dest.writeValue(this.highlightBorderColor);
    }

    /**
     * The framework finds this public static field by its name, CREATOR, when it rebuilds
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<AutoParcel_ModularSearchThemeConfiguration> CREATOR = new Parcelable.Creator<AutoParcel_ModularSearchThemeConfiguration>() {
        @Override
        public AutoParcel_ModularSearchThemeConfiguration createFromParcel(Parcel in) {
            return new AutoParcel_ModularSearchThemeConfiguration(in);
        }

        @Override
        public AutoParcel_ModularSearchThemeConfiguration[] newArray(int size) {
            // Returns an array with every slot null.
            return new AutoParcel_ModularSearchThemeConfiguration[size];
        }
    };

    /**
     * Although it is declared after CREATOR, it is only used inside createFromParcel, which runs
     * after static initialization is complete.
     */
    private static final ClassLoader classLoader = AutoParcel_ModularSearchThemeConfiguration.class.getClassLoader();
}
