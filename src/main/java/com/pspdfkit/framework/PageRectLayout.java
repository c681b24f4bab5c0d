/*
 * A view group that places children by page rectangles. Children with PageRectParams are sized and
 * centered on the screen rect of their PageRect, and other children are measured normally and
 * placed at the top-left corner. Subclasses supply the zoom scale, the PDF rect and the matrix
 * that fills the shared field. Layout measures the children again, which first refreshes that
 * matrix so SCREEN-mode rects follow the current transformation.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.utils.PageRect;
import com.pspdfkit.utils.Size;

public abstract class PageRectLayout extends ViewGroup {

    /**
     * A reused matrix, filled by applyMatrix at the start of each measureChildren pass and read by
     * measureChild and onLayout.
     */
    @NonNull
    private final Matrix matrix = new Matrix();

    public abstract float getZoomScale();

    @NonNull
    public abstract RectF getPDFRect();

    @NonNull
    public abstract Matrix applyMatrix(@NonNull Matrix matrix);

    public PageRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PageRectLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PageRectLayout(@NonNull Context context) {
        this(context, null);
    }

    public PageRectLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // The matrix has to be current before any child is measured, because SCREEN-mode children
        // take their size from it.
        applyMatrix(matrix);
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final LayoutParams lp = child.getLayoutParams();

        if (!(lp instanceof PageRectParams)) {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        } else {
            final PageRectParams pageRectLayoutParams = (PageRectParams) lp;
            final PageRect rect = pageRectLayoutParams.pageRect;
            int width;
            int height;

            // An explicit size wins over the rect. A Size of 48.7 by 20.2 measures the child as 48
            // by 20, because the int cast truncates.
            if (pageRectLayoutParams.size != null) {
                width = (int) pageRectLayoutParams.size.width;
                height = (int) pageRectLayoutParams.size.height;
            } else {
                // PAGE-mode rects keep their last screen rect here, and only SCREEN mode
                // recomputes it from the matrix.
                if (pageRectLayoutParams.mode == PageRectParams.PositionMode.SCREEN) {
                    rect.updateScreenRect(matrix);
                }

                width = (int) rect.getScreenRect().width();
                height = (int) rect.getScreenRect().height();
            }

            // With no padding and a non-negative desired size, getChildMeasureSpec yields EXACTLY
            // that size; under an AT_MOST 300 parent spec, a width of 120 becomes EXACTLY 120.
            int childWidthSpec = getChildMeasureSpec(parentWidthMeasureSpec, 0, width);
            int childHeightSpec = getChildMeasureSpec(parentHeightMeasureSpec, 0, height);
            child.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are measured again, bounded by this view's measured size, so positions use a
        // matrix updated in this same pass.
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = child.getLayoutParams();

            final int left;
            final int top;
            final int right;
            final int bottom;

            if (lp instanceof PageRectParams) {
                final PageRectParams pageRectLayoutParams = (PageRectParams) lp;

                if (pageRectLayoutParams.mode == PageRectParams.PositionMode.SCREEN) {
                    pageRectLayoutParams.pageRect.updateScreenRect(matrix);
                }
                RectF rect = pageRectLayoutParams.pageRect.getScreenRect();

                // Each child is centered on its rect. A rect centered at (200, 150) with a 61 by
                // 40 child gives w = 30 and h = 20, so the bounds run from 170,130 to 230,170 and
                // an odd width loses one pixel.
                final int cx = (int) rect.centerX();
                final int cy = (int) rect.centerY();
                final int w = child.getMeasuredWidth() / 2;
                final int h = child.getMeasuredHeight() / 2;

                left = cx - w;
                top = cy - h;
                right = cx + w;
                bottom = cy + h;
            } else {
                // Children without page params sit at the origin at their measured size.
                left = 0;
                top = 0;
                right = child.getMeasuredWidth();
                bottom = child.getMeasuredHeight();
            }

            child.layout(left, top, right, bottom);
        }
    }

    /**
     * Layout params whose PageRect decides where a child goes. Mode SCREEN recomputes the screen
     * rect from the layout's matrix, and any other mode uses the screen rect as stored.
     */
    public static final class PageRectParams extends ViewGroup.LayoutParams {

        public static final class PositionMode {
            /**
             * The screen rect is recomputed from the current transformation on measure and layout.
             */
            public static final int SCREEN = 1;
            public static final int PAGE = 2;

            private static final int[] VALUES = new int[]{
                /* 1 */SCREEN,
                /* 2 */PAGE
            };
        }

        public final PageRect pageRect;

        public int mode;

        /**
         * An optional fixed pixel size; while it is null, the child is measured to its screen
         * rect.
         */
        @Nullable
        public Size size;

        private PageRectParams(@NonNull PageRect pageRect, int mode) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.pageRect = pageRect;
            this.mode = mode;
        }

        public PageRectParams(@NonNull RectF rect, int mode) {
            this(new PageRect(rect), mode);
        }

        /**
         * Defaults to an empty PageRect in SCREEN mode.
         */
        public PageRectParams() {
            this(new PageRect(), PositionMode.SCREEN);
        }
    }
}
