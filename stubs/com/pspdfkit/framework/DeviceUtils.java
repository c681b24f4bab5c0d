// Stand-in for the PDF SDK's device helpers (not in the first commit).
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.Configuration;

public final class DeviceUtils {
    public static boolean isScreenWidthAtLeast(Context context, int widthDp) {
        return context.getResources().getConfiguration().screenWidthDp >= widthDp;
    }

    public static boolean hasSmallestWidthAtLeast(Context context, int widthDp) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= widthDp;
    }

    /** A large or extra large screen. */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
