package com.pspdfkit.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that applies system window insets without consuming them, so they
 * keep being dispatched to other views.
 */
public class PSPDFFrameLayout extends FrameLayout {
    public PSPDFFrameLayout(Context context) {
        super(context);
    }

    public PSPDFFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSPDFFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PSPDFFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false means the insets are never marked consumed, so sibling and child views still
     * receive them after this layout applies its padding.
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Below API 21 the parent call may modify the passed Rect, so a copy keeps the caller's
        // insets intact for the views dispatched after this one.
        if (Build.VERSION.SDK_INT < 21) {
            // Pass a copy so the original insets are left untouched.
            super.fitSystemWindows(new Rect(insets));
        } else {
            super.fitSystemWindows(insets);
        }
        return false;
    }
}
