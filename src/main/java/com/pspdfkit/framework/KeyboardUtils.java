package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Various utils for the on-screen keyboard. */
public final class KeyboardUtils {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardVisible(boolean visible);
    }

    /**
     * Shows the software keyboard.
     *
     * @param targetView Focused view that should receive key events from the software keyboard.
     * @param listener An optional listener that will report whether the keyboard was successfully shown or not.
     */
    public static void showKeyboard(@NonNull View targetView, @Nullable final OnKeyboardVisibilityListener listener) {
        // Only tablets whose smallest width is below 600dp use the forced flag; every other device
        // uses the implicit flag.
        boolean isTablet = DeviceUtils.isTablet(targetView.getContext()) && !DeviceUtils.hasSmallestWidthAtLeast(targetView.getContext(), 600);
        int flag = isTablet ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT;
        showKeyboard(targetView, flag, listener);
    }

    /**
     * Shows the software keyboard.
     *
     * @param targetView Focused view that should receive key events from the software keyboard.
     * @param flag See {@link InputMethodManager#showSoftInput} for the available flags.
     * @param listener An optional listener that will report whether the keyboard was successfully shown or not.
     */
    @SuppressLint("WrongConstant")
    public static void showKeyboard(@NonNull View targetView, int flag, @Nullable final OnKeyboardVisibilityListener listener) {
        final InputMethodManager inputMethodManager = getInputMethodManager(targetView);

        if (listener == null) {
            inputMethodManager.showSoftInput(targetView, flag);
        } else {
            // The result receiver posts to the view's handler, so the listener runs on that
            // thread; if the view is not attached, the handler may be null.
            inputMethodManager.showSoftInput(targetView, flag, new ResultReceiver(targetView.getHandler()) {

                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // Both "shown" and "already shown" count as visible; hidden and
                    // unchanged-hidden results report false.
                    listener.onKeyboardVisible(resultCode == InputMethodManager.RESULT_SHOWN || resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }

            });
        }
    }

    /**
     * Hides the software keyboard.
     *
     * @param targetView Focused view that should receive key events from the software keyboard.
     */
    public static void hideKeyboard(@NonNull View targetView) {
        IBinder windowToken = targetView.getWindowToken();
        // A detached view has no window token, so the token of the activity's decor view is used
        // instead when the context is an activity.
        if (windowToken == null) {
            // Fall back to the window token of the activity's decor view.
            if (targetView.getContext() instanceof Activity) {
                if (((Activity) targetView.getContext()).getWindow() != null &&
                    ((Activity) targetView.getContext()).getWindow().getDecorView() != null) {
                    windowToken = ((Activity) targetView.getContext()).getWindow().getDecorView().getWindowToken();
                }
            }
            if (windowToken == null) {
                Logger.warn("PSPDFKit.KeyboardUtils",
                        "KeyboardUtils#hideKeyboard was called with a detached view. Hiding keyboard " +
                                "will not work on some device.");
            }
        }
        // This is still called with a null token, which on some devices leaves the keyboard open.
        getInputMethodManager(targetView).hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Allows listening to when the software keyboard is being shown.
     *
     * @param activityContentView The view of your Activity
     * @param listener The listener called when the keyboard appears or disappears
     */
    @NonNull
    public static KeyboardVisibilityObserver observeKeyboardVisibility(@NonNull View activityContentView,
                                                                       @NonNull final OnKeyboardVisibilityListener listener) {
        return new KeyboardVisibilityObserver(activityContentView, listener);
    }

    @NonNull
    private static InputMethodManager getInputMethodManager(@NonNull View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Sets the soft input mode for the specified context in case it is an activity.
     *
     * @param context The context whose window to set the soft input mode for. Needs to be an <code>Activity</code> context.
     * @param softInputMode The value for the soft input mode.
     * @return The previous value of the soft input mode in case of success, the value 0 otherwise (when the context is not an activity).
     */
    public static int setSoftInputMode(@Nullable Context context, int softInputMode) {
        // Non-activity contexts are ignored, and 0 is returned so that callers can tell the mode
        // was not changed.
        if (!(context instanceof Activity)) { return 0; }

        // The old mode is read before the new one is written, so the caller can restore it later.
        int previousSoftInputMode = getSoftInputMode(context);
        ((Activity) context).getWindow().setSoftInputMode(softInputMode);
        return previousSoftInputMode;
    }

    /**
     * Gets the software input mode of the specified context in case it is an activity.
     *
     * @param context This context will determine which activity to get the input mode for. Needs to be an <code>Activity</code> context.
     * @return The result of getting the soft input mode of the specified context in case it is an activity.
     */
    public static int getSoftInputMode(@Nullable Context context) {
        // Returns 0 for null and for non-activity contexts, the same value as an unset mode.
        if (!(context instanceof Activity)) { return 0; }

        WindowManager.LayoutParams layoutParams =
                ((Activity) context).getWindow().getAttributes();
        return layoutParams.softInputMode;
    }

    public static final class KeyboardVisibilityObserver {
        @NonNull final View decorView;

        private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        /**
         * Zero means no layout pass has been measured yet; the first pass only records the height
         * and never reports.
         */
        int previousHeight;
        public int keyboardHeight;

        public KeyboardVisibilityObserver(@NonNull View activityContentView,
                                          @NonNull final OnKeyboardVisibilityListener listener) {
            // The decor view is used because its visible display frame shrinks when the keyboard
            // covers the window.
            decorView = ViewUtils.getActivity(activityContentView).getWindow().getDecorView();

            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                // This rectangle is reused on every layout pass to avoid allocating on each
                // callback.
                final Rect visibleFrame = new Rect();

                @Override
                public void onGlobalLayout() {
                    decorView.getWindowVisibleDisplayFrame(visibleFrame);
                    final int currentHeight = visibleFrame.height();
                    boolean keyboardVisible;

                    if (previousHeight != 0) {
                        // A change of more than 150 pixels in either direction counts as a
                        // keyboard change; smaller changes such as bars appearing are ignored. For
                        // example, going from 1800 to 1000 reports the keyboard as visible.
                        if (previousHeight > (currentHeight + 150)) {
                            // Keyboard is probably visible
                            keyboardHeight = decorView.getHeight() - visibleFrame.bottom;
                            keyboardVisible = true;
                            listener.onKeyboardVisible(keyboardVisible);
                        } else if ((previousHeight + 150) < currentHeight) {
                            // Keyboard is probably invisible
                            keyboardHeight = 0;
                            keyboardVisible = false;
                            listener.onKeyboardVisible(keyboardVisible);
                        }
                    }

                    // The height is updated on every pass, so a gradual resize made of small steps
                    // is never reported.
                    previousHeight = currentHeight;
                }

            };

            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        public void removeListener() {
            // This must be called once observation ends, otherwise the decor view keeps holding
            // the listener and its captured listener.
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

}
