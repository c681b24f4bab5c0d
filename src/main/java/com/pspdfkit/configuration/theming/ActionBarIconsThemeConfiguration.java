/*
 * Describes the action bar icon drawables and the two icon tint colours, for normal and activated
 * states, as an abstract Parcelable value. Builder reads starting values from the context's theme
 * and lets callers override any of them with chained setters. build() then hands all twelve values
 * to the concrete subclass in one fixed argument order. Callers see a built configuration only
 * through the abstract getters.
 */
package com.pspdfkit.configuration.theming;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

public abstract class ActionBarIconsThemeConfiguration implements Parcelable {

    /**
     * Collects values in mutable fields, and every setter returns the same Builder for chaining.
     * build() may be called more than once; each call produces a new configuration from the
     * current field values.
     */
    public static class Builder {

        /**
         * Share and print have a single drawable each. Outline, search, thumbnail grid and edit
         * annotations each also have an activated counterpart in the second group below.
         */
        private int iconsColor;
        private int outlineIcon;
        private int searchIcon;
        private int thumbnailGridIcon;
        private int editAnnotationsIcon;
        private int shareIcon;
        private int printIcon;

        private int iconsColorActivated;
        private int outlineIconActivated;
        private int searchIconActivated;
        private int thumbnailGridIconActivated;
        private int editAnnotationsIconActivated;

        public Builder(@NonNull Context context) {
            // Values come from the pspdf__ActionBarIcons styleable, resolved through the
            // pspdf__actionBarIconsStyle theme attribute with the pspdf__ActionBarIcons style as
            // fallback. Passing a null attribute set means only the theme and styles supply
            // values.
            TypedArray actionBarIconsThemeAttributes = context.getTheme()
                    .obtainStyledAttributes(null, R.styleable.pspdf__ActionBarIcons,
                            R.attr.pspdf__actionBarIconsStyle, R.style.pspdf__ActionBarIcons);

            // If the theme sets no colour, the default is the library's white colour resource,
            // looked up through ContextCompat for this context.
            iconsColor = actionBarIconsThemeAttributes.getColor(R.styleable.pspdf__ActionBarIcons_pspdf__iconsColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_white));

            // Each getResourceId call falls back to a built-in drawable when the attribute is not
            // set, so these fields hold a drawable id even with an empty theme.
            outlineIcon = actionBarIconsThemeAttributes.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__outlineIcon, R.drawable.pspdf__ic_outline);
            searchIcon = actionBarIconsThemeAttributes.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__searchIcon, R.drawable.pspdf__ic_search);
            thumbnailGridIcon = actionBarIconsThemeAttributes.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__gridIcon, R.drawable.pspdf__ic_thumbnails);
            editAnnotationsIcon = actionBarIconsThemeAttributes.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__editAnnotationsIcon, R.drawable.pspdf__ic_edit_annotations);
            shareIcon = actionBarIconsThemeAttributes.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__shareIcon, R.drawable.pspdf__ic_share);
            printIcon = actionBarIconsThemeAttributes.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__printIcon, R.drawable.pspdf__ic_print);

            iconsColorActivated = actionBarIconsThemeAttributes.getColor(R.styleable.pspdf__ActionBarIcons_pspdf__iconsColorActivated,
                    ContextCompat.getColor(context, R.color.pspdf__color_white));

            // The activated defaults reuse the normal drawables, except the thumbnail grid, which
            // falls back to a separate active variant.
            outlineIconActivated = actionBarIconsThemeAttributes.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__outlineIconActivated, R.drawable.pspdf__ic_outline);
            searchIconActivated = actionBarIconsThemeAttributes.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__searchIconActivated, R.drawable.pspdf__ic_search);
            thumbnailGridIconActivated = actionBarIconsThemeAttributes.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__gridIconActivated, R.drawable.pspdf__ic_thumbnails_active);
            editAnnotationsIconActivated = actionBarIconsThemeAttributes.getResourceId(R.styleable.pspdf__ActionBarIcons_pspdf__editAnnotationsIconActivated, R.drawable.pspdf__ic_edit_annotations);

            // The TypedArray is released once all values have been copied into fields. Reading
            // from it after this call is not allowed, so any new attribute must be read above this
            // line.
            actionBarIconsThemeAttributes.recycle();
        }

        @NonNull
        public Builder setIconsColor(@ColorInt int iconsColor) {
            this.iconsColor = iconsColor;
            return this;
        }

        @NonNull
        public Builder setIconsColorActivated(@ColorInt int iconsColorActivated) {
            this.iconsColorActivated = iconsColorActivated;
            return this;
        }

        @NonNull
        public Builder setOutlineIcon(@DrawableRes int outlineIcon) {
            this.outlineIcon = outlineIcon;
            return this;
        }

        @NonNull
        public Builder setSearchIcon(@DrawableRes int searchIcon) {
            this.searchIcon = searchIcon;
            return this;
        }

        @NonNull
        public Builder setThumbnailGridIcon(@DrawableRes int thumbnailGridIcon) {
            this.thumbnailGridIcon = thumbnailGridIcon;
            return this;
        }

        @NonNull
        public Builder setEditAnnotationsIcon(@DrawableRes int editAnnotationsIcon) {
            this.editAnnotationsIcon = editAnnotationsIcon;
            return this;
        }

        @NonNull
        public Builder setShareIcon(@DrawableRes int shareIcon) {
            this.shareIcon = shareIcon;
            return this;
        }

        @NonNull
        public Builder setPrintIcon(@DrawableRes int printIcon) {
            this.printIcon = printIcon;
            return this;
        }

        @NonNull
        public Builder setOutlineIconActivated(@DrawableRes int outlineIconActivated) {
            this.outlineIconActivated = outlineIconActivated;
            return this;
        }

        @NonNull
        public Builder setSearchIconActivated(@DrawableRes int searchIconActivated) {
            this.searchIconActivated = searchIconActivated;
            return this;
        }

        @NonNull
        public Builder setThumbnailGridIconActivated(@DrawableRes int thumbnailGridIconActivated) {
            this.thumbnailGridIconActivated = thumbnailGridIconActivated;
            return this;
        }

        @NonNull
        public Builder setEditAnnotationsIconActivated(@DrawableRes int editAnnotationsIconActivated) {
            this.editAnnotationsIconActivated = editAnnotationsIconActivated;
            return this;
        }

        @NonNull
        public ActionBarIconsThemeConfiguration build() {
            // The argument order must match the subclass constructor exactly: colour, activated
            // colour, the six normal icons, then the four activated icons. Every argument is an
            // int, so a swapped pair would still compile but put values in the wrong fields.
            return new AutoParcel_ActionBarIconsThemeConfiguration(iconsColor, iconsColorActivated, outlineIcon,
                    searchIcon, thumbnailGridIcon, editAnnotationsIcon, shareIcon, printIcon, outlineIconActivated,
                    searchIconActivated, thumbnailGridIconActivated, editAnnotationsIconActivated);
        }
    }

    /**
     * A colour getter returns a packed ARGB int, as the ColorInt annotation states; the
     * DrawableRes getters below return drawable resource ids.
     */
    @ColorInt
    public abstract int getIconsColor();

    @ColorInt
    public abstract int getIconsColorActivated();

    @DrawableRes
    public abstract int getOutlineIcon();

    @DrawableRes
    public abstract int getSearchIcon();

    @DrawableRes
    public abstract int getThumbnailGridIcon();

    @DrawableRes
    public abstract int getEditAnnotationsIcon();

    @DrawableRes
    public abstract int getShareIcon();

    @DrawableRes
    public abstract int getPrintIcon();

    @DrawableRes
    public abstract int getOutlineIconActivated();

    @DrawableRes
    public abstract int getSearchIconActivated();

    @DrawableRes
    public abstract int getThumbnailGridIconActivated();

    @DrawableRes
    public abstract int getEditAnnotationsIconActivated();
}
