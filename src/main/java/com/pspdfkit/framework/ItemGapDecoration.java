/*
 * Paints the strip that opens between RecyclerView rows while the item animator runs after a
 * swipe. It reads the action state that ItemTouchHelper2 records while drawing children. Nothing
 * is drawn unless gapPaint is set, the last recorded action was a swipe and the animator is
 * running.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemGapDecoration extends RecyclerView.ItemDecoration {
    private final ItemTouchHelper2 callback;
    public Paint gapPaint;

    public ItemGapDecoration(ItemTouchHelper2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Fill the gap left between items while they animate after a swipe.
        if (gapPaint != null && callback.actionState == ItemTouchHelper.ACTION_STATE_SWIPE
                && parent.getItemAnimator().isRunning()) {
            final int width = parent.getWidth();
            final int childCount = parent.getLayoutManager().getChildCount();

            int gapTop = 0, gapBottom = 0;
            View gapTopView = null, gapBottomView = null;
            // Children are visited in layout order, so gapTopView ends as the last child shifted
            // up and gapBottomView as the first child shifted down: the two rows that border the
            // gap.
            for (int i = 0; i < childCount; ++i) {
                View child = parent.getLayoutManager().getChildAt(i);
                if (child.getTranslationY() < 0) {
                    gapTopView = child;
                } else if (child.getTranslationY() > 0) {
                    if (gapBottomView == null) gapBottomView = child;
                }
            }
            // Example: a row with bottom 300 shifted by -100 and a row with top 400 shifted by +50
            // give a strip from 200 to 450. With only one side shifted, the strip spans that row's
            // shifted and unshifted edge. With neither, both bounds stay 0 and the rect is empty.
            if (gapTopView != null && gapBottomView != null) {
                gapTop = gapTopView.getBottom() + (int) gapTopView.getTranslationY();
                gapBottom = gapBottomView.getTop() + (int) gapBottomView.getTranslationY();
            } else if (gapTopView != null) {
                gapTop = gapTopView.getBottom() + (int) gapTopView.getTranslationY();
                gapBottom = gapTopView.getBottom();
            } else if (gapBottomView != null) {
                gapTop = gapBottomView.getTop();
                gapBottom = gapBottomView.getTop() + (int) gapBottomView.getTranslationY();
            }

            canvas.drawRect(0, gapTop, width, gapBottom, gapPaint);
        }
    }
}
