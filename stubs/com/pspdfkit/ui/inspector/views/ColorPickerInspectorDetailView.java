// Stand-in for the PDF SDK's full colour picker of the inspector (not in the first commit): one swatch per colour, with a listener set later.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.view.View;

public class ColorPickerInspectorDetailView extends PickerInspectorView {
    public interface ColorPickerListener {
        void onColorPicked(ColorPickerInspectorDetailView view, int color);
    }

    private ColorPickerListener listener;

    public ColorPickerInspectorDetailView(Context context, int[] colors, int currentColor, boolean showSelectionIndicator) {
        super(context, null);
        for (final int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setMinimumHeight((int) (32 * context.getResources().getDisplayMetrics().density));
            addChoice(swatch, showSelectionIndicator && color == currentColor, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onColorPicked(ColorPickerInspectorDetailView.this, color);
                    }
                }
            });
        }
    }

    public void setOnColorPickedListener(ColorPickerListener listener) {
        this.listener = listener;
    }
}
