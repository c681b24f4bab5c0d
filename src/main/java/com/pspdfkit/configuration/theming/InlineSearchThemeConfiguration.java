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
 * Configuration for theming the inline search view.
 */
public abstract class InlineSearchThemeConfiguration implements Parcelable {

    /**
     * @return the color for search query text.
     */
    @ColorInt
    public abstract int getTextColor();

    /**
     * @return the color for search hint text.
     */
    @ColorInt
    public abstract int getHintTextColor();

    /**
     * @return the color for navigation text.
     */
    @ColorInt
    public abstract int getNavigationTextColor();

    /**
     * @return the color for prev icon.
     */
    @ColorInt
    public abstract int getPrevIconColorTint();

    /**
     * @return the color for next icon.
     */
    @ColorInt
    public abstract int getNextIconColorTint();

    /**
     * @return the color for back icon.
     */
    @ColorInt
    public abstract int getBackIconColorTint();

    /**
     * @return the drawable for prev icon.
     */
    @DrawableRes
    public abstract int getPrevIcon();

    /**
     * @return the drawable for next icon.
     */
    @DrawableRes
    public abstract int getNextIcon();

    /**
     * Collects the inline search view colors and icons from the theme, allows overrides, and
     * builds an immutable configuration.
     */
    public static class Builder {

        @ColorInt private int textColor;
        @ColorInt private int hintTextColor;
        @ColorInt private int navigationTextColor;
        @ColorInt private int prevIconColorTint;
        @ColorInt private int nextIconColorTint;
        @ColorInt private int backIconColorTint;
        @DrawableRes private int prevIcon;
        @DrawableRes private int nextIcon;

        /**
         * Creates a builder from the theme of the given context.
         *
         * @param context the current context.
         */
        public Builder(@NonNull Context context) {
            Theme theme = context.getTheme();
            // Values come from the theme's pspdf__inlineSearchStyle attribute, falling back to the
            // pspdf__SearchViewInline style.
            TypedArray inlineSearchAttrs = theme.obtainStyledAttributes(null, R.styleable.pspdf__SearchViewInline,
                    R.attr.pspdf__inlineSearchStyle, R.style.pspdf__SearchViewInline);

            // Every color, including the hint text, falls back to the same white resource, so a
            // theme that sets none of them gets uniform white text and icons.
            textColor = inlineSearchAttrs.getColor(R.styleable.pspdf__SearchViewInline_pspdf__textColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_white));
            hintTextColor = inlineSearchAttrs.getColor(R.styleable.pspdf__SearchViewInline_pspdf__hintTextColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_white));
            navigationTextColor = inlineSearchAttrs.getColor(R.styleable.pspdf__SearchViewInline_pspdf__navigationTextColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_white));
            prevIconColorTint = inlineSearchAttrs.getColor(R.styleable.pspdf__SearchViewInline_pspdf__prevIconColorTint,
                    ContextCompat.getColor(context, R.color.pspdf__color_white));
            nextIconColorTint = inlineSearchAttrs.getColor(R.styleable.pspdf__SearchViewInline_pspdf__nextIconColorTint,
                    ContextCompat.getColor(context, R.color.pspdf__color_white));
            // The back icon has a tint but no drawable of its own in this configuration; only the
            // previous and next icons are configurable.
            backIconColorTint = inlineSearchAttrs.getColor(R.styleable.pspdf__SearchViewInline_pspdf__backIconColorTint,
                    ContextCompat.getColor(context, R.color.pspdf__color_white));
            // The icons are kept as resource ids, not drawables, so the configuration stays plain
            // ints and can be parceled; the chevron drawables are used when the theme sets
            // nothing.
            prevIcon = inlineSearchAttrs.getResourceId(R.styleable.pspdf__SearchViewInline_pspdf__prevIconDrawable,
                    R.drawable.pspdf__ic_chevron_left_white);
            nextIcon = inlineSearchAttrs.getResourceId(R.styleable.pspdf__SearchViewInline_pspdf__nextIconDrawable,
                    R.drawable.pspdf__ic_chevron_right_white);

            // Recycled only after all eight values have been copied into fields.
            inlineSearchAttrs.recycle();
        }

        /**
         * @param textColor sets the color for search query text.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * @param hintTextColor sets the color for search hint text.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setHintTextColor(@ColorInt int hintTextColor) {
            this.hintTextColor = hintTextColor;
            return this;
        }

        /**
         * @param navigationTextColor sets the color for navigation text.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setNavigationTextColor(@ColorInt int navigationTextColor) {
            this.navigationTextColor = navigationTextColor;
            return this;
        }

        /**
         * @param prevIconColorTint set the color for prev icon.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setPrevIconColorTint(@ColorInt int prevIconColorTint) {
            this.prevIconColorTint = prevIconColorTint;
            return this;
        }

        /**
         * @param nextIconColorTint set the color for next icon.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setNextIconTint(@ColorInt int nextIconColorTint) {
            this.nextIconColorTint = nextIconColorTint;
            return this;
        }

        /**
         * @param backIconColorTint set the color for back icon.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setBackIconTint(@ColorInt int backIconColorTint) {
            this.backIconColorTint = backIconColorTint;
            return this;
        }

        /**
         * @param prevIcon sets the drawable for prev icon.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setPrevIcon(@DrawableRes int prevIcon) {
            this.prevIcon = prevIcon;
            return this;
        }

        /**
         * @param nextIcon sets the drawable for next icon.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setNextIcon(@DrawableRes int nextIcon) {
            this.nextIcon = nextIcon;
            return this;
        }

        @NonNull
        public InlineSearchThemeConfiguration build() {
            // The order here must match the generated constructor's parameters; all arguments are
            // ints, so a swap would compile and silently mix up colors.
            return new AutoParcel_InlineSearchThemeConfiguration(
                    textColor,
                    hintTextColor,
                    navigationTextColor,
                    prevIconColorTint,
                    nextIconColorTint,
                    backIconColorTint,
                    prevIcon,
                    nextIcon
            );
        }
    }
}
