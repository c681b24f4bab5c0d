/*
 * Fills the title bar fields inherited from DialogStyle with property-inspector values:
 * background, text and icon colors from the inspector style, and title height, padding and corner
 * radius from dimension resources.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

public final class InspectorTitleBar extends DialogStyle {

    public InspectorTitleBar(@NonNull final Context context) {
        super(context);

        final TypedArray a = InspectorUtils.obtainPropertyInspectorStyle(context);
        primaryColor = a.getColor(R.styleable.pspdf__PropertyInspector_pspdf__titleBackground, ContextCompat.getColor(context, R.color.pspdf__color_dark));
        // The text color default depends on primaryColor, so the background must be resolved on
        // the line before; ColorContrast picks a readable foreground for it.
        titleTextColor = a.getColor(R.styleable.pspdf__PropertyInspector_pspdf__titleTextColor, ColorContrast.getReadableForegroundColor(context, primaryColor));
        titleIconsColor = a.getColor(R.styleable.pspdf__PropertyInspector_pspdf__titleIconsColor, Color.WHITE);
        a.recycle();

        titleHeight = context.getResources().getDimensionPixelSize(R.dimen.pspdf__inspector_title_height);
        titlePadding = context.getResources().getDimensionPixelSize(R.dimen.pspdf__inspector_padding);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.pspdf__inspector_corner_radius);
    }

}
