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
 * Configuration for theming the modular search view.
 */
public abstract class ModularSearchThemeConfiguration implements Parcelable {

    /**
     * @return the background color of the search dialog.
     */
    @ColorInt
    public abstract int getBackgroundColor();

    /**
     * @return the input field color for input.
     */
    @ColorInt
    public abstract int getInputFieldTextColor();

    /**
     * @return the input field color for hint.
     */
    @ColorInt
    public abstract int getInputFieldHintColor();

    /**
     * @return the input field background color.
     */
    @ColorInt
    public abstract int getInputFieldBackgroundColor();

    /**
     * @return the separator under the input field color.
     */
    @ColorInt
    public abstract int getSeparatorColor();

    /**
     * @return the background color of the list item.
     */
    @ColorInt
    public abstract int getListItemBackgroundColor();

    /**
     * @return the color of the text in the first result line.
     */
    @ColorInt
    public abstract int getListItemTitleColor();

    /**
     * @return the color of the text in the second result line.
     */
    @ColorInt
    public abstract int getListItemSubtitleColor();

    /**
     * @return the list selector for list item.
     */
    @DrawableRes
    public abstract int getListSelector();

    /**
     * @return the background color of search highlight.
     */
    @ColorInt
    public abstract int getHighlightBackgroundColor();

    /**
     * @return the text color of search highlight.
     */
    @ColorInt
    public abstract int getHighlightTextColor();

    /**
     * @return the border color of search highlight.
     */
    @ColorInt
    public abstract int getHighlightBorderColor();

    /**
     * Collects the modular search view colors and list selector from the theme, allows overrides,
     * and builds an immutable configuration.
     */
    public static class Builder {

        @ColorInt private int backgroundColor;
        @ColorInt private int inputFieldTextColor;
        @ColorInt private int inputFieldHintColor;
        @ColorInt private int inputFieldBackgroundColor;
        @ColorInt private int separatorColor;
        /**
         * The field order here differs from the order used in build; the order in build is the one
         * that counts.
         */
        @DrawableRes private int listSelector;
        @ColorInt private int listItemBackgroundColor;
        @ColorInt private int listItemTitleColor;
        @ColorInt private int listItemSubtitleColor;
        @ColorInt private int highlightBackgroundColor;
        @ColorInt private int highlightTextColor;
        @ColorInt private int highlightBorderColor;

        /**
         * Creates a builder from the theme of the given context.
         *
         * @param context the current context.
         */
        public Builder(@NonNull Context context) {
            Theme theme = context.getTheme();
            // Values come from the theme's pspdf__modularSearchStyle attribute, falling back to
            // the pspdf__SearchViewModular style.
            TypedArray modularSearchAttrs = theme.obtainStyledAttributes(null, R.styleable.pspdf__SearchViewModular,
                    R.attr.pspdf__modularSearchStyle, R.style.pspdf__SearchViewModular);

            backgroundColor = modularSearchAttrs.getColor(R.styleable.pspdf__SearchViewModular_pspdf__backgroundColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_white));
            inputFieldTextColor = modularSearchAttrs.getColor(R.styleable.pspdf__SearchViewModular_pspdf__inputFieldTextColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_gray_dark));
            inputFieldHintColor = modularSearchAttrs.getColor(R.styleable.pspdf__SearchViewModular_pspdf__inputFieldHintColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_gray));
            // The input field and list item backgrounds fall back to the platform's transparent
            // color, so by default the dialog background shows through.
            inputFieldBackgroundColor = modularSearchAttrs.getColor(R.styleable.pspdf__SearchViewModular_pspdf__inputFieldBackgroundColor,
                    ContextCompat.getColor(context, android.R.color.transparent));
            separatorColor = modularSearchAttrs.getColor(R.styleable.pspdf__SearchViewModular_pspdf__separatorColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_gray_light));
            // With no selector set in the theme this stays 0, which is not a valid resource id, so
            // consumers must treat 0 as "no selector".
            listSelector = modularSearchAttrs.getResourceId(R.styleable.pspdf__SearchViewModular_pspdf__listItemSelector, 0);
            listItemBackgroundColor = modularSearchAttrs.getColor(R.styleable.pspdf__SearchViewModular_pspdf__listItemBackgroundColor,
                    ContextCompat.getColor(context, android.R.color.transparent));
            // The title falls back to plain gray and the subtitle to dark gray, the reverse of the
            // input text and hint pairing above.
            listItemTitleColor = modularSearchAttrs.getColor(R.styleable.pspdf__SearchViewModular_pspdf__listItemTitleColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_gray));
            listItemSubtitleColor = modularSearchAttrs.getColor(R.styleable.pspdf__SearchViewModular_pspdf__listItemSubtitleColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_gray_dark));
            highlightBackgroundColor = modularSearchAttrs.getColor(R.styleable.pspdf__SearchViewModular_pspdf__highlightBackgroundColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_highlight));
            highlightTextColor = modularSearchAttrs.getColor(R.styleable.pspdf__SearchViewModular_pspdf__highlightTextColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_black));
            highlightBorderColor = modularSearchAttrs.getColor(R.styleable.pspdf__SearchViewModular_pspdf__highlightBorderColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_black));

            // Recycled only after all twelve values have been copied into fields.
            modularSearchAttrs.recycle();
        }

        /**
         * @param backgroundColor sets the background color of the search dialog.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * @param inputFieldTextColor sets the input field color for input.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setInputFieldTextColor(@ColorInt int inputFieldTextColor) {
            this.inputFieldTextColor = inputFieldTextColor;
            return this;
        }

        /**
         * @param inputFieldHintColor sets the input field color for hint.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setInputFieldHintColor(@ColorInt int inputFieldHintColor) {
            this.inputFieldHintColor = inputFieldHintColor;
            return this;
        }

        /**
         * @param inputFieldBackgroundColor sets the input field background color.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setInputFieldBackgroundColor(@ColorInt int inputFieldBackgroundColor) {
            this.inputFieldBackgroundColor = inputFieldBackgroundColor;
            return this;
        }

        /**
         * @param separatorColor sets the separator under the input field color.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setSeparatorColor(@ColorInt int separatorColor) {
            this.separatorColor = separatorColor;
            return this;
        }

        /**
         * @param listItemBackgroundColor sets the background color of the list item.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setListItemBackgroundColor(@ColorInt int listItemBackgroundColor) {
            this.listItemBackgroundColor = listItemBackgroundColor;
            return this;
        }

        /**
         * @param listItemTitleColor sets the color of the text in the first result line.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setListItemTitleColor(@ColorInt int listItemTitleColor) {
            this.listItemTitleColor = listItemTitleColor;
            return this;
        }

        /**
         * @param listItemSubtitleColor sets the color of the text in the second result line.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setListItemSubtitleColor(@ColorInt int listItemSubtitleColor) {
            this.listItemSubtitleColor = listItemSubtitleColor;
            return this;
        }

        /**
         * @param listSelector sets the list selector for list item.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setListSelector(@DrawableRes int listSelector) {
            this.listSelector = listSelector;
            return this;
        }

        /**
         * @param highlightBackgroundColor sets the background color of search highlight.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setHighlightBackgroundColor(@ColorInt int highlightBackgroundColor) {
            this.highlightBackgroundColor = highlightBackgroundColor;
            return this;
        }

        /**
         * @param highlightTextColor sets the text color of search highlight.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setHighlightTextColor(@ColorInt int highlightTextColor) {
            this.highlightTextColor = highlightTextColor;
            return this;
        }

        /**
         * @param highlightBorderColor sets the border color of search highlight.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setHighlightBorderColor(@ColorInt int highlightBorderColor) {
            this.highlightBorderColor = highlightBorderColor;
            return this;
        }

        @NonNull
        public ModularSearchThemeConfiguration build() {
            // Argument order must match the generated constructor exactly; listSelector sits after
            // the three list item colors here. Every argument is an int, so a misplaced one still
            // compiles.
            return new AutoParcel_ModularSearchThemeConfiguration(
                    backgroundColor,
                    inputFieldTextColor,
                    inputFieldHintColor,
                    inputFieldBackgroundColor,
                    separatorColor,
                    listItemBackgroundColor,
                    listItemTitleColor,
                    listItemSubtitleColor,
                    listSelector,
                    highlightBackgroundColor,
                    highlightTextColor,
                    highlightBorderColor
            );
        }
    }
}
