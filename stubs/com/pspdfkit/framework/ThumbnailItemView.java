// Stand-in for the PDF SDK's thumbnail grid item (not in the first commit): a page image with its label and selection marks.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.pspdfkit.R;

public final class ThumbnailItemView extends FrameLayout {
    private final ImageView thumbnailView;
    private final TextView labelView;
    /** Shown while pages can be selected; its mark follows the page's selected (activated) state. */
    final View selectionIndicator;
    /** Shown otherwise. */
    final View defaultIndicator;

    public ThumbnailItemView(Context context) {
        super(context);
        thumbnailView = new ImageView(context);
        addView(thumbnailView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        ImageView selectionMark = new ImageView(context);
        selectionMark.setImageResource(R.drawable.pspdf__page_selection_mark);
        selectionIndicator = selectionMark;
        selectionIndicator.setVisibility(GONE);
        addView(selectionIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        defaultIndicator = new View(context);
        addView(defaultIndicator);
    }

    public ImageView getThumbnailView() {
        return thumbnailView;
    }

    public Drawable getThumbnailDrawable() {
        return thumbnailView.getDrawable();
    }

    public void setThumbnailDrawable(Drawable drawable) {
        thumbnailView.setImageDrawable(drawable);
    }

    public void setItemLabelText(String text) {
        labelView.setText(text);
    }

    public void setItemLabelStyle(int styleRes) {
        TextViewCompat.setTextAppearance(labelView, styleRes);
    }

    public void setItemLabelBackground(int drawableRes) {
        labelView.setBackgroundResource(drawableRes);
    }

    /** The current page is framed in the highlight colour. */
    public void setHighlighted(boolean highlighted) {
        setBackgroundColor(highlighted ? Color.YELLOW : Color.TRANSPARENT);
    }

    public static void setVisibleAnimated(final View view, final boolean visible) {
        view.animate().alpha(visible ? 1 : 0).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visible ? VISIBLE : GONE);
            }
        }).start();
    }
}
