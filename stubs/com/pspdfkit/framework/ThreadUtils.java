// Stand-in for the PDF SDK's thread helpers (not in the first commit).
package com.pspdfkit.framework;

import android.os.Looper;

public final class ThreadUtils {
    /** @throws IllegalStateException with the message when not called on the main thread. */
    public static void ensureMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
