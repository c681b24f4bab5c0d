/*
 * Non-cancelable, dimmed dialog with a spinner, an optional message and an automatic dismiss
 * timer. startDialogCollector posts a dismiss to the handler after 30 s, or 120 s when
 * long-running, and replaces any dismiss already pending. hide removes the pending dismiss before
 * dismissing, so a closed dialog gets no late call.
 */
package org.drarelio.nou.materialprogress;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.TimerTask;

import org.drarelio.nou.R;

class MaterialProgressDialog extends Dialog {

    /**
     * 30 * 1000 = 30000 ms; the long timeout is 120000 ms.
     */
    private static final long DIALOG_TIMEOUT = 30 * 1000;
    private static final long DIALOG_LONG_TIMEOUT = 120 * 1000;

    private final Handler mHandler = new Handler();

    private final TextView text;

    private TimerTask task;

    private MaterialProgressDialog(Context context, String message) {
        super(context, R.style.NewDialog);
        setContentView(R.layout.material_progress_dialog);

        findViewById(R.id.ProgressDialog).setVisibility(View.VISIBLE);
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Together with FLAG_DIM_BEHIND, this darkens the content behind the dialog by 60 percent.
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        text = findViewById(R.id.ProgressText);
        if (message != null) {
            text.setText(message);
        }

        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Any exception thrown by the delayed dismiss is swallowed.
                    dismiss();
                } catch (Exception ignored) {
                }
            }
        };
    }

    public MaterialProgressDialog(Context context) {
        this(context, null);
    }

    @Override
    public void hide() {
        mHandler.removeCallbacks(task);
        if (task != null) task.cancel();
        task = null;
        dismiss();
    }

    public String getMessage() {
        return text.getText().toString();
    }

    public void setMessage(String message) {
        if (text != null) {
            text.setText(message);
        }
    }

    public void startDialogCollector(String nonNullText, boolean isLongRunning) {
        mHandler.removeCallbacks(task);
        // Removing first means repeated calls restart the countdown rather than stacking several
        // dismisses.
        mHandler.postDelayed(task, isLongRunning ? DIALOG_LONG_TIMEOUT : DIALOG_TIMEOUT);
    }

}
