package com.pspdfkit.configuration.theming;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

/**
 * Configuration for theming the document view.
 */
public abstract class DocumentThemeConfiguration implements Parcelable {

    /**
     * @return the color of the document background.
     */
    @ColorInt
    public abstract int getBackgroundColor();

    /**
     * @return the color of search highlight.
     */
    @ColorInt
    public abstract int getSearchResultBackgroundColor();

    /**
     * @return the color for highlighting a focused search result.
     */
    @ColorInt
    public abstract int getSearchResultBorderColor();

    /**
     * @return the width of the border of a focused search result.
     */
    @Px
    public abstract int getSearchResultBorderWidth();

    /**
     * @return the padding for the focused search result in pixels.
     */
    @Px
    public abstract int getSearchResultPadding();

    /**
     * @return the padding for the focused search result box for annotations.
     */
    @Px
    public abstract int getSearchResultAnnotationPadding();

    /**
     * @return the padding for the focused search result animation border in pixels.
     */
    @Px
    public abstract int getSearchResultAnimationPadding();

    /**
     * @return the ratio between the corner radius of a focused search result box and its height.
     */
    @FloatRange(from = 0.0f, to = 1.0f)
    public abstract float getSearchResultCornerRadiusToHeightRatio();

    /**
     * @return the minimum corner radius in pixels.
     */
    @Dimension
    public abstract int getSearchResultMinCornerRadius();

    /**
     * @return the maximum corner radius in pixels.
     */
    @Dimension
    public abstract int getSearchResultMaxCornerRadius();

    /**
     * Collects values starting from the current theme, lets callers override any of them, and
     * builds an immutable configuration.
     */
    public static class Builder {

        @ColorInt private int backgroundColor;
        @ColorInt private int searchResultBackgroundColor;
        @ColorInt private int searchResultBorderColor;
        @Px private int searchResultBorderWidth;
        @Px private int searchResultPadding;
        @Px private int searchResultAnnotationPadding;
        @Px private int searchResultAnimationPadding;
        @FloatRange(from = 0.0f, to = 1.0f) private float searchResultCornerRadiusToHeightRatio;
        @Dimension private int searchResultMinCornerRadius;
        @Dimension private int searchResultMaxCornerRadius;

        /**
         * Each field is read from the theme's pspdf__Document style, falling back to the library's
         * own color or dimension resource when the theme does not set it.
         */
        public Builder(@NonNull Context context) {
            Resources resources = context.getResources();
            Theme theme = context.getTheme();
            // Looks up the attributes in this order: the theme's pspdf__documentStyle attribute,
            // then the pspdf__Document default style; a null attribute set means no view XML is
            // consulted.
            TypedArray documentAttrs = theme.obtainStyledAttributes(null, R.styleable.pspdf__Document,
                    R.attr.pspdf__documentStyle, R.style.pspdf__Document);

            backgroundColor = documentAttrs.getColor(R.styleable.pspdf__Document_pspdf__backgroundColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_gray_light));
            searchResultBackgroundColor = documentAttrs.getColor(R.styleable.pspdf__Document_pspdf__searchResultBackgroundColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_highlight));
            searchResultBorderColor = documentAttrs.getColor(R.styleable.pspdf__Document_pspdf__searchResultBorderColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_black));
            // Border width uses getDimensionPixelSize, which rounds and never yields zero for a
            // nonzero size, unlike the offsets below, which truncate.
            searchResultBorderWidth = documentAttrs.getDimensionPixelSize(R.styleable.pspdf__Document_pspdf__searchResultBorderWidth,
                    resources.getDimensionPixelSize(R.dimen.pspdf__search_result_border_width));
            // Paddings and corner radii use getDimensionPixelOffset, so a fractional pixel value
            // is truncated toward zero; for example 2.7px becomes 2.
            searchResultPadding = documentAttrs.getDimensionPixelOffset(R.styleable.pspdf__Document_pspdf__searchResultPadding,
                    resources.getDimensionPixelOffset(R.dimen.pspdf__search_result_padding));
            searchResultAnnotationPadding = documentAttrs.getDimensionPixelOffset(R.styleable.pspdf__Document_pspdf__searchResultAnnotationPadding,
                    resources.getDimensionPixelOffset(R.dimen.pspdf__search_result_annotation_padding));
            searchResultAnimationPadding = documentAttrs.getDimensionPixelOffset(R.styleable.pspdf__Document_pspdf__searchResultAnimationPadding,
                    resources.getDimensionPixelOffset(R.dimen.pspdf__search_result_animation_padding));
            // The ratio has a literal fallback of 0.1 rather than a resource; with a 40px tall
            // result box that gives a 4px radius before the min and max radii are applied.
            searchResultCornerRadiusToHeightRatio = documentAttrs.getFloat(R.styleable.pspdf__Document_pspdf__searchResultCornerRadiusToHeightRatio, 0.1f);
            // Neither the builder nor build checks that the minimum radius is not above the
            // maximum or that the ratio lies within 0 to 1; the annotations only warn at lint
            // time.
            searchResultMinCornerRadius = documentAttrs.getDimensionPixelOffset(R.styleable.pspdf__Document_pspdf__searchResultCornerRadiusMin,
                    resources.getDimensionPixelOffset(R.dimen.pspdf__search_result_min_corner_radius));
            searchResultMaxCornerRadius = documentAttrs.getDimensionPixelOffset(R.styleable.pspdf__Document_pspdf__searchResultCornerRadiusMax,
                    resources.getDimensionPixelOffset(R.dimen.pspdf__search_result_max_corner_radius));

            // The TypedArray must be recycled once every value has been copied out; reading from
            // it afterwards is not allowed.
            documentAttrs.recycle();
        }

        /**
         * @param backgroundColor sets the document background color.
         * @return the builder for chaining.
         * @deprecated Use {@link #backgroundColor(int)} instead.
         */
        @Deprecated
        @NonNull
        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            // Same effect as backgroundColor(int); both forms write the same field, so whichever
            // call comes last wins.
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * @param searchResultBackgroundColor sets color of search highlight.
         * @return the builder for chaining.
         * @deprecated Use {@link #searchResultBackgroundColor(int)} instead.
         */
        @Deprecated
        @NonNull
        public Builder setSearchResultBackgroundColor(@ColorInt int searchResultBackgroundColor) {
            this.searchResultBackgroundColor = searchResultBackgroundColor;
            return this;
        }

        /**
         * @param searchResultBorderColor sets the color for highlighting a focused search result.
         * @return the builder for chaining.
         * @deprecated Use {@link #searchResultBorderColor(int)} instead.
         */
        @Deprecated
        @NonNull
        public Builder setSearchResultBorderColor(@ColorInt int searchResultBorderColor) {
            this.searchResultBorderColor = searchResultBorderColor;
            return this;
        }

        /**
         * @param backgroundColor sets the document background color.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder backgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * @param searchResultBackgroundColor sets color of search highlight.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder searchResultBackgroundColor(@ColorInt int searchResultBackgroundColor) {
            this.searchResultBackgroundColor = searchResultBackgroundColor;
            return this;
        }

        /**
         * @param searchResultBorderColor sets the color for highlighting a focused search result.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder searchResultBorderColor(@ColorInt int searchResultBorderColor) {
            this.searchResultBorderColor = searchResultBorderColor;
            return this;
        }

        /**
         * @param searchResultBorderWidth sets the width of the border of a focused search result.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder searchResultBorderWidth(@Px int searchResultBorderWidth) {
            this.searchResultBorderWidth = searchResultBorderWidth;
            return this;
        }

        /**
         * @param searchResultPadding sets the padding for the focused search result in pixels.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder searchResultPadding(@Px int searchResultPadding) {
            this.searchResultPadding = searchResultPadding;
            return this;
        }

        /**
         * @param searchResultAnnotationPadding sets the padding for the focused search result box for
         *         annotations.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder searchResultAnnotationPadding(@Px int searchResultAnnotationPadding) {
            this.searchResultAnnotationPadding = searchResultAnnotationPadding;
            return this;
        }

        /**
         * @param searchResultAnimationPadding the padding for the focused search result animation border in
         *         pixels.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder searchResultAnimationPadding(@Px int searchResultAnimationPadding) {
            this.searchResultAnimationPadding = searchResultAnimationPadding;
            return this;
        }

        /**
         * @param searchResultCornerRadiusToHeightRatio the ratio between the corner radius of a focused
         *         search result box and its height.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder searchResultCornerRadiusToHeightRatio(@FloatRange(from = 0.0f, to = 1.0f) float searchResultCornerRadiusToHeightRatio) {
            this.searchResultCornerRadiusToHeightRatio = searchResultCornerRadiusToHeightRatio;
            return this;
        }

        /**
         * @param searchResultMinCornerRadius sets the minimum corner radius in pixels.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder searchResultMinCornerRadius(@Dimension int searchResultMinCornerRadius) {
            this.searchResultMinCornerRadius = searchResultMinCornerRadius;
            return this;
        }

        /**
         * @param searchResultMaxCornerRadius sets the maximum corner radius in pixels.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder searchResultMaxCornerRadius(@Dimension int searchResultMaxCornerRadius) {
            this.searchResultMaxCornerRadius = searchResultMaxCornerRadius;
            return this;
        }

        /**
         * Argument order must match the generated constructor's parameter order; every value is an
         * int or a float, so a swap would still compile.
         */
        @NonNull
        public DocumentThemeConfiguration build() {
            return new AutoParcel_DocumentThemeConfiguration(
                    backgroundColor,
                    searchResultBackgroundColor,
                    searchResultBorderColor,
                    searchResultBorderWidth,
                    searchResultPadding,
                    searchResultAnnotationPadding,
                    searchResultAnimationPadding,
                    searchResultCornerRadiusToHeightRatio,
                    searchResultMinCornerRadius,
                    searchResultMaxCornerRadius);
        }
    }
}
