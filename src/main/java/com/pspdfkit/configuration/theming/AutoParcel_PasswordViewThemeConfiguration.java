/*
 * Packs the password view theme, five int settings and one boolean, into an immutable value that
 * can be sent through an Android Parcel. Fields are set once by the package-private constructor
 * and read through the getters. equals, hashCode, toString and both parcel directions visit the
 * fields in the same order, ending with iconTintingEnabled.
 */
package com.pspdfkit.configuration.theming;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_PasswordViewThemeConfiguration extends PasswordViewThemeConfiguration {

    private final int color;
    private final int hintColor;
    private final int errorColor;
    private final int floatingHintColor;
    private final int iconResourceId;
    private final boolean iconTintingEnabled;

    AutoParcel_PasswordViewThemeConfiguration(
        int color,
        int hintColor,
        int errorColor,
        int floatingHintColor,
        int iconResourceId,
        boolean iconTintingEnabled) {
        this.color = color;
        this.hintColor = hintColor;
        this.errorColor = errorColor;
        this.floatingHintColor = floatingHintColor;
        this.iconResourceId = iconResourceId;
        this.iconTintingEnabled = iconTintingEnabled;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getHintColor() {
        return hintColor;
    }

    @Override
    public int getErrorColor() {
        return errorColor;
    }

    @Override
    public int getFloatingHintColor() {
        return floatingHintColor;
    }

    @Override
    public int getIconResourceId() {
        return iconResourceId;
    }

    @Override
    public boolean isIconTintingEnabled() {
        return iconTintingEnabled;
    }

    @Override
    public String toString() {
        return "PasswordViewThemeConfiguration{"
            + "color=" + color
            + ", hintColor=" + hintColor
            + ", errorColor=" + errorColor
            + ", floatingHintColor=" + floatingHintColor
            + ", iconResourceId=" + iconResourceId
            + ", iconTintingEnabled=" + iconTintingEnabled
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any PasswordViewThemeConfiguration and compares its getter results field by
        // field; the boolean is compared with == like the ints.
        if (o instanceof PasswordViewThemeConfiguration) {
            PasswordViewThemeConfiguration that = (PasswordViewThemeConfiguration) o;
            return (this.color == that.getColor())
                && (this.hintColor == that.getHintColor())
                && (this.errorColor == that.getErrorColor())
                && (this.floatingHintColor == that.getFloatingHintColor())
                && (this.iconResourceId == that.getIconResourceId())
                && (this.iconTintingEnabled == that.isIconTintingEnabled());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR chain for the five ints, starting from h = 1.
        // For color = 1 the first step gives 1000003 ^ 1 = 1000002, because the low bit of 1000003
        // is already set.
        int h = 1;
        h *= 1000003;
        h ^= color;
        h *= 1000003;
        h ^= hintColor;
        h *= 1000003;
        h ^= errorColor;
        h *= 1000003;
        h ^= floatingHintColor;
        h *= 1000003;
        h ^= iconResourceId;
        h *= 1000003;
        // Maps true to 1231 and false to 1237, the same values Boolean.hashCode uses, so the flag
        // still changes the hash.
        h ^= iconTintingEnabled ? 1231 : 1237;
        return h;
    }

    private AutoParcel_PasswordViewThemeConfiguration(Parcel in) {
        // Reads five Integers and then one Boolean, the order writeToParcel wrote them. Unboxing a
        // null entry throws NullPointerException, and a value of the wrong type throws
        // ClassCastException at its cast.
        this(
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Boolean) in.readValue(classLoader)
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.color);
        dest.writeValue(this.hintColor);
        dest.writeValue(this.errorColor);
        dest.writeValue(this.floatingHintColor);
        dest.writeValue(this.iconResourceId);
        // writeValue boxes the boolean and tags it as a Boolean, which is why the sixth read must
        // be cast to Boolean rather than Integer.
        dest.writeValue(this.iconTintingEnabled);
    }

    /**
     * Android rebuilds instances through this public static field, named CREATOR.
     */
    public static final Parcelable.Creator<AutoParcel_PasswordViewThemeConfiguration> CREATOR = new Parcelable.Creator<AutoParcel_PasswordViewThemeConfiguration>() {
        @Override
        public AutoParcel_PasswordViewThemeConfiguration createFromParcel(Parcel in) {
            return new AutoParcel_PasswordViewThemeConfiguration(in);
        }

        @Override
        public AutoParcel_PasswordViewThemeConfiguration[] newArray(int size) {
            return new AutoParcel_PasswordViewThemeConfiguration[size];
        }
    };

    /**
     * Only read while unparceling, which happens after class initialization, so its position after
     * CREATOR does not matter.
     */
    private static final ClassLoader classLoader = AutoParcel_PasswordViewThemeConfiguration.class.getClassLoader();
}
