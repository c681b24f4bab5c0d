// Stand-in for the PDF SDK's thread helpers (not in the first commit): the UI thread check its callers make and the render threads.
package com.pspdfkit.framework;

import android.os.Looper;

public final class ExecutorFactory {
    /** A thread of its own, named as given, for renders. */
    public static RenderScheduler createScheduler(String name) {
        return new RenderScheduler(name);
    }

    /** Throws with the message when called off the main thread. */
    public static void ensureUiThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
