/*
 * Builds a grid list item by inflating a layout that holds a label, an icon and a view behind the
 * icon, then forwards each setter to one of those children. At construction the item sets its own
 * LinearLayout params: full width, content height and a layout weight of 1 for a LinearLayout
 * parent.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pspdfkit.R;

/**
 * Grid list item with a label and an icon.
 */
public final class GridListItemView extends FrameLayout {

    private TextView label;
    private ImageView icon;
    private View iconBackground;

    public GridListItemView(Context context) {
        super(context);
        // With attachToRoot true the layout is added under this FrameLayout and the returned view
        // is this item, so the lookups below search the inflated children.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.pspdf__grid_list_item, this, true);
        label = content.findViewById(R.id.pspdf__label);
        icon = content.findViewById(R.id.pspdf__icon);
        iconBackground = content.findViewById(R.id.pspdf_icon_background);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1f;
        setLayoutParams(layoutParams);
    }

    /**
     * Set text of the item label.
     */
    public final void setLabel(String labelText) {
        this.label.setText(labelText);
    }

    /**
     * Set item icon.
     */
    public final void setIcon(Drawable iconDrawable) {
        this.icon.setImageDrawable(iconDrawable);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling draws the current icon drawable at alpha 128 of 255 and enabling restores 255;
        // a drawable passed to setIcon afterwards keeps whatever alpha it already had.
        this.icon.getDrawable().setAlpha(enabled ? 255 : 128);
    }

    public final void setIconBackground(Drawable background) {
        this.iconBackground.setBackground(background);
    }

    public final void setIconPadding(int padding) {
        this.icon.setPadding(padding, padding, padding, padding);
    }
}
