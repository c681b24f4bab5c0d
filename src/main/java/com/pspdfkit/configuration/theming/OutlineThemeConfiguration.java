package com.pspdfkit.configuration.theming;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

/**
 * Configuration for theming the outline view.
 */
public abstract class OutlineThemeConfiguration implements Parcelable {

    /**
     * @return the background color of the outline dialog.
     */
    @ColorInt
    public abstract int getBackgroundColor();

    /**
     * @return outline list item selector drawable.
     */
    @DrawableRes
    public abstract int getListSelector();

    /**
     * @return the color of outline item text.
     */
    @ColorInt
    public abstract int getDefaultTextColor();

    /**
     * @return bookmarks title bar background color.
     */
    @ColorInt
    public abstract int getBookmarksBarBackgroundColor();

    /**
     * @return bookmarks title bar icon color.
     */
    @ColorInt
    public abstract int getBookmarksBarIconColor();

    /**
     * @return bookmarks title bar add bookmark icon.
     */
    @DrawableRes
    public abstract int getBookmarksAddIcon();

    /**
     * @return bookmarks title bar edit bookmarks icon.
     */
    @DrawableRes
    public abstract int getBookmarksEditIcon();

    /**
     * @return bookmarks title bar done icon.
     */
    @DrawableRes
    public abstract int getBookmarksDoneIcon();

    /**
     * Collects the outline view colors and icons from the theme, allows overrides, and builds an
     * immutable configuration.
     */
    public static class Builder {

        @ColorInt private int backgroundColor;
        @DrawableRes private int listSelector;
        @ColorInt private int defaultTextColor;
        @ColorInt private int bookmarksBarBackgroundColor;
        @ColorInt private int bookmarksBarIconColor;
        @DrawableRes private int bookmarksAddIcon;
        @DrawableRes private int bookmarksEditIcon;
        @DrawableRes private int bookmarksDoneIcon;

        /**
         * Creates a builder from the theme of the given context.
         *
         * @param context the current context.
         */
        public Builder(@NonNull Context context) {
            Theme theme = context.getTheme();
            // Values come from the theme's pspdf__outlineViewStyle attribute, falling back to the
            // pspdf__OutlineView style.
            TypedArray outlineViewAttrs = theme.obtainStyledAttributes(null, R.styleable.pspdf__OutlineView,
                    R.attr.pspdf__outlineViewStyle, R.style.pspdf__OutlineView);

            backgroundColor = outlineViewAttrs.getColor(R.styleable.pspdf__OutlineView_pspdf__backgroundColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_white));
            // The selector and the three bookmark icons default to 0 when the theme sets nothing,
            // so consumers must treat 0 as "not set" rather than as a drawable.
            listSelector = outlineViewAttrs.getResourceId(R.styleable.pspdf__OutlineView_pspdf__listItemSelector, 0);
            defaultTextColor = outlineViewAttrs.getColor(R.styleable.pspdf__OutlineView_pspdf__defaultTextColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_black));
            bookmarksBarBackgroundColor = outlineViewAttrs.getColor(R.styleable.pspdf__OutlineView_pspdf__bookmarksBarBackgroundColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_white));
            bookmarksBarIconColor = outlineViewAttrs.getColor(R.styleable.pspdf__OutlineView_pspdf__bookmarksBarIconColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_black));
            bookmarksAddIcon = outlineViewAttrs.getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksAddIcon, 0);
            bookmarksEditIcon = outlineViewAttrs.getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksEditIcon, 0);
            bookmarksDoneIcon = outlineViewAttrs.getResourceId(R.styleable.pspdf__OutlineView_pspdf__bookmarksDoneIcon, 0);

            // Recycled only after all eight values have been copied into fields.
            outlineViewAttrs.recycle();
        }

        /**
         * @param backgroundColor sets the background color of the outline dialog.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * @param listSelector sets the outline list item selector drawable.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setListSelector(@DrawableRes int listSelector) {
            this.listSelector = listSelector;
            return this;
        }

        /**
         * @param defaultTextColor sets the color of outline item text.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setDefaultTextColor(@ColorInt int defaultTextColor) {
            this.defaultTextColor = defaultTextColor;
            return this;
        }

        /**
         * @param bookmarksBarBackgroundColor sets bookmarks title bar background color.
         */
        public void setBookmarksBarBackgroundColor(@ColorInt int bookmarksBarBackgroundColor) {
            // Unlike the other setters, the bookmark setters return void, so they cannot be
            // chained; call them as separate statements.
            this.bookmarksBarBackgroundColor = bookmarksBarBackgroundColor;
        }

        /**
         * @param bookmarksBarIconColor sets bookmarks title bar icon color.
         */
        public void setBookmarksBarIconColor(@ColorInt int bookmarksBarIconColor) {
            this.bookmarksBarIconColor = bookmarksBarIconColor;
        }

        /**
         * @param bookmarksAddIcon sets bookmarks title bar add bookmark icon.
         */
        public void setBookmarksAddIcon(@DrawableRes int bookmarksAddIcon) {
            this.bookmarksAddIcon = bookmarksAddIcon;
        }

        /**
         * @param bookmarksEditIcon sets bookmarks title bar edit bookmarks icon.
         */
        public void setBookmarksEditIcon(@DrawableRes int bookmarksEditIcon) {
            this.bookmarksEditIcon = bookmarksEditIcon;
        }

        /**
         * @param bookmarksDoneIcon sets bookmarks title bar done icon.
         */
        public void setBookmarksDoneIcon(@DrawableRes int bookmarksDoneIcon) {
            this.bookmarksDoneIcon = bookmarksDoneIcon;
        }

        @NonNull
        public OutlineThemeConfiguration build() {
            // The icon color is passed before the bar background color, the reverse of the getter
            // and field order. Both are ints, so whether they line up depends on the generated
            // constructor's parameter order.
            return new AutoParcel_OutlineThemeConfiguration(
                    backgroundColor,
                    listSelector,
                    defaultTextColor,
                    bookmarksBarIconColor,
                    bookmarksBarBackgroundColor,
                    bookmarksAddIcon,
                    bookmarksEditIcon,
                    bookmarksDoneIcon
            );
        }
    }
}
