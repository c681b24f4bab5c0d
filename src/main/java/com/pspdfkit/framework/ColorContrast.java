/*
 * Picks theme-aware text colours and derives tinted, darkened or lightened variants of a colour
 * with AndroidX ColorUtils. getReadableForegroundColor reads the theme's foreground pair and then
 * fades the winner as far as a 7:1 contrast allows. The other methods are independent pure
 * transforms on packed ARGB ints.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class ColorContrast {
    public static int getReadableForegroundColor(Context context, int backgroundColor) {
        int[] attrs = new int[]{android.R.attr.colorForeground, android.R.attr.colorForegroundInverse};
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs);
        int darkColor = a.getColor(0, Color.BLACK);
        int lightColor = a.getColor(1, Color.WHITE);
        a.recycle();

        // ColorUtils.calculateContrast rejects a translucent background, so alpha is forced to 255
        // and only the RGB channels count.
        backgroundColor = Color.argb(255, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));

        int result = darkColor;
        double defaultContrast = ColorUtils.calculateContrast(darkColor, backgroundColor);
        double lightContrast = ColorUtils.calculateContrast(lightColor, backgroundColor);

        // The dark colour wins only with strictly higher contrast, so a tie picks the light one.
        if (!(defaultContrast > lightContrast)) {
            result = lightColor;
        }

        double minAlpha = ColorUtils.calculateMinimumAlpha(result, backgroundColor, 7.f); // We aim for AAA

        // calculateMinimumAlpha returns -1 when even full opacity misses 7:1; the colour then
        // stays as the theme gave it.
        if(minAlpha >= 0) {
            result = ColorUtils.setAlphaComponent(result, (int) minAlpha);
        }

        return result;
    }

    public static int getDimmedOnWhite(int color) {
        // Alpha 100 of 255 blended over white gives an opaque pale tint of the colour.
        int dimmedSelectedColor = ColorUtils.setAlphaComponent(color, 100);
        dimmedSelectedColor = ColorUtils.compositeColors(dimmedSelectedColor, Color.WHITE);
        return dimmedSelectedColor;
    }

    public static int getScrimOnBlack(int color) {
        int dimmedSelectedColor = ColorUtils.setAlphaComponent(color, 128);
        dimmedSelectedColor = ColorUtils.compositeColors(dimmedSelectedColor, Color.BLACK);
        return dimmedSelectedColor;
    }

    public static int getLabAdjustedColor(int color) {
        // 0 is fully transparent black, which is treated as white here.
        if (color == 0) color = Color.WHITE;
        double[] LAB = new double[3];
        ColorUtils.RGBToLAB(Color.red(color), Color.green(color), Color.blue(color), LAB);
        // Scales lightness by 0.9, e.g. L 80 becomes 72, and LABToColor returns an opaque colour.
        LAB[0] *= 0.9f;
        return ColorUtils.LABToColor(LAB[0], LAB[1], LAB[2]);
    }

    /**
     * @param color colour to be lightened, has to be {@link android.graphics.Color}.
     * @param factor factor of lightening ranging from [0; 1]; 1 being white.
     * @return lightened color.
     */
    public static int lightenColor(int color, float factor) {
        // Each channel is shifted by factor and capped at 1, e.g. red 128 with factor 0.5 gives
        // 1.002, capped to 255, while alpha is kept.
        return Color.argb(
            Color.alpha(color),
            (int)(Math.min(Color.red(color) / 255.f + factor, 1.f) * 255),
            (int)(Math.min(Color.green(color) / 255.f + factor, 1.f) * 255),
            (int)(Math.min(Color.blue(color) / 255.f + factor, 1.f) * 255)
        );
    }
}
