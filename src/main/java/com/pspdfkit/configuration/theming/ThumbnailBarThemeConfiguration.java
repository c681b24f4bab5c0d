package com.pspdfkit.configuration.theming;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

/**
 * Encapsulates look and feel of the thumbnail bar.
 *
 * In order to create a new ThumbnailBarThemeConfiguration instance, initialize {@link Builder} with
 * default parameters from a custom attribute and style.
 * <pre>
 *     {@code
 *     <declare-styleable name="pspdf__ThumbnailBar">
 *         <attr name="pspdf__backgroundColor" format="color" />
 *         <attr name="pspdf__thumbnailBorderColor" format="color" />
 *         <attr name="pspdf__thumbnailWidth" format="dimension" />
 *         <attr name="pspdf__thumbnailHeight" format="dimension" />
 *     </declare-styleable>
 *     <attr name="pspdf__thumbnailBarStyle" format="reference" />
 *     <style name="pspdf__ThumbnailBar" />
 *     }
 * </pre>
 *
 * @see com.pspdfkit.R.attr#pspdf__thumbnailBarStyle
 */
public abstract class ThumbnailBarThemeConfiguration implements Parcelable {

    /**
     * Returns the background color for the thumbnail bar.
     */
    public abstract int getBackgroundColor();

    /**
     * Returns the thumbnail width in pixels. See {@link Builder#setThumbnailWidth(int)}
     * and {@link Builder#setThumbnailHeight(int)} for further information.
     *
     * @see R.attr#pspdf__thumbnailBarStyle
     */
    public abstract int getThumbnailWidth();

    /**
     * Returns the thumbnail height in pixels. See {@link Builder#setThumbnailWidth(int)}
     * and {@link Builder#setThumbnailHeight(int)} for further information.
     *
     * @see R.attr#pspdf__thumbnailBarStyle
     */
    public abstract int getThumbnailHeight();

    /**
     * Returns the color for thumbnail border.
     */
    public abstract int getThumbnailBorderColor();

    /**
     * Collects the thumbnail bar settings. The constructor preloads every field from the theme, so
     * build() always has values even when no setter is called.
     */
    public static class Builder {
        private int backgroundColor;
        private int thumbnailWidth;
        private int thumbnailHeight;
        private int thumbnailBorderColor;

        public Builder(@NonNull Context context) {
            // Attributes are resolved from the theme's pspdf__thumbnailBarStyle first, then from
            // the pspdf__ThumbnailBar style. Passing null as the attribute set means only theme
            // values are read, never values from an XML tag.
            final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                    null, R.styleable.pspdf__ThumbnailBar, R.attr.pspdf__thumbnailBarStyle, R.style.pspdf__ThumbnailBar);
            final Resources resources = context.getResources();

            // If neither the theme nor the default style defines a background color, the library's
            // pspdf__color resource is used.
            backgroundColor = styledAttributes.getColor(R.styleable.pspdf__ThumbnailBar_pspdf__backgroundColor,
                    ContextCompat.getColor(context, R.color.pspdf__color));

            // If no border color is themed, the border falls back to plain black.
            thumbnailBorderColor = styledAttributes.getColor(R.styleable.pspdf__ThumbnailBar_pspdf__thumbnailBorderColor,
                    ContextCompat.getColor(context, android.R.color.black));

            // The dimensions go through the setters rather than straight into the fields, so a
            // themed or default size of 0 or less makes the constructor throw
            // IllegalArgumentException.
            setThumbnailWidth(styledAttributes.getDimensionPixelSize(R.styleable.pspdf__ThumbnailBar_pspdf__thumbnailWidth,
                    resources.getDimensionPixelSize(R.dimen.pspdf__thumbnail_width)));
            setThumbnailHeight(styledAttributes.getDimensionPixelSize(R.styleable.pspdf__ThumbnailBar_pspdf__thumbnailHeight,
                    resources.getDimensionPixelSize(R.dimen.pspdf__thumbnail_height)));

            // The TypedArray must be recycled only after the last read. Moving this up would
            // invalidate the remaining lookups, and leaving it out would leak the pooled array.
            styledAttributes.recycle();
        }

        @NonNull
        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Sets the width of thumbnail in pixels.
         */
        @NonNull
        public Builder setThumbnailWidth(int thumbnailWidth) {
            // Zero or negative sizes are rejected because a thumbnail needs a positive pixel area.
            // Both the constructor and callers are checked here.
            if (thumbnailWidth <= 0) {
                throw new IllegalArgumentException("Thumbnail width has to be larger than 0.");
            }
            this.thumbnailWidth = thumbnailWidth;
            return this;
        }

        /**
         * Sets the height of thumbnail in pixels.
         */
        @NonNull
        public Builder setThumbnailHeight(int thumbnailHeight) {
            if (thumbnailHeight <= 0) {
                throw new IllegalArgumentException("Thumbnail height has to be larger than 0.");
            }
            this.thumbnailHeight = thumbnailHeight;
            return this;
        }

        /**
         * Sets the color for the thumbnail border.
         */
        @NonNull
        public Builder setThumbnailBorderColor(@ColorInt int color) {
            this.thumbnailBorderColor = color;
            return this;
        }

        @NonNull
        public ThumbnailBarThemeConfiguration build() {
            // Colors are passed on unchecked, while width and height are guaranteed positive by
            // the setters.
            return new AutoParcel_ThumbnailBarThemeConfiguration(backgroundColor, thumbnailWidth, thumbnailHeight, thumbnailBorderColor);
        }
    }
}
