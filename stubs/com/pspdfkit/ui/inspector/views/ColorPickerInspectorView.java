// Stand-in for the PDF SDK's colour picker row of the inspector (not in the first commit): one swatch per colour.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.view.View;

public class ColorPickerInspectorView extends PickerInspectorView {
    public interface ColorPickerListener {
        void onColorPicked(ColorPickerInspectorView view, int color);
    }

    public ColorPickerInspectorView(Context context, String title, int[] colors, int currentColor, final ColorPickerListener listener) {
        super(context, title);
        for (final int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setMinimumHeight((int) (32 * context.getResources().getDisplayMetrics().density));
            addChoice(swatch, color == currentColor, new Runnable() {
                @Override
                public void run() {
                    listener.onColorPicked(ColorPickerInspectorView.this, color);
                }
            });
        }
    }
}
