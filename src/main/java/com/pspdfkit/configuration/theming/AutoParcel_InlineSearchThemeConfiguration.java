/*
 * Holds eight int settings for the inline search theme as an immutable value and lets them cross
 * process or component boundaries through an Android Parcel. The package-private constructor fills
 * the final fields, and the getters return them unchanged. equals, hashCode and toString all walk
 * the fields in one fixed order. writeToParcel writes the fields in that order, and CREATOR hands
 * the Parcel to the private constructor, which reads them back in the same order, so the two lists
 * must stay in step.
 */
package com.pspdfkit.configuration.theming;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_InlineSearchThemeConfiguration extends InlineSearchThemeConfiguration {

    private final int textColor;
    private final int hintTextColor;
    private final int navigationTextColor;
    private final int prevIconColorTint;
    private final int nextIconColorTint;
    private final int backIconColorTint;
    private final int prevIcon;
    private final int nextIcon;

    AutoParcel_InlineSearchThemeConfiguration(
        int textColor,
        int hintTextColor,
        int navigationTextColor,
        int prevIconColorTint,
        int nextIconColorTint,
        int backIconColorTint,
        int prevIcon,
        int nextIcon) {
        this.textColor = textColor;
        this.hintTextColor = hintTextColor;
        this.navigationTextColor = navigationTextColor;
        this.prevIconColorTint = prevIconColorTint;
        this.nextIconColorTint = nextIconColorTint;
        this.backIconColorTint = backIconColorTint;
        this.prevIcon = prevIcon;
        this.nextIcon = nextIcon;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getHintTextColor() {
        return hintTextColor;
    }

    @Override
    public int getNavigationTextColor() {
        return navigationTextColor;
    }

    @Override
    public int getPrevIconColorTint() {
        return prevIconColorTint;
    }

    @Override
    public int getNextIconColorTint() {
        return nextIconColorTint;
    }

    @Override
    public int getBackIconColorTint() {
        return backIconColorTint;
    }

    @Override
    public int getPrevIcon() {
        return prevIcon;
    }

    @Override
    public int getNextIcon() {
        return nextIcon;
    }

    @Override
    public String toString() {
        return "InlineSearchThemeConfiguration{"
            + "textColor=" + textColor
            + ", hintTextColor=" + hintTextColor
            + ", navigationTextColor=" + navigationTextColor
            + ", prevIconColorTint=" + prevIconColorTint
            + ", nextIconColorTint=" + nextIconColorTint
            + ", backIconColorTint=" + backIconColorTint
            + ", prevIcon=" + prevIcon
            + ", nextIcon=" + nextIcon
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any InlineSearchThemeConfiguration, not only this class, and reads the other
        // side through its getters, so another implementation of the same type compares equal when
        // every value matches.
        if (o instanceof InlineSearchThemeConfiguration) {
            InlineSearchThemeConfiguration that = (InlineSearchThemeConfiguration) o;
            return (this.textColor == that.getTextColor())
                && (this.hintTextColor == that.getHintTextColor())
                && (this.navigationTextColor == that.getNavigationTextColor())
                && (this.prevIconColorTint == that.getPrevIconColorTint())
                && (this.nextIconColorTint == that.getNextIconColorTint())
                && (this.backIconColorTint == that.getBackIconColorTint())
                && (this.prevIcon == that.getPrevIcon())
                && (this.nextIcon == that.getNextIcon());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts from 1 and, for each field, multiplies by 1000003 and then XORs in the value; int
        // overflow simply wraps. For textColor = 5 the first step gives 1000003 ^ 5 = 1000006,
        // because 1000003 ends in binary 1000011 and XOR with 5 turns that into 1000110.
        int h = 1;
        h *= 1000003;
        h ^= textColor;
        h *= 1000003;
        h ^= hintTextColor;
        h *= 1000003;
        h ^= navigationTextColor;
        h *= 1000003;
        h ^= prevIconColorTint;
        h *= 1000003;
        h ^= nextIconColorTint;
        h *= 1000003;
        h ^= backIconColorTint;
        h *= 1000003;
        h ^= prevIcon;
        h *= 1000003;
        h ^= nextIcon;
        return h;
    }

    private AutoParcel_InlineSearchThemeConfiguration(Parcel in) {
        // Java evaluates arguments left to right, so the first readValue fills textColor and the
        // last fills nextIcon. Each result is cast to Integer and unboxed to int, so a null entry
        // throws NullPointerException and an entry of another type throws ClassCastException.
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
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each int and writes a type marker before it, which is what lets
        // readValue hand back an Integer; the flags argument is not used.
        dest.writeValue(this.textColor);
        dest.writeValue(this.hintTextColor);
        dest.writeValue(this.navigationTextColor);
        dest.writeValue(this.prevIconColorTint);
        dest.writeValue(this.nextIconColorTint);
        dest.writeValue(this.backIconColorTint);
        dest.writeValue(this.prevIcon);
        dest.writeValue(this.nextIcon);
    }

    /**
     * Android looks up this public static field, named CREATOR, to rebuild the object when it is
     * unparceled.
     */
    public static final Parcelable.Creator<AutoParcel_InlineSearchThemeConfiguration> CREATOR = new Parcelable.Creator<AutoParcel_InlineSearchThemeConfiguration>() {
        @Override
        public AutoParcel_InlineSearchThemeConfiguration createFromParcel(Parcel in) {
            return new AutoParcel_InlineSearchThemeConfiguration(in);
        }

        @Override
        public AutoParcel_InlineSearchThemeConfiguration[] newArray(int size) {
            return new AutoParcel_InlineSearchThemeConfiguration[size];
        }
    };

    /**
     * Initialized after CREATOR during class setup, but it is only read inside createFromParcel,
     * which cannot run until class initialization has finished.
     */
    private static final ClassLoader classLoader = AutoParcel_InlineSearchThemeConfiguration.class.getClassLoader();
}
