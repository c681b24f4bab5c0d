package com.pspdfkit.framework.views.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.pspdfkit.R;
import com.pspdfkit.framework.ViewUtils;
import com.pspdfkit.ui.PSPDFOutlineView;

import java.util.Locale;

/**
 * Tab bar for an outline view pager: one equal-width button per adapter page, with a
 * ViewPagerTabIndicator that follows scrolling.
 */
public class OutlinePagerTabView extends FrameLayout {
    private LinearLayout             tabLayoutView;
    private ViewPagerTabIndicator    tabIndicator;

    public OutlinePagerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflate the layout.
        View v = inflate(getContext(), R.layout.pspdf__view_pager_tab_view, this);

        // Get all the relevant views.
        tabLayoutView = (LinearLayout) v.findViewById(R.id.pspdf__view_pager_tab_buttons_bar);
        tabIndicator = (ViewPagerTabIndicator) v.findViewById(R.id.pspdf__view_pager_tab_indicator);

        // Load the standard tab colors from the theme.
        TypedArray styles = context.obtainStyledAttributes(
                attrs,
                R.styleable.pspdf__OutlineView,
                R.attr.pspdf__outlineViewStyle,
                R.style.pspdf__OutlineView);

        // Set the tab colors if they are present.
        int indicatorColor = styles.getColor(R.styleable.pspdf__OutlineView_pspdf__tabIndicatorColor, -1);
        // A resolved color of -1 (opaque white) cannot be told apart from the missing-attribute
        // default, so a white indicator color from the theme is ignored and the indicator keeps
        // its own default color.
        if (indicatorColor != -1) {
            tabIndicator.setIndicatorColor(indicatorColor);
        }

        // The TypedArray is read only in this constructor, so it is released as soon as the color
        // has been taken from it.
        styles.recycle();
    }

    /**
     * Set the view pager to be controlled by this tab view.
     *
     * @param viewPager The view pager.
     */
    public final void setViewPager(@NonNull final ViewPager viewPager) {
        // Remove all tab views.
        tabLayoutView.removeAllViews();

        // Check if the view pager has an adapter that is compatible.
        if (!(viewPager.getAdapter() instanceof PSPDFOutlineView.OutlinePagerAdapter)) return;
        // The instanceof check already returned on a null adapter, so the null check below can
        // never fire.
        final PSPDFOutlineView.OutlinePagerAdapter adapter = (PSPDFOutlineView.OutlinePagerAdapter) viewPager.getAdapter();
        if (adapter == null) return;

        // Configure the outline view pager indicator.
        tabIndicator.viewPager = viewPager;
        // Each call adds the indicator as a listener again without removing the earlier one, so
        // calling this repeatedly on the same pager registers duplicates.
        viewPager.addOnPageChangeListener(tabIndicator);
        // Redraws right away so the indicator appears before the first page scroll event.
        tabIndicator.invalidate();

        // Add tab views to this view.
        int padding = ViewUtils.dpToPx(getContext(), 4);
        // The adapter count is read once; tabs are not rebuilt if the adapter contents change
        // later unless this method is called again.
        for (int i = 0, length = adapter.getCount(); i < length; i++) {
            // Copies the loop index into a final local so the click listener can capture it.
            final int page = i;
            final Button tabButton = new Button(getContext());
            // Width 0 with weight 1 gives every tab an equal share of the bar, which matches the
            // indicator width of canvas width divided by page count.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

            tabButton.setPadding(padding, padding, padding, padding);
            // getPageTitle must not return null for any page, or toString() throws.
            tabButton.setText(adapter.getPageTitle(i).toString().toUpperCase(Locale.getDefault()));
            tabButton.setId(adapter.getItemTabButtonId(i));
            tabButton.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            tabButton.setTextColor(ContextCompat.getColor(getContext(), R.color.pspdf__color_gray_dark));
            tabButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tabButton.setEllipsize(TextUtils.TruncateAt.END);
            tabButton.setMaxLines(1);

            tabButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });

            // Add tab button.
            tabLayoutView.addView(tabButton, layoutParams);
        }
    }

    /**
     * Sets the color for the indicator used to indicate the currently selected outline tab.
     *
     * @param color The color.
     */
    public void setTabIndicatorColor(@ColorInt int color) {
        tabIndicator.setIndicatorColor(color);
    }

    /**
     * Gets the selected tab indicator color.
     *
     * @return The selected tab indicator color.
     */
    public int getTabIndicatorColor() {
        return tabIndicator.getTabIndicatorColor();
    }
}
