// Stand-in for the PDF SDK's device helpers (not in the first commit).
package com.pspdfkit.framework;

import android.content.Context;

public final class DeviceUtils {
    public static boolean isScreenWidthAtLeast(Context context, int widthDp) {
        return context.getResources().getConfiguration().screenWidthDp >= widthDp;
    }
}
