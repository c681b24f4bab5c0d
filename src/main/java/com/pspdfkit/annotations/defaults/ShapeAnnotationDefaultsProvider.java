/*
 * Supplies defaults for shape annotations by extending the ink provider, which supplies color,
 * palette and thickness. This class adds border style presets and fill color. The default preset
 * is solid, and the preset list puts that same instance first, followed by four dashed patterns.
 * LineAnnotationDefaultsProvider extends this class.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.framework.AnnotationSaver;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Provides default values for creating shape annotations.
 */
public class ShapeAnnotationDefaultsProvider extends InkAnnotationDefaultsProvider implements AnnotationDefaultsBorderStyleProvider, AnnotationDefaultsFillColorProvider {

    /**
     * This instance is also placed at the head of the preset list, so the default is identical to
     * the first entry.
     */
    @NonNull
    private BorderStylePreset defaultBorderStylePreset = new BorderStylePreset(BorderStyle.SOLID);

    @Nullable
    private List<BorderStylePreset> borderStylePresets;

    private final AnnotationType annotationType;

    public ShapeAnnotationDefaultsProvider(Context context, final AnnotationType annotationType) {
        super(context);
        this.annotationType = annotationType;
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        return EnumSet.of(AnnotationProperty.COLOR, AnnotationProperty.THICKNESS, AnnotationProperty.BORDER_STYLE, AnnotationProperty.FILL_COLOR);
    }

    @NonNull
    @Override
    public BorderStylePreset getDefaultBorderStylePreset() {
        return defaultBorderStylePreset;
    }

    @NonNull
    @Override
    public List<BorderStylePreset> getBorderStylePresets() {
        // Built once on the first call and then kept. A capacity of 5 fits the solid default plus
        // the four dashed presets.
        if (borderStylePresets == null) {
            borderStylePresets = new ArrayList<>(5);
            borderStylePresets.add(defaultBorderStylePreset);
            borderStylePresets.add(new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(1, 1)));
            borderStylePresets.add(new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(1, 3)));
            borderStylePresets.add(new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(3, 3)));
            borderStylePresets.add(new BorderStylePreset(BorderStyle.DASHED, Arrays.asList(6, 6)));
        }

        // Returned as a read-only view on each call, so callers cannot add presets to the cached
        // list.
        return Collections.unmodifiableList(borderStylePresets);
    }

    @Override
    public int getDefaultFillColor() {
        // Unlike the stroke color lookup, this takes no context or annotation type.
        return AnnotationSaver.getDefaultFillColor();
    }

    @Override
    public int[] getAvailableFillColors() {
        return AnnotationSaver.FILL_COLORS;
    }
}
