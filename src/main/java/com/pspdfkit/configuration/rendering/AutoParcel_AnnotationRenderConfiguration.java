/*
 * Stores a fixed set of rendering options as an immutable value: a list of annotation types to
 * leave out, plus four colour values for link annotations. The public constructor rejects a null
 * list. equals and hashCode cover all five values, so configurations built in different ways
 * compare equal when every value matches. writeToParcel and the private Parcel constructor form a
 * pair that must keep the same field order, and CREATOR is the entry point Android uses to rebuild
 * an instance from a Parcel.
 */
package com.pspdfkit.configuration.rendering;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;

final class AutoParcel_AnnotationRenderConfiguration extends AnnotationRenderConfiguration {

    /**
     * The constructor keeps the list reference it is given, and the getter returns that same
     * object. A caller that changes the list after construction therefore also changes this
     * configuration's contents, equality and hash code.
     */
    private final ArrayList<AnnotationType> excludedAnnotationTypes;
    private final int linkAnnotationBackgroundColor;
    private final int linkAnnotationBorderColor;
    private final int linkAnnotationHighlightBackgroundColor;
    private final int linkAnnotationHighlightBorderColor;

    AutoParcel_AnnotationRenderConfiguration(
            ArrayList<AnnotationType> excludedAnnotationTypes,
            int linkAnnotationBackgroundColor,
            int linkAnnotationBorderColor,
            int linkAnnotationHighlightBackgroundColor,
            int linkAnnotationHighlightBorderColor) {
        // Failing here means equals, hashCode and toString can dereference the list without null
        // checks of their own.
        if (excludedAnnotationTypes == null) {
            throw new NullPointerException("Null excludedAnnotationTypes");
        }
        this.excludedAnnotationTypes = excludedAnnotationTypes;
        this.linkAnnotationBackgroundColor = linkAnnotationBackgroundColor;
        this.linkAnnotationBorderColor = linkAnnotationBorderColor;
        this.linkAnnotationHighlightBackgroundColor = linkAnnotationHighlightBackgroundColor;
        this.linkAnnotationHighlightBorderColor = linkAnnotationHighlightBorderColor;
    }

    @Override
    public ArrayList<AnnotationType> getExcludedAnnotationTypes() {
        return excludedAnnotationTypes;
    }

    @Override
    public int getLinkAnnotationBackgroundColor() {
        return linkAnnotationBackgroundColor;
    }

    @Override
    public int getLinkAnnotationBorderColor() {
        return linkAnnotationBorderColor;
    }

    @Override
    public int getLinkAnnotationHighlightBackgroundColor() {
        return linkAnnotationHighlightBackgroundColor;
    }

    @Override
    public int getLinkAnnotationHighlightBorderColor() {
        return linkAnnotationHighlightBorderColor;
    }

    @Override
    public String toString() {
        return "AnnotationRenderConfiguration{"
                + "excludedAnnotationTypes=" + excludedAnnotationTypes + ", "
                + "linkAnnotationBackgroundColor=" + linkAnnotationBackgroundColor + ", "
                + "linkAnnotationBorderColor=" + linkAnnotationBorderColor + ", "
                + "linkAnnotationHighlightBackgroundColor=" + linkAnnotationHighlightBackgroundColor + ", "
                + "linkAnnotationHighlightBorderColor=" + linkAnnotationHighlightBorderColor
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any AnnotationRenderConfiguration, not only this class, and reads the other side
        // through its getters. The list comparison uses ArrayList.equals, so two lists with the
        // same types in a different order are not equal.
        if (o instanceof AnnotationRenderConfiguration) {
            AnnotationRenderConfiguration that = (AnnotationRenderConfiguration) o;
            return (this.excludedAnnotationTypes.equals(that.getExcludedAnnotationTypes()))
                 && (this.linkAnnotationBackgroundColor == that.getLinkAnnotationBackgroundColor())
                 && (this.linkAnnotationBorderColor == that.getLinkAnnotationBorderColor())
                 && (this.linkAnnotationHighlightBackgroundColor == that.getLinkAnnotationHighlightBackgroundColor())
                 && (this.linkAnnotationHighlightBorderColor == that.getLinkAnnotationHighlightBorderColor());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in the next value, so field order shapes
        // the result: h starts at 1, becomes 1000003, and is then XORed with the list's hash. It
        // stays consistent with equals because both use the same five values.
        int h = 1;
        h *= 1000003;
        h ^= excludedAnnotationTypes.hashCode();
        h *= 1000003;
        h ^= linkAnnotationBackgroundColor;
        h *= 1000003;
        h ^= linkAnnotationBorderColor;
        h *= 1000003;
        h ^= linkAnnotationHighlightBackgroundColor;
        h *= 1000003;
        h ^= linkAnnotationHighlightBorderColor;
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoParcel_AnnotationRenderConfiguration> CREATOR = new Parcelable.Creator<AutoParcel_AnnotationRenderConfiguration>() {
        @Override
        public AutoParcel_AnnotationRenderConfiguration createFromParcel(Parcel in) {
            return new AutoParcel_AnnotationRenderConfiguration(in);
        }

        @Override
        public AutoParcel_AnnotationRenderConfiguration[] newArray(int size) {
            return new AutoParcel_AnnotationRenderConfiguration[size];
        }
    };

    @SuppressWarnings("unchecked")
    private AutoParcel_AnnotationRenderConfiguration(Parcel in) {
        // Values are read in the order writeToParcel writes them. The Integer casts are unboxed
        // into the int parameters, and the list passes through the constructor's null check again.
        this(
            (ArrayList<AnnotationType>) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader),
            (Integer) in.readValue(classLoader));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each int into an Integer tagged with its type, which is why the reading
        // constructor casts each of these back to Integer.
        dest.writeValue(excludedAnnotationTypes);
        dest.writeValue(linkAnnotationBackgroundColor);
        dest.writeValue(linkAnnotationBorderColor);
        dest.writeValue(linkAnnotationHighlightBackgroundColor);
        dest.writeValue(linkAnnotationHighlightBorderColor);
    }

    /**
     * Passed to readValue for resolving the classes of the values it unpacks. It is only used when
     * createFromParcel runs, which happens after class initialization has finished.
     */
    static private final ClassLoader classLoader = AutoParcel_AnnotationRenderConfiguration.class.getClassLoader();

}
