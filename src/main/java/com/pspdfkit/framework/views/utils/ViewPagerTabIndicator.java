/*
 * Draws a solid bar that marks the selected tab and slides with the pager while the user swipes.
 * The owning tab view assigns the viewPager field and registers this view as its page-change
 * listener. Scroll callbacks store the current page index and the fractional offset, then trigger
 * a redraw. onDraw turns those two values into a rectangle one tab wide.
 */
package com.pspdfkit.framework.views.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.pspdfkit.R;

/**
 * A horizontal tab indicator used for a {@link androidx.viewpager.widget.ViewPager}.
 */
public class ViewPagerTabIndicator extends View implements
        ViewPager.OnPageChangeListener{

    /**
     * Package-private so the tab view in the same package can assign it directly; while it is
     * null, onDraw draws nothing.
     */
    ViewPager viewPager;

    private final RectF indicatorRect = new RectF();
    private final Paint indicatorPaint = new Paint();

    private int currentPage = 0;
    private float pageOffset = 0;

    public ViewPagerTabIndicator(Context context) {
        super(context);
        initPaint();
    }

    public ViewPagerTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ViewPagerTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewPagerTabIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        // This is only the starting color; setIndicatorColor replaces it, including when the theme
        // supplies one.
        indicatorPaint.setColor(ContextCompat.getColor(getContext(), R.color.pspdf__color));
    }

    /**
     * Set the indicator paint color.
     *
     * @param color An ARGB color.
     */
    public void setIndicatorColor(@ColorInt int color) {
        indicatorPaint.setColor(color);
    }

    /**
     * Get the currently set indicator color.
     *
     * @return The indicator color.
     */
    public int getTabIndicatorColor() {
        return indicatorPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewPager != null) {
            // Each tab gets an equal share of the width. For example, 600 px across 3 pages gives
            // 200 px per tab.
            final float pageWidth = ((float)canvas.getWidth()) / viewPager.getAdapter().getCount();

            // Adding the offset lets the bar move smoothly between tabs. With position 1 and
            // offset 0.5 at 200 px per tab, left is 300 and right is 500, halfway between the
            // second and third tabs.
            indicatorRect.left = (currentPage+pageOffset)*pageWidth;
            indicatorRect.top = 0;
            indicatorRect.right = indicatorRect.left + pageWidth;
            indicatorRect.bottom = canvas.getHeight();

            canvas.drawRect(indicatorRect, indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The bar's position comes only from these two values, so storing them and invalidating is
        // enough to follow the swipe.
        currentPage = position;
        pageOffset = positionOffset;

        invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
