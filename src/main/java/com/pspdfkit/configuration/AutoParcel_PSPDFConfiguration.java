/*
 * An immutable value object holding two dozen viewer settings, including scrolling, fitting, zoom,
 * colour filters, cache sizes, text selection and sharing, annotation and theme
 * sub-configurations, autosave, page padding and playback flags. The public constructor validates
 * the four required references and stores every value; the getters simply return them. Equality
 * and hashing compare every field, so two instances built from the same values act as one key in
 * maps and sets. To cross process or activity boundaries, writeToParcel flattens the fields in a
 * fixed order, and CREATOR rebuilds an instance through the private Parcel constructor, which
 * reads them back in that same order.
 */
package com.pspdfkit.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.configuration.annotations.AnnotationEditingConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.configuration.rendering.AnnotationRenderConfiguration;
import com.pspdfkit.configuration.theming.DocumentThemeConfiguration;
import com.pspdfkit.configuration.theming.PasswordViewThemeConfiguration;

/**
 * Concrete, final implementation of the abstract configuration type; instances never change after
 * construction because every field is final and no setter exists.
 */
final class AutoParcel_PSPDFConfiguration extends PSPDFConfiguration {

    private final String licenseKey;
    private final PageScrollDirection scrollDirection;
    private final PageScrollMode scrollMode;
    private final PageFitMode fitMode;
    private final boolean scrollbarsEnabled;
    private final int backgroundColor;
    /**
     * Boxed so that absence can be expressed as null; equals, hashCode and parceling all handle
     * the null case.
     */
    private final Integer loadingProgressDrawable;
    private final int memoryCacheSize;
    private final int diskCacheSize;
    private final boolean invertColors;
    private final boolean toGrayscale;
    private final float startZoomScale;
    private final float maxZoomScale;
    private final boolean zoomOutBounce;
    private final boolean textSelectionEnabled;
    private final boolean textSharingEnabled;
    /**
     * This and the next three sub-configurations are not null-checked in the constructor, so each
     * may be null, and every comparison treats null as a legitimate value.
     */
    private final AnnotationEditingConfiguration annotationEditingConfiguration;
    private final AnnotationRenderConfiguration annotationRenderConfiguration;
    private final PasswordViewThemeConfiguration passwordViewThemeConfiguration;
    private final DocumentThemeConfiguration documentThemeConfiguration;
    private final boolean autosaveEnabled;
    private final int pagePadding;
    private final boolean videoPlaybackEnabled;
    private final boolean lastViewedPageRestorationEnabled;

    /**
     * Package-private so that only code in this package, such as a builder, creates instances;
     * arguments are stored in the same order in which they are parcelled.
     */
    AutoParcel_PSPDFConfiguration(
            String licenseKey,
            PageScrollDirection scrollDirection,
            PageScrollMode scrollMode,
            PageFitMode fitMode,
            boolean scrollbarsEnabled,
            int backgroundColor,
            Integer loadingProgressDrawable,
            int memoryCacheSize,
            int diskCacheSize,
            boolean invertColors,
            boolean toGrayscale,
            float startZoomScale,
            float maxZoomScale,
            boolean zoomOutBounce,
            boolean textSelectionEnabled,
            boolean textSharingEnabled,
            AnnotationEditingConfiguration annotationEditingConfiguration,
            AnnotationRenderConfiguration annotationRenderConfiguration,
            PasswordViewThemeConfiguration passwordViewThemeConfiguration,
            DocumentThemeConfiguration documentThemeConfiguration,
            boolean autosaveEnabled,
            int pagePadding,
            boolean videoPlaybackEnabled,
            boolean lastViewedPageRestorationEnabled) {
        // Only the license key, scroll direction, scroll mode and fit mode are mandatory. They are
        // checked one after another, so if several are null the exception names the first in this
        // order, using the getter name so the caller sees which accessor would have failed.
        if (licenseKey == null) {
            throw new NullPointerException("Null getLicenseKey");
        }
        this.licenseKey = licenseKey;
        if (scrollDirection == null) {
            throw new NullPointerException("Null getScrollDirection");
        }
        this.scrollDirection = scrollDirection;
        if (scrollMode == null) {
            throw new NullPointerException("Null getScrollMode");
        }
        this.scrollMode = scrollMode;
        if (fitMode == null) {
            throw new NullPointerException("Null getFitMode");
        }
        this.fitMode = fitMode;
        // Primitive values need no check, and the nullable references are stored as given, without
        // copying.
        this.scrollbarsEnabled = scrollbarsEnabled;
        this.backgroundColor = backgroundColor;
        this.loadingProgressDrawable = loadingProgressDrawable;
        this.memoryCacheSize = memoryCacheSize;
        this.diskCacheSize = diskCacheSize;
        this.invertColors = invertColors;
        this.toGrayscale = toGrayscale;
        this.startZoomScale = startZoomScale;
        this.maxZoomScale = maxZoomScale;
        this.zoomOutBounce = zoomOutBounce;
        this.textSelectionEnabled = textSelectionEnabled;
        this.textSharingEnabled = textSharingEnabled;
        this.annotationEditingConfiguration = annotationEditingConfiguration;
        this.annotationRenderConfiguration = annotationRenderConfiguration;
        this.passwordViewThemeConfiguration = passwordViewThemeConfiguration;
        this.documentThemeConfiguration = documentThemeConfiguration;
        this.autosaveEnabled = autosaveEnabled;
        this.pagePadding = pagePadding;
        this.videoPlaybackEnabled = videoPlaybackEnabled;
        this.lastViewedPageRestorationEnabled = lastViewedPageRestorationEnabled;
    }

    @Override
    public String getLicenseKey() {
        return licenseKey;
    }

    @Override
    public PageScrollDirection getScrollDirection() {
        return scrollDirection;
    }

    @Override
    public PageScrollMode getScrollMode() {
        return scrollMode;
    }

    @Override
    public PageFitMode getFitMode() {
        return fitMode;
    }

    @Override
    public boolean isScrollbarsEnabled() {
        return scrollbarsEnabled;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public Integer getLoadingProgressDrawable() {
        return loadingProgressDrawable;
    }

    @Override
    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    @Override
    public int getDiskCacheSize() {
        return diskCacheSize;
    }

    @Override
    public boolean isInvertColors() {
        return invertColors;
    }

    @Override
    public boolean isToGrayscale() {
        return toGrayscale;
    }

    @Override
    public float getStartZoomScale() {
        return startZoomScale;
    }

    @Override
    public float getMaxZoomScale() {
        return maxZoomScale;
    }

    @Override
    public boolean shouldZoomOutBounce() {
        return zoomOutBounce;
    }

    @Override
    public boolean isTextSelectionEnabled() {
        return textSelectionEnabled;
    }

    @Override
    public boolean isTextSharingEnabled() {
        return textSharingEnabled;
    }

    @Override
    public AnnotationEditingConfiguration getAnnotationEditingConfiguration() {
        return annotationEditingConfiguration;
    }

    @Override
    public AnnotationRenderConfiguration getAnnotationRenderConfiguration() {
        return annotationRenderConfiguration;
    }

    @Override
    public PasswordViewThemeConfiguration getPasswordViewThemeConfiguration() {
        return passwordViewThemeConfiguration;
    }

    @Override
    public DocumentThemeConfiguration getDocumentThemeConfiguration() {
        return documentThemeConfiguration;
    }

    @Override
    public boolean isAutosaveEnabled() {
        return autosaveEnabled;
    }

    @Override
    public int getPagePadding() {
        return pagePadding;
    }

    @Override
    public boolean isVideoPlaybackEnabled() {
        return videoPlaybackEnabled;
    }

    @Override
    public boolean isLastViewedPageRestorationEnabled() {
        return lastViewedPageRestorationEnabled;
    }

    /**
     * Builds a single line in the form PSPDFConfiguration{getLicenseKey=...,
     * getScrollDirection=..., ...}, labelling each value with its getter name; null
     * sub-configurations print as the text null.
     */
    @Override
    public String toString() {
        return "PSPDFConfiguration{"
                + "getLicenseKey=" + licenseKey + ", "
                + "getScrollDirection=" + scrollDirection + ", "
                + "getScrollMode=" + scrollMode + ", "
                + "getFitMode=" + fitMode + ", "
                + "isScrollbarsEnabled=" + scrollbarsEnabled + ", "
                + "getBackgroundColor=" + backgroundColor + ", "
                + "getLoadingProgressDrawable=" + loadingProgressDrawable + ", "
                + "getMemoryCacheSize=" + memoryCacheSize + ", "
                + "getDiskCacheSize=" + diskCacheSize + ", "
                + "isInvertColors=" + invertColors + ", "
                + "isToGrayscale=" + toGrayscale + ", "
                + "getStartZoomScale=" + startZoomScale + ", "
                + "getMaxZoomScale=" + maxZoomScale + ", "
                + "shouldZoomOutBounce=" + zoomOutBounce + ", "
                + "isTextSelectionEnabled=" + textSelectionEnabled + ", "
                + "isTextSharingEnabled=" + textSharingEnabled + ", "
                + "getAnnotationEditingConfiguration=" + annotationEditingConfiguration + ", "
                + "getAnnotationRenderConfiguration=" + annotationRenderConfiguration + ", "
                + "getPasswordViewThemeConfiguration=" + passwordViewThemeConfiguration + ", "
                + "getDocumentThemeConfiguration=" + documentThemeConfiguration + ", "
                + "isAutosaveEnabled=" + autosaveEnabled + ", "
                + "getPagePadding=" + pagePadding + ", "
                + "isVideoPlaybackEnabled=" + videoPlaybackEnabled + ", "
                + "isLastViewedPageRestorationEnabled=" + lastViewedPageRestorationEnabled
                + "}";
    }

    /**
     * Identity is checked first as a shortcut; any other object must be a PSPDFConfiguration, not
     * necessarily this class, so another implementation with matching getter results also compares
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PSPDFConfiguration) {
            PSPDFConfiguration that = (PSPDFConfiguration) o;
            // The first four fields are dereferenced directly because the constructor rejects null
            // for them; the boxed drawable and the four sub-configurations use a null-aware
            // comparison in which two nulls count as equal.
            return (this.licenseKey.equals(that.getLicenseKey()))
                    && (this.scrollDirection.equals(that.getScrollDirection()))
                    && (this.scrollMode.equals(that.getScrollMode()))
                    && (this.fitMode.equals(that.getFitMode()))
                    && (this.scrollbarsEnabled == that.isScrollbarsEnabled())
                    && (this.backgroundColor == that.getBackgroundColor())
                    && ((this.loadingProgressDrawable == null) ? (that.getLoadingProgressDrawable() == null) : this.loadingProgressDrawable.equals(that.getLoadingProgressDrawable()))
                    && (this.memoryCacheSize == that.getMemoryCacheSize())
                    && (this.diskCacheSize == that.getDiskCacheSize())
                    && (this.invertColors == that.isInvertColors())
                    && (this.toGrayscale == that.isToGrayscale())
                    && (Float.floatToIntBits(this.startZoomScale) == Float.floatToIntBits(that.getStartZoomScale()))
                    && (Float.floatToIntBits(this.maxZoomScale) == Float.floatToIntBits(that.getMaxZoomScale()))
                    && (this.zoomOutBounce == that.shouldZoomOutBounce())
                    && (this.textSelectionEnabled == that.isTextSelectionEnabled())
                    && (this.textSharingEnabled == that.isTextSharingEnabled())
                    && ((this.annotationEditingConfiguration == null) ? (that.getAnnotationEditingConfiguration() == null) : this.annotationEditingConfiguration.equals(that.getAnnotationEditingConfiguration()))
                    && ((this.annotationRenderConfiguration == null) ? (that.getAnnotationRenderConfiguration() == null) : this.annotationRenderConfiguration.equals(that.getAnnotationRenderConfiguration()))
                    && ((this.passwordViewThemeConfiguration == null) ? (that.getPasswordViewThemeConfiguration() == null) : this.passwordViewThemeConfiguration.equals(that.getPasswordViewThemeConfiguration()))
                    && ((this.documentThemeConfiguration == null) ? (that.getDocumentThemeConfiguration() == null) : this.documentThemeConfiguration.equals(that.getDocumentThemeConfiguration()))
                    && (this.autosaveEnabled == that.isAutosaveEnabled())
                    && (this.pagePadding == that.getPagePadding())
                    && (this.videoPlaybackEnabled == that.isVideoPlaybackEnabled())
                    && (this.lastViewedPageRestorationEnabled == that.isLastViewedPageRestorationEnabled());
        }
        return false;
    }

    /**
     * Folds each field into an accumulator by multiplying by the prime 1000003 and then XOR-ing in
     * the field's hash, in the same order as equals, so equal objects always produce equal hashes.
     * Integer overflow just wraps around and is harmless here.
     */
    @Override
    public int hashCode() {
        int hash = 1;
        // Example: starting from 1, the first multiply gives 1000003, and XOR with the license
        // key's hash h leaves 1000003 ^ h before the next multiply.
        hash *= 1000003;
        hash ^= licenseKey.hashCode();
        hash *= 1000003;
        hash ^= scrollDirection.hashCode();
        hash *= 1000003;
        hash ^= scrollMode.hashCode();
        hash *= 1000003;
        hash ^= fitMode.hashCode();
        hash *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so a flag
        // contributes the same as its boxed form would.
        hash ^= scrollbarsEnabled ? 1231 : 1237;
        hash *= 1000003;
        hash ^= backgroundColor;
        hash *= 1000003;
        // Null optional values contribute 0, matching the null-aware comparison in equals.
        hash ^= (loadingProgressDrawable == null) ? 0 : this.loadingProgressDrawable.hashCode();
        hash *= 1000003;
        hash ^= memoryCacheSize;
        hash *= 1000003;
        hash ^= diskCacheSize;
        hash *= 1000003;
        hash ^= invertColors ? 1231 : 1237;
        hash *= 1000003;
        hash ^= toGrayscale ? 1231 : 1237;
        hash *= 1000003;
        hash ^= Float.floatToIntBits(startZoomScale);
        hash *= 1000003;
        hash ^= Float.floatToIntBits(maxZoomScale);
        hash *= 1000003;
        hash ^= zoomOutBounce ? 1231 : 1237;
        hash *= 1000003;
        hash ^= textSelectionEnabled ? 1231 : 1237;
        hash *= 1000003;
        hash ^= textSharingEnabled ? 1231 : 1237;
        hash *= 1000003;
        hash ^= (annotationEditingConfiguration == null) ? 0 : this.annotationEditingConfiguration.hashCode();
        hash *= 1000003;
        hash ^= (annotationRenderConfiguration == null) ? 0 : this.annotationRenderConfiguration.hashCode();
        hash *= 1000003;
        hash ^= (passwordViewThemeConfiguration == null) ? 0 : this.passwordViewThemeConfiguration.hashCode();
        hash *= 1000003;
        hash ^= (documentThemeConfiguration == null) ? 0 : this.documentThemeConfiguration.hashCode();
        hash *= 1000003;
        hash ^= autosaveEnabled ? 1231 : 1237;
        hash *= 1000003;
        hash ^= pagePadding;
        hash *= 1000003;
        hash ^= videoPlaybackEnabled ? 1231 : 1237;
        hash *= 1000003;
        hash ^= lastViewedPageRestorationEnabled ? 1231 : 1237;
        return hash;
    }

    /**
     * Required by the Android Parcelable contract; the framework looks up this static field by
     * name to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<AutoParcel_PSPDFConfiguration> CREATOR
            = new Parcelable.Creator<AutoParcel_PSPDFConfiguration>() {
        @Override
        public AutoParcel_PSPDFConfiguration createFromParcel(Parcel in) {
            return new AutoParcel_PSPDFConfiguration(in);
        }

        @Override
        public AutoParcel_PSPDFConfiguration[] newArray(int size) {
            return new AutoParcel_PSPDFConfiguration[size];
        }
    };

    /**
     * Passed to every readValue call so that classes from this library, such as the enums and
     * sub-configurations, can be resolved during unmarshalling rather than relying on a default
     * loader that may not see application classes.
     */
    private static final ClassLoader classLoader = AutoParcel_PSPDFConfiguration.class.getClassLoader();

    /**
     * Rebuilds an instance from a Parcel by delegating to the public constructor, so the same null
     * checks apply to data read from a parcel.
     */
    @SuppressWarnings({"unchecked", "CloneDoesntCallSuperClone"})
    private AutoParcel_PSPDFConfiguration(Parcel in) {
        // The reads must occur in exactly the order writeToParcel writes them, because Parcel
        // values carry no names; swapping two entries would feed values to the wrong parameters or
        // throw ClassCastException. Boxed Boolean, Integer and Float results are unboxed for the
        // primitive parameters, which works because writeToParcel never writes null for those
        // positions.
        this(
                (String) in.readValue(classLoader),
                (PageScrollDirection) in.readValue(classLoader),
                (PageScrollMode) in.readValue(classLoader),
                (PageFitMode) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (Integer) in.readValue(classLoader),
                (Integer) in.readValue(classLoader),
                (Integer) in.readValue(classLoader),
                (Integer) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (Float) in.readValue(classLoader),
                (Float) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (AnnotationEditingConfiguration) in.readValue(classLoader),
                (AnnotationRenderConfiguration) in.readValue(classLoader),
                (PasswordViewThemeConfiguration) in.readValue(classLoader),
                (DocumentThemeConfiguration) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (Integer) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader));
    }

    /**
     * Writes each field with writeValue, which tags the value with its type so readValue can
     * restore it, including nulls for the optional references. Any new field must be added here
     * and to the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(licenseKey);
        dest.writeValue(scrollDirection);
        dest.writeValue(scrollMode);
        dest.writeValue(fitMode);
        // Primitives are autoboxed here and come back as Boolean, Integer or Float, matching the
        // casts on the reading side.
        dest.writeValue(scrollbarsEnabled);
        dest.writeValue(backgroundColor);
        dest.writeValue(loadingProgressDrawable);
        dest.writeValue(memoryCacheSize);
        dest.writeValue(diskCacheSize);
        dest.writeValue(invertColors);
        dest.writeValue(toGrayscale);
        dest.writeValue(startZoomScale);
        dest.writeValue(maxZoomScale);
        dest.writeValue(zoomOutBounce);
        dest.writeValue(textSelectionEnabled);
        dest.writeValue(textSharingEnabled);
        dest.writeValue(annotationEditingConfiguration);
        dest.writeValue(annotationRenderConfiguration);
        dest.writeValue(passwordViewThemeConfiguration);
        dest.writeValue(documentThemeConfiguration);
        dest.writeValue(autosaveEnabled);
        dest.writeValue(pagePadding);
        dest.writeValue(videoPlaybackEnabled);
        dest.writeValue(lastViewedPageRestorationEnabled);
    }

    /**
     * Reports no special contents, such as file descriptors, in the parcelled form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
