/*
 * Reads the property inspector's styled item height and colors, falling back to resource defaults,
 * and resolves padding and preview sizes from dimension resources, all once per create call.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.pspdfkit.R;

public final class InspectorMetrics {
    public final int itemHeight;
    @ColorInt
    private final int backgroundColor;
    @ColorInt
    public final int textColor;
    /**
     * Not final, so it can be reassigned after construction, unlike every other field here.
     */
    @ColorInt
    public int accentColor;
    public final int previewItemHeight;
    public final int padding;
    public final int verticalPadding;

    public static InspectorMetrics create(@NonNull Context context) {
        return new InspectorMetrics(context);
    }

    private InspectorMetrics(@NonNull Context context) {
        // The three styled values are read before recycle(), since the typed array must not be
        // used after it is recycled.
        final TypedArray a = InspectorUtils.obtainPropertyInspectorStyle(context);
        itemHeight = a.getDimensionPixelSize(R.styleable.pspdf__PropertyInspector_pspdf__itemHeight, context.getResources().getDimensionPixelSize(R.dimen.pspdf__inspector_item_height));
        backgroundColor = a.getColor(R.styleable.pspdf__PropertyInspector_pspdf__backgroundColor, Color.WHITE);
        textColor = a.getColor(R.styleable.pspdf__PropertyInspector_pspdf__textColor, Color.GRAY);
        a.recycle();

        // Comes from the theme's colorAccent with pspdf__color_dark as fallback, not from the
        // inspector style.
        accentColor = ViewUtils.getThemeColor(context, R.attr.colorAccent, R.color.pspdf__color_dark);

        // These three sizes have no style override and always come from dimension resources.
        previewItemHeight = context.getResources().getDimensionPixelSize(R.dimen.pspdf__inspector_preview_item_height);
        padding = context.getResources().getDimensionPixelSize(R.dimen.pspdf__inspector_padding);
        verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.pspdf__inspector_vertical_padding);
    }
}
