// Stand-in for the PDF SDK's text field with a floating hint (not in the first commit): a text field that tells its listener of changed text and of keys pressed.
package com.pspdfkit.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class FloatingHintEditText extends AppCompatEditText {
    public interface PSPDFEditTextListener {
        void afterTextChanged(Editable editable);

        void onKeyPress(int keyCode, KeyEvent event);

        void onErrorDismissed();
    }

    private PSPDFEditTextListener listener;

    public FloatingHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (listener != null) {
                    listener.afterTextChanged(editable);
                }
            }
        });
    }

    public void setPSPDFEditTextListener(PSPDFEditTextListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null) {
            listener.onKeyPress(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
