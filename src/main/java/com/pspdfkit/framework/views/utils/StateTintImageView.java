/*
 * Recolors the view's image to match its current drawable state. Each constructor reads an
 * optional tint color state list from the styled attributes. Whenever the drawable state changes
 * (pressed, selected and so on), the color for that state is applied as a color filter. When no
 * tint attribute is set, tintColors stays null and the image is never filtered.
 */
package com.pspdfkit.framework.views.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.pspdfkit.R;

/**
 * An ImageView that supports tinting with a state specific {@link ColorStateList}.
 */
public class StateTintImageView extends ImageView {

    /** Color state list for this view. */
    private ColorStateList tintColors;

    public StateTintImageView(Context context, AttributeSet attrs) {
        // Passing 0 as the style attribute means no default style is consulted, so only the XML
        // attributes and the theme supply the tint.
        this(context, attrs, 0);
    }

    public StateTintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final Resources.Theme theme = context.getTheme();
        final TypedArray attributes = theme.obtainStyledAttributes(
                attrs, R.styleable.pspdf__StateTintImageView, defStyle, 0);
        applyTintAttributes(attributes);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public StateTintImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final Resources.Theme theme = context.getTheme();
        final TypedArray attributes = theme.obtainStyledAttributes(
                attrs, R.styleable.pspdf__StateTintImageView, defStyleAttr, defStyleRes);
        applyTintAttributes(attributes);
    }

    /**
     * The array is recycled here, so each constructor must obtain a fresh one and must not touch
     * it afterwards.
     */
    private void applyTintAttributes(TypedArray a) {
        tintColors = a.getColorStateList(R.styleable.pspdf__StateTintImageView_pspdf__tint);
        a.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tintColors != null) {
            // States not listed in the color state list fall back to its default color, so a
            // filter is always applied once a tint exists.
            final int color = tintColors.getColorForState(getDrawableState(), tintColors.getDefaultColor());
            setColorFilter(color);
        }
    }

}
