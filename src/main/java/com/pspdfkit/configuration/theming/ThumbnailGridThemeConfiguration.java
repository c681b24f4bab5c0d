package com.pspdfkit.configuration.theming;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

/**
 * Encapsulates look and feel of the thumbnail grid.
 *
 * In order to create a new ThumbnailGridThemeConfiguration instance, initialize {@link Builder} with
 * default parameters from a custom attribute and style.
 * <pre>
 *     {@code
 *     <declare-styleable name="pspdf__ThumbnailGrid">
 *         <attr name="pspdf__backgroundColor" format="color" />
 *         <attr name="pspdf__itemLabelTextStyle" format="reference"/>
 *         <attr name="pspdf__itemLabelBackground" format="reference"/>
 *     </declare-styleable>
 *     <attr name="pspdf__thumbnailGridStyle" format="reference" />
 *     <style name="pspdf__ThumbnailGrid" />
 *     }
 * </pre>
 *
 * @see com.pspdfkit.R.attr#pspdf__thumbnailGridStyle
 */
public abstract class ThumbnailGridThemeConfiguration implements Parcelable {

    /**
     * Returns the background color for the thumbnail grid.
     */
    public abstract int getBackgroundColor();

    /**
     * Returns the style of the label text style for pages in thumbnail view.
     */
    public abstract int getItemLabelTextStyle();

    /**
     * Returns the background of the label for pages in thumbnail view.
     */
    public abstract int getItemLabelBackground();

    /**
     * Collects the thumbnail grid settings. The constructor preloads all three fields from the
     * theme, so build() never sees unset values.
     */
    public static class Builder {
        private int backgroundColor;
        private int itemLabelTextStyle;
        private int itemLabelBackground;

        public Builder(@NonNull Context context) {
            // Lookup order is the theme's pspdf__thumbnailGridStyle, then the pspdf__ThumbnailGrid
            // style. A null attribute set means no per-view XML values are consulted.
            final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                    null, R.styleable.pspdf__ThumbnailGrid, R.attr.pspdf__thumbnailGridStyle, R.style.pspdf__ThumbnailGrid);

            backgroundColor = styledAttributes.getColor(R.styleable.pspdf__ThumbnailGrid_pspdf__backgroundColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_gray_light));
            // The label style and background are stored as resource ids, not resolved objects.
            // Without a themed value they default to the library's own style and drawable.
            itemLabelTextStyle = styledAttributes.getResourceId(R.styleable.pspdf__ThumbnailGrid_pspdf__itemLabelTextStyle,
                    R.style.pspdf__ThumbnailGridItemLabelDefStyle);
            itemLabelBackground = styledAttributes.getResourceId(R.styleable.pspdf__ThumbnailGrid_pspdf__itemLabelBackground,
                    R.drawable.pspdf__grid_list_label_background);

            // Recycle only after all three reads. The TypedArray cannot be used afterwards.
            styledAttributes.recycle();
        }

        @NonNull
        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Sets the thumbnail grid item label style given by resource id.
         */
        @NonNull
        public Builder setItemLabelTextStyle(@StyleRes int itemLabelTextStyle) {
            // The id is stored without being validated or resolved, so an invalid id only surfaces
            // when it is applied.
            this.itemLabelTextStyle = itemLabelTextStyle;
            return this;
        }

        /**
         * Sets the thumbnail grid item label background given by resource id.
         */
        @NonNull
        public Builder setItemLabelBackground(@DrawableRes int itemLabelBackground) {
            this.itemLabelBackground = itemLabelBackground;
            return this;
        }

        @NonNull
        public ThumbnailGridThemeConfiguration build() {
            // The values are passed through as-is. No checks happen at build time.
            return new AutoParcel_ThumbnailGridThemeConfiguration(backgroundColor, itemLabelTextStyle, itemLabelBackground);
        }
    }
}
