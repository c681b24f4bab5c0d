// Stand-in for the PDF SDK's colour palette frame (not in the first commit): holds a palette with some room around it.
package com.pspdfkit.framework;

import android.content.Context;
import android.widget.FrameLayout;

public class ColorPaletteContainer extends FrameLayout {
    public ColorPaletteContainer(Context context, ColorPalette palette) {
        super(context);
        int padding = ViewUtils.dpToPx(context, 8);
        setPadding(padding, padding, padding, padding);
        addView(palette);
    }
}
