/*
 * Static wrappers around android.util.Log and Toast that swallow any exception the platform call
 * throws. Info, debug and error output is gated by Log.isLoggable on the fixed tag "LogService",
 * not on the tag the caller passes, so that one tag's loggable level switches every method at
 * once. Toasts are posted to the UI thread of the given context.
 */
package org.drarelio.nou.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogService {

    private static final String TAG = "LogService";

    private static final boolean LOG_ENABLED = true;
    private static final boolean VERBOSE_LOG_ENABLED = true;
    private static final boolean ERR_LOG_ENABLED = true;

    public static void log(Class<?> c, String msg) {
        if (isInfoEnabled()) {
            try {
                // Uses the class's simple name as the log tag and prefixes the message with
                // "------>".
                Log.i(c.getSimpleName(), "------>" + msg);
            } catch (Exception ignored) {

            }
        }
    }

    public static void log(String c, String msg) {
        if (isInfoEnabled()) {
            try {
                Log.i(c, "------>" + msg);

            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Writes at VERBOSE with a "------->" prefix when the LogService tag allows it, otherwise at
     * INFO with "------>". When neither level is loggable, nothing is written.
     */
    public static void v(String c, String msg) {
        try {

            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(c, "------->" + msg);
            } else if (Log.isLoggable(TAG, Log.INFO)) {
                Log.i(c, "------>" + msg);
            }
        } catch (Exception ignored) {

        }
    }

    public static void err(String tag, String msg, Throwable throwable) {
        if (isErrorEnabled()) {
            try {
                Log.e(tag, msg, throwable);
            } catch (Exception ignored) {

            }
        }
    }

    public static void err(String tag, String msg) {
        if (isErrorEnabled()) {
            try {
                Log.e(tag, msg);
            } catch (Exception ignored) {

            }
        }
    }

    public static void toast(final Context ctx, final String msg) {
        if (ctx != null) {
            // ctx must be an Activity: the cast sits outside the try, so any other Context throws
            // ClassCastException to the caller.
            Activity a = (Activity) ctx;
            // Lets callers on background threads show a toast; on the UI thread the runnable runs
            // at once.
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();

                    } catch (Exception ignored) {

                    }
                }
            });

        }
    }

    public static void toastLong(final Context ctx, final String msg) {
        if (ctx != null) {
            Activity a = (Activity) ctx;
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
                    } catch (Exception ignored) {

                    }
                }
            });
        }

    }

    public static void debug(String tag, String msg) {
        if (LogService.isDebugEnabled()) {
            try {
                Log.d(tag, msg);
            } catch (Exception ignored) {

            }
        }
    }

    public static boolean isVerboseEnabled() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }


    /**
     * Checked against the fixed TAG, not the caller's tag. Android's default loggable level is
     * INFO, so debug and verbose stay off unless that tag's level is lowered.
     */
    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }


    public static boolean isInfoEnabled() {
        return Log.isLoggable(TAG, Log.INFO);
    }


    public static boolean isWarnEnabled() {
        return Log.isLoggable(TAG, Log.WARN);
    }


    public static boolean isErrorEnabled() {
        return Log.isLoggable(TAG, Log.ERROR);
    }

}
