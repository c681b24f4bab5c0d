/*
 * Concrete, immutable implementation of the action bar icon configuration, holding two colours and
 * ten drawable ids as final ints. Builder.build() calls the package-private constructor, and
 * CREATOR rebuilds instances from a Parcel through the private constructor. That constructor reads
 * the twelve values in exactly the order writeToParcel writes them. equals and hashCode cover all
 * twelve values, and an instance compares equal to any ActionBarIconsThemeConfiguration whose
 * getters return the same numbers.
 */
package com.pspdfkit.configuration.theming;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_ActionBarIconsThemeConfiguration extends ActionBarIconsThemeConfiguration {

    private final int iconsColor;
    private final int iconsColorActivated;
    private final int outlineIcon;
    private final int searchIcon;
    private final int thumbnailGridIcon;
    private final int editAnnotationsIcon;
    private final int shareIcon;
    private final int printIcon;
    private final int outlineIconActivated;
    private final int searchIconActivated;
    private final int thumbnailGridIconActivated;
    private final int editAnnotationsIconActivated;

    /**
     * Parameters are positional ints with no validation. A swapped argument at the call site gives
     * a configuration that looks valid but holds the wrong values.
     */
    AutoParcel_ActionBarIconsThemeConfiguration(
            int iconsColor,
            int iconsColorActivated,
            int outlineIcon,
            int searchIcon,
            int thumbnailGridIcon,
            int editAnnotationsIcon,
            int shareIcon,
            int printIcon,
            int outlineIconActivated,
            int searchIconActivated,
            int thumbnailGridIconActivated,
            int editAnnotationsIconActivated) {
        this.iconsColor = iconsColor;
        this.iconsColorActivated = iconsColorActivated;
        this.outlineIcon = outlineIcon;
        this.searchIcon = searchIcon;
        this.thumbnailGridIcon = thumbnailGridIcon;
        this.editAnnotationsIcon = editAnnotationsIcon;
        this.shareIcon = shareIcon;
        this.printIcon = printIcon;
        this.outlineIconActivated = outlineIconActivated;
        this.searchIconActivated = searchIconActivated;
        this.thumbnailGridIconActivated = thumbnailGridIconActivated;
        this.editAnnotationsIconActivated = editAnnotationsIconActivated;
    }

    @Override
    public int getIconsColor() {
        return iconsColor;
    }

    @Override
    public int getIconsColorActivated() {
        return iconsColorActivated;
    }

    @Override
    public int getOutlineIcon() {
        return outlineIcon;
    }

    @Override
    public int getSearchIcon() {
        return searchIcon;
    }

    @Override
    public int getThumbnailGridIcon() {
        return thumbnailGridIcon;
    }

    @Override
    public int getEditAnnotationsIcon() {
        return editAnnotationsIcon;
    }

    @Override
    public int getShareIcon() {
        return shareIcon;
    }

    @Override
    public int getPrintIcon() {
        return printIcon;
    }

    @Override
    public int getOutlineIconActivated() {
        return outlineIconActivated;
    }

    @Override
    public int getSearchIconActivated() {
        return searchIconActivated;
    }

    @Override
    public int getThumbnailGridIconActivated() {
        return thumbnailGridIconActivated;
    }

    @Override
    public int getEditAnnotationsIconActivated() {
        return editAnnotationsIconActivated;
    }

    @Override
    public String toString() {
        // Prints the raw ints, so colours appear as signed decimal ARGB values and icons as
        // resource ids. For example, opaque white 0xFFFFFFFF prints as -1.
        return "ActionBarIconsThemeConfiguration{"
                + "iconsColor=" + iconsColor + ", "
                + "iconsColorActivated=" + iconsColorActivated + ", "
                + "outlineIcon=" + outlineIcon + ", "
                + "searchIcon=" + searchIcon + ", "
                + "thumbnailGridIcon=" + thumbnailGridIcon + ", "
                + "editAnnotationsIcon=" + editAnnotationsIcon + ", "
                + "shareIcon=" + shareIcon + ", "
                + "printIcon=" + printIcon + ", "
                + "outlineIconActivated=" + outlineIconActivated + ", "
                + "searchIconActivated=" + searchIconActivated + ", "
                + "thumbnailGridIconActivated=" + thumbnailGridIconActivated + ", "
                + "editAnnotationsIconActivated=" + editAnnotationsIconActivated
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any subclass of the abstract type and reads the other side through its getters,
        // so it agrees with other implementations that return the same values.
        if (o instanceof ActionBarIconsThemeConfiguration) {
            ActionBarIconsThemeConfiguration that = (ActionBarIconsThemeConfiguration) o;
            return (this.iconsColor == that.getIconsColor())
                 && (this.iconsColorActivated == that.getIconsColorActivated())
                 && (this.outlineIcon == that.getOutlineIcon())
                 && (this.searchIcon == that.getSearchIcon())
                 && (this.thumbnailGridIcon == that.getThumbnailGridIcon())
                 && (this.editAnnotationsIcon == that.getEditAnnotationsIcon())
                 && (this.shareIcon == that.getShareIcon())
                 && (this.printIcon == that.getPrintIcon())
                 && (this.outlineIconActivated == that.getOutlineIconActivated())
                 && (this.searchIconActivated == that.getSearchIconActivated())
                 && (this.thumbnailGridIconActivated == that.getThumbnailGridIconActivated())
                 && (this.editAnnotationsIconActivated == that.getEditAnnotationsIconActivated());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // An XOR chain over all twelve ints in constructor order. With iconsColor -1 (opaque
        // white), the first steps give 1, then 1000003, then 1000003 ^ -1 = -1000004. Keep this
        // field list in step with equals.
        int h = 1;
        h *= 1000003;
        h ^= iconsColor;
        h *= 1000003;
        h ^= iconsColorActivated;
        h *= 1000003;
        h ^= outlineIcon;
        h *= 1000003;
        h ^= searchIcon;
        h *= 1000003;
        h ^= thumbnailGridIcon;
        h *= 1000003;
        h ^= editAnnotationsIcon;
        h *= 1000003;
        h ^= shareIcon;
        h *= 1000003;
        h ^= printIcon;
        h *= 1000003;
        h ^= outlineIconActivated;
        h *= 1000003;
        h ^= searchIconActivated;
        h *= 1000003;
        h ^= thumbnailGridIconActivated;
        h *= 1000003;
        h ^= editAnnotationsIconActivated;
        return h;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to recreate single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<AutoParcel_ActionBarIconsThemeConfiguration> CREATOR = new Parcelable.Creator<AutoParcel_ActionBarIconsThemeConfiguration>() {
        @Override
        public AutoParcel_ActionBarIconsThemeConfiguration createFromParcel(Parcel in) {
            return new AutoParcel_ActionBarIconsThemeConfiguration(in);
        }

        @Override
        public AutoParcel_ActionBarIconsThemeConfiguration[] newArray(int size) {
            return new AutoParcel_ActionBarIconsThemeConfiguration[size];
        }
    };

    private AutoParcel_ActionBarIconsThemeConfiguration(Parcel in) {
        // Makes twelve reads in write order, and each Integer is unboxed into an int parameter. A
        // Parcel that does not have this exact layout can fail here with a cast error or a null
        // unboxing error.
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
            (Integer) in.readValue(classLoader));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout. Adding or moving a field requires the same change
        // in the reading constructor, or later values will be read into the wrong fields.
        dest.writeValue(iconsColor);
        dest.writeValue(iconsColorActivated);
        dest.writeValue(outlineIcon);
        dest.writeValue(searchIcon);
        dest.writeValue(thumbnailGridIcon);
        dest.writeValue(editAnnotationsIcon);
        dest.writeValue(shareIcon);
        dest.writeValue(printIcon);
        dest.writeValue(outlineIconActivated);
        dest.writeValue(searchIconActivated);
        dest.writeValue(thumbnailGridIconActivated);
        dest.writeValue(editAnnotationsIconActivated);
    }

    /**
     * Handed to readValue. All values in this Parcel are boxed primitives, so no custom classes
     * need resolving.
     */
    static private final ClassLoader classLoader = AutoParcel_ActionBarIconsThemeConfiguration.class.getClassLoader();

}
