// Stand-in for the PDF SDK's dialog title bar (not in the first commit): a bar in the style's colours with a back button and a title.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pspdfkit.R;

/** The bar is the style's primary colour; its title and back arrow are the style's title text colour. */
public final class DialogTitleBar extends LinearLayout {
    public interface TitleBarStyle {
        int getPrimaryColor();

        int getTitleBarColor();

        int getTitleTextColor();

        int getTitleTextSize();

        int getTitleHeight();

        int getTitlePadding();

        int getCornerRadius();
    }

    private final TitleBarStyle style;
    private final ImageButton backButton;
    private final TextView titleView;
    private final GradientDrawable background = new GradientDrawable();

    public DialogTitleBar(Context context, TitleBarStyle style) {
        super(context);
        this.style = style;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(style.getTitleHeight());
        setPadding(style.getTitlePadding(), 0, style.getTitlePadding(), 0);
        background.setColor(style.getPrimaryColor());
        setBackground(background);
        backButton = new ImageButton(context);
        backButton.setImageDrawable(ViewUtils.getTintedDrawable(context, R.drawable.pspdf__ic_arrow_back, style.getTitleTextColor()));
        backButton.setBackground(null);
        addView(backButton);
        titleView = new TextView(context);
        titleView.setTextColor(style.getTitleTextColor());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTitleTextSize());
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public View getBackButton() {
        return backButton;
    }

    public void setBackButtonOnClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /** Shows or hides the back button; the stand-in does not animate it. */
    public void setBackButtonVisible(boolean visible, boolean animate) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Pads the bar's top so a status bar over it leaves the title free. */
    public void setTopInset(int inset) {
        setPadding(getPaddingLeft(), inset, getPaddingRight(), getPaddingBottom());
        setMinimumHeight(style.getTitleHeight() + inset);
    }

    /** Rounds the bar's top corners. */
    public void setRoundedCornersRadius(float radius) {
        background.setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, 0, 0});
    }
}
