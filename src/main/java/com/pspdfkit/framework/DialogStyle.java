package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.pspdfkit.R;

/**
 * Style for a Dialog.
 */
public class DialogStyle implements DialogTitleBar.TitleBarStyle {

    /** Primary color in whole dialog. */
    public int primaryColor;
    /** The background color of the title bar. */
    public int titleBarColor;
    /** Text color of the title. */
    public int titleTextColor;
    /** Color of the icons in the title bar. */
    public int titleIconsColor;
    /** Height of the title in pixels. */
    public int titleHeight;
    /** Size of the title text in pixels. */
    protected int titleTextSize;
    /** Amount of the padding around the text in pixels. */
    public int titlePadding;
    /** Radius of the top corners. */
    public int cornerRadius;

    /**
     * Not usable from outside; every public instance gets its values from resources through the
     * other constructor.
     */
    private DialogStyle() {}

    /**
     * Title bar and title text are both white by default; the primary color falls back to
     * pspdf__color when the theme has no colorPrimary.
     */
    public DialogStyle(Context context) {
        primaryColor = ViewUtils.getThemeColor(context, R.attr.colorPrimary, R.color.pspdf__color);
        titleBarColor = Color.WHITE;
        titleTextColor = Color.WHITE;

        final Resources resources = context.getResources();
        // All sizes are resolved to whole pixels for the current display density.
        titleHeight = resources.getDimensionPixelSize(R.dimen.pspdf__dialog_title_height);
        titleTextSize = resources.getDimensionPixelSize(R.dimen.pspdf__dialog_title_text_size);
        titlePadding = resources.getDimensionPixelSize(R.dimen.pspdf__dialog_title_padding);
        cornerRadius = resources.getDimensionPixelSize(R.dimen.pspdf__dialog_corner_radius);
    }

    @Override
    public final int getPrimaryColor() {
        return primaryColor;
    }

    @Override
    public final int getTitleBarColor() {
        return titleBarColor;
    }

    @Override
    public final int getTitleTextColor() {
        return titleTextColor;
    }

    @Override
    public final int getTitleTextSize() {
        return titleTextSize;
    }

    @Override
    public final int getTitleHeight() {
        return titleHeight;
    }

    @Override
    public final int getTitlePadding() {
        return titlePadding;
    }

    @Override
    public final int getCornerRadius() {
        return cornerRadius;
    }
}
