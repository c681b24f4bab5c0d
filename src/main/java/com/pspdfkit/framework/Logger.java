package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/** Wrapper class around standard Android logging. */
public final class Logger {

    /** This logger implementation only logs messages whose level equals {@link android.util.Log#ASSERT} (used by {@link ReleaseLogger}). */
    public static class AssertOnlyLogger extends AndroidLogger {

        @Override
        protected boolean isLoggable(int level) {
            // Only ASSERT passes, but the public methods pass either their numeric argument or -1
            // as the level, so with this logger only a caller-supplied value equal to ASSERT is
            // ever printed.
            return level == Log.ASSERT;
        }

    }

    /** Internal implementation of the logger based on {@link android.util.Log}. */
    public abstract static class AndroidLogger extends LoggerBase {

        @Override
        public void println(int priority, @NonNull String tag, @NonNull String msg) {
            Log.println(priority, tag, msg);
        }

    }

    /** LoggerBase is a internal implementation of a simple logging class, with configurable levels and enable/disable. */
    public abstract static class LoggerBase {
        boolean enabled = true;

        @SuppressLint("VarargParameter")
        final void log(int logType, int level, @NonNull String tag, @Nullable Throwable t, @Nullable String message, @Nullable Object... args) {
            // The enabled flag and the level filter are checked before any formatting, so
            // discarded messages cost nothing to build.
            if (!enabled || !isLoggable(level)) {
                return;
            }
            Objects.requireNonNull(tag, "PDFLog needs valid log tag");

            // An empty message is treated as absent, so a call with neither text nor a throwable
            // prints nothing.
            if (message != null && message.equals("")) {
                message = null;
            }
            if (null == message && null == t) {
                return;
            }

            if (null != message) {
                // Formatting is applied only when arguments are passed, so a message with no
                // arguments may contain a literal percent sign.
                if (args.length > 0) {
                    message = String.format(message, args);
                }
                if (null != t) {
                    message = message + '\n' + Log.getStackTraceString(t);
                }
            } else {
                // With only a throwable, the stack trace alone becomes the message.
                message = Log.getStackTraceString(t);
            }

            // logType selects the Android priority; the separate level is used only for filtering.
            println(logType, tag, message);
        }

        /** Get called for each log line output and writes the log line. */
        public abstract void println(int priority, @NonNull String tag, @NonNull String msg);

        /** Can be overridden in child classes to allow further filter of the log messages. */
        protected boolean isLoggable(int level) {
            return true;
        }

    }

    /**
     * This is shared by all calls, and setLoggingEnabled toggles only this one instance.
     */
    @NonNull private static LoggerBase logger = new ReleaseLogger();

    public static void setLoggingEnabled(boolean enabled) {
        logger.enabled = enabled;
    }

    /** For documentation @see {@link android.util.Log#println(int, String, String)}. */
    public static void info(int info, @NonNull String tag, @Nullable String msg, @Nullable Object... args) {
        logger.log(Log.INFO, info, tag, null, msg, args);
    }

    /** For documentation @see {@link android.util.Log#println(int, String, String)}. */
    public static void info(@NonNull String tag, @Nullable Throwable t, @Nullable String msg, @Nullable Object... args) {
        // -1 is passed as the level when no level is given, so AssertOnlyLogger always drops these
        // calls.
        logger.log(Log.INFO, -1, tag, t, msg, args);
    }

    /** For documentation @see {@link android.util.Log#println(int, String, String)}. */
    public static void warn(int warn, @NonNull String tag, @Nullable String msg, @Nullable Object... args) {
        logger.log(Log.WARN, warn, tag, null, msg, args);
    }

    /** For documentation @see {@link android.util.Log#println(int, String, String)}. */
    public static void warn(int warn, @NonNull String tag, @Nullable Throwable t, @Nullable String msg, @Nullable Object... args) {
        logger.log(Log.WARN, warn, tag, t, msg, args);
    }

    /** For documentation @see {@link android.util.Log#println(int, String, String)}. */
    public static void warn(@NonNull String tag, @Nullable String msg, @Nullable Object... args) {
        logger.log(Log.WARN, -1, tag, null, msg, args);
    }

    /** For documentation @see {@link android.util.Log#println(int, String, String)}. */
    public static void warn(@NonNull String tag, @Nullable Throwable t, @Nullable String msg, @Nullable Object... args) {
        logger.log(Log.WARN, -1, tag, t, msg, args);
    }

    /** For documentation @see {@link android.util.Log#println(int, String, String)}. */
    public static void error(int error, @NonNull String tag, @Nullable String msg, @Nullable Object... args) {
        logger.log(Log.ERROR, error, tag, null, msg, args);
    }

    /** For documentation @see {@link android.util.Log#println(int, String, String)}. */
    public static void error(int error, @NonNull String tag, @Nullable Throwable t, @Nullable String msg, @Nullable Object... args) {
        logger.log(Log.ERROR, error, tag, t, msg, args);
    }

    /** For documentation @see {@link android.util.Log#println(int, String, String)}. */
    public static void error(@NonNull String tag, @Nullable String msg, @Nullable Object... args) {
        logger.log(Log.ERROR, -1, tag, null, msg, args);
    }

    /** For documentation @see {@link android.util.Log#println(int, String, String)}. */
    public static void error(@NonNull String tag, @Nullable Throwable t, @Nullable String msg, @Nullable Object... args) {
        logger.log(Log.ERROR, -1, tag, t, msg, args);
    }

    /** Logs with the given {@link Log} priority. */
    public static void log(int priority, @NonNull String tag, @Nullable String msg, @Nullable Object... args) {
        logger.log(priority, -1, tag, null, msg, args);
    }

    /** Logs with the given {@link Log} priority. */
    public static void log(int priority, @NonNull String tag, @Nullable Throwable t, @Nullable String msg, @Nullable Object... args) {
        logger.log(priority, -1, tag, t, msg, args);
    }

}
