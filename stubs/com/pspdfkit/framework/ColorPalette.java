// Stand-in for the PDF SDK's colour palette view (not in the first commit): a row of swatches that reports the one picked.
package com.pspdfkit.framework;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPalette extends LinearLayout {
    public interface OnColorPickedListener {
        void onColorPicked(ColorPalette palette, int color);
    }

    private OnColorPickedListener listener;
    private boolean showSelection;

    /** With selectable set, the swatch picked is shown as selected. */
    public ColorPalette(Context context, int[] colors, final boolean selectable) {
        super(context);
        showSelection = selectable;
        int size = ViewUtils.dpToPx(context, 40);
        for (final int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setSelected(showSelection && getChildAt(i) == view);
                    }
                    if (listener != null) {
                        listener.onColorPicked(ColorPalette.this, color);
                    }
                }
            });
            addView(swatch, new LayoutParams(0, size, 1));
        }
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    public void setShowSelectionIndicator(boolean showSelection) {
        this.showSelection = showSelection;
    }

    /** Shows the swatch of the colour as selected. */
    public void setSelectedColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(showSelection && Integer.valueOf(color).equals(getChildAt(i).getTag()));
        }
    }
}
