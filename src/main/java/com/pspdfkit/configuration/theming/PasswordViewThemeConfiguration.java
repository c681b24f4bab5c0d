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
 * Configuration for theming the password view.
 */
public abstract class PasswordViewThemeConfiguration implements Parcelable {

    /**
     * @return the color of password input.
     */
    @ColorInt
    public abstract int getColor();

    /**
     * @return the color of password input hint.
     */
    @ColorInt
    public abstract int getHintColor();

    /**
     * @return the floating hint color.
     */
    @ColorInt
    public abstract int getFloatingHintColor();

    /**
     * @return the color for an input that is in the error state.
     */
    @ColorInt
    public abstract int getErrorColor();

    /**
     * @return the icon resource id or -1.
     */
    @DrawableRes
    public abstract int getIconResourceId();

    /**
     * @return true if tinting of the icon is enabled, false otherwise.
     */
    public abstract boolean isIconTintingEnabled();

    /**
     * Collects the password view colors and icon settings from the theme, allows overrides, and
     * builds an immutable configuration.
     */
    public static class Builder {

        @ColorInt private int color;
        @ColorInt private int hintColor;
        @ColorInt private int errorColor;
        @ColorInt private int floatingHintColor;
        @DrawableRes private int iconResourceId;
        private boolean iconTintingEnabled;

        /**
         * Creates a builder from the theme of the given context.
         *
         * @param context the current context.
         */
        public Builder(@NonNull Context context) {
            Theme theme = context.getTheme();
            // Values come from the theme's pspdf__passwordViewStyle attribute, falling back to the
            // pspdf__PasswordView style.
            TypedArray passwordViewAttrs = theme.obtainStyledAttributes(null, R.styleable.pspdf__PasswordView,
                    R.attr.pspdf__passwordViewStyle, R.style.pspdf__PasswordView);

            color = passwordViewAttrs.getColor(R.styleable.pspdf__PasswordView_pspdf__color,
                    ContextCompat.getColor(context, R.color.pspdf__color_dark));
            hintColor = passwordViewAttrs.getColor(R.styleable.pspdf__PasswordView_pspdf__hintColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_gray));
            errorColor = passwordViewAttrs.getColor(R.styleable.pspdf__PasswordView_pspdf__errorColor,
                    ContextCompat.getColor(context, R.color.pspdf__color_error));
            floatingHintColor = passwordViewAttrs.getColor(R.styleable.pspdf__PasswordView_pspdf__floatingHintColor,
                    ContextCompat.getColor(context, R.color.pspdf__color));
            // Falls back to -1 rather than 0 when no icon is set; the getter documents -1 as the
            // "no icon" value, so consumers must check for -1.
            iconResourceId = passwordViewAttrs.getResourceId(R.styleable.pspdf__PasswordView_pspdf__icon, -1);
            // Tinting is on unless the theme sets it to false.
            iconTintingEnabled = passwordViewAttrs.getBoolean(R.styleable.pspdf__PasswordView_pspdf__iconTintingEnabled, true);

            // Recycled only after all six values have been copied into fields.
            passwordViewAttrs.recycle();
        }

        /**
         * @param color sets the color of password input.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /**
         * @param hintColor sets the color of password input hint.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setHintColor(@ColorInt int hintColor) {
            this.hintColor = hintColor;
            return this;
        }

        /**
         * @param floatingHintColor sets the floating hint color.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setFloatingHintColor(@ColorInt int floatingHintColor) {
            this.floatingHintColor = floatingHintColor;
            return this;
        }

        /**
         * @param errorColor sets the color for an input that is in the error state.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setErrorColor(@ColorInt int errorColor) {
            this.errorColor = errorColor;
            return this;
        }

        /**
         * @param iconResourceId sets the icon resource id or -1.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder setIconResourceId(@DrawableRes int iconResourceId) {
            // Pass -1 to mean "no icon", matching the fallback used when the theme sets none.
            this.iconResourceId = iconResourceId;
            return this;
        }

        /**
         * @param enabled enables or disables tinting of the icon.
         * @return the builder for chaining.
         */
        @NonNull
        public Builder iconTintingEnabled(boolean enabled) {
            this.iconTintingEnabled = enabled;
            return this;
        }

        @NonNull
        public PasswordViewThemeConfiguration build() {
            // Here errorColor comes before floatingHintColor, unlike the getter order; the
            // generated constructor's parameter order decides which is which, and both are ints.
            return new AutoParcel_PasswordViewThemeConfiguration(
                    color,
                    hintColor,
                    errorColor,
                    floatingHintColor,
                    iconResourceId,
                    iconTintingEnabled
            );
        }
    }
}
