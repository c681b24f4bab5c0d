package org.drarelio.nou.utils;

import android.util.DisplayMetrics;
import android.view.View;

/**
 * Helper functions to convert between dp and px.
 */
public final class DimensionUtils {
    /**
     * Density is read once, from the first view passed. Later calls reuse it whatever view they
     * pass.
     */
    static private boolean isInitialised;

    static private float pixelsPerOneDp;

    /**
     * Static-only helper: any instantiation, even through reflection, throws.
     */
    private DimensionUtils() {
        throw new AssertionError();
    }

    /**
     * Computes the pixel density factor from the view's display metrics.
     */
    static private void initialise(View referenceView) {
        DisplayMetrics displayMetrics = referenceView.getResources().getDisplayMetrics();

        // Calc how much pixel correspond to one dp.
        pixelsPerOneDp = (float) displayMetrics.densityDpi / 160f;
        isInitialised = true;
    }

    /**
     * Converts pixel to dp.
     */
    public static float pxToDp(final View referenceView, final float px) {
        if (!isInitialised) {
            initialise(referenceView);
        }

        // Example: densityDpi 480 gives 3 px per dp, so 30 px is 10 dp.
        return px / pixelsPerOneDp;
    }

    /**
     * Converts dp to pixel.
     */
    public static float dpToPx(final View referenceView, final float dp) {
        if (!isInitialised) {
            initialise(referenceView);
        }

        return dp * pixelsPerOneDp;
    }
}
