/*
 * Static front for one shared progress dialog. show posts to the main looper, reuses the current
 * dialog if it is still showing or builds a new one, then sets the message, restarts the timeout
 * and shows it. hide dismisses the dialog and clears the field, so the next show builds a fresh
 * one. handle picks show or hide from a boolean.
 */
package org.drarelio.nou.materialprogress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MaterialProgressFactory {

    /**
     * A single shared dialog; a show() while it is showing reuses it and only refreshes the
     * message and timeout.
     */
    private static MaterialProgressDialog progressDialog = null;

    public static final void handle(Context context, String message, boolean show) {
        if (show) MaterialProgressFactory.show(context, message);
        else MaterialProgressFactory.hide();
    }

    public static final void show(final Context context, final String message) {
        show(context, message, false);
    }

    private static void show(final Context context, final String message, final boolean longTimeout) {
        // Posting to the main looper lets callers on any thread show the dialog, since the dialog
        // and its handler are created there.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context != null) {
                        // A dialog already dismissed, by hide or by its own timeout, is replaced
                        // rather than shown again.
                        if (progressDialog == null || !progressDialog.isShowing()) {
                            progressDialog = new MaterialProgressDialog(context);
                        }
                        // A null message leaves the text already on a reused dialog unchanged.
                        if (message != null) setMessage(message);
                        // Restarts the timeout: 30 s by default, 120 s when reached through
                        // showLong.
                        progressDialog.startDialogCollector(message, longTimeout);
                        progressDialog.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showLong(Context context) {
        show(context, null, true);
    }

    public static final void show(final Context context) {
        show(context, null);
    }

    public static final void setMessage(String message) {
        if (progressDialog != null) progressDialog.setMessage(message);
    }

    public static final void hide() {
        try {
            if (progressDialog != null) {
                try {
                    progressDialog.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is cleared even when dismissing threw, so the next show always starts a new
        // dialog.
        progressDialog = null;
    }
}
