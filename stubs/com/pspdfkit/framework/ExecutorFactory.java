// Stand-in for the PDF SDK's thread helpers (not in the first commit): the UI thread check its callers make.
package com.pspdfkit.framework;

import android.os.Looper;

public final class ExecutorFactory {
    /** Throws with the message when called off the main thread. */
    public static void ensureUiThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
