// Stand-in for the PDF SDK's signature colour picker (not in the first commit): the ink colours to draw a signature in.
package com.pspdfkit.framework;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

public final class SignatureControllerView extends ColorPalette {
    /** Told the ink colour picked. */
    public interface ControllerListener {
        void setInkColor(int inkColor);
    }

    public SignatureControllerView(Context context, final ControllerListener listener) {
        super(context, new int[] {ContextCompat.getColor(context, R.color.pspdf__color_black),
                ContextCompat.getColor(context, R.color.pspdf__color_signature_blue),
                ContextCompat.getColor(context, R.color.pspdf__color_error)}, true);
        setOnColorPickedListener(new OnColorPickedListener() {
            @Override
            public void onColorPicked(ColorPalette palette, int color) {
                listener.setInkColor(color);
            }
        });
    }

    public void setCurrentlySelectedColor(int color) {
        setSelectedColor(color);
    }
}
