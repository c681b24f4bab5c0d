/*
 * View that draws a circular progress animation over its whole area. The drawable uses this view
 * as its callback, and verifyDrawable accepts it, so the drawable's invalidations redraw this
 * view. Its bounds follow the view's size, and the animation runs only while the view is visible.
 */
package org.drarelio.nou.materialprogress.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import org.drarelio.nou.R;

public class CustomProgressView extends View {
    private final CircularProgressDrawable mDrawable;

    public CustomProgressView(Context context) {
        this(context, null);
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDrawable = new CircularProgressDrawable(getResources().getColor(R.color.pspdf__color_signature_blue), 5);
        mDrawable.setCallback(this);
    }

    @Override protected boolean verifyDrawable(Drawable who) {
        return who == mDrawable || super.verifyDrawable(who);
    }

    @Override public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw, so the spinner sits on top of any background.
        mDrawable.draw(canvas);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the drawable the same size as the view; for a 48 by 48 view the bounds are 0, 0,
        // 48, 48.
        mDrawable.setBounds(0, 0, w, h);
    }

    @Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The final field is null only while the View superclass constructor is still running, so
        // this covers visibility calls made from there.
        if (mDrawable != null) {
            if (visibility == VISIBLE) {
                mDrawable.start();
            } else {
                mDrawable.stop();
            }
        }
    }
}
