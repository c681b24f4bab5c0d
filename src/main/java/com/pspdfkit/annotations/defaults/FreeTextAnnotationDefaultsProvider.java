/*
 * Supplies the defaults used when creating free text annotations. The color is looked up from
 * AnnotationSaver using the context and the FREETEXT type, and the palette is the shared
 * available-colors array. Text size defaults to 16 within a range of 10 to 60. Only COLOR and
 * TEXT_SIZE are reported as supported properties.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.AnnotationSaver;

import java.util.EnumSet;

public class FreeTextAnnotationDefaultsProvider implements AnnotationDefaultsColorProvider, AnnotationDefaultsPreviewProvider, AnnotationDefaultsTextSizeProvider {

    private final Context context;

    public FreeTextAnnotationDefaultsProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getDefaultColor() {
        // Looked up on every call rather than cached, so the result follows whatever
        // AnnotationSaver returns for this context at that moment.
        return AnnotationSaver.getDefaultColor(context, AnnotationType.FREETEXT);
    }

    @Override
    public int[] getAvailableColors() {
        return AnnotationSaver.AVAILABLE_COLORS;
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        return EnumSet.of(AnnotationProperty.COLOR, AnnotationProperty.TEXT_SIZE);
    }

    @Override
    public boolean forceDefaults() {
        return false;
    }

    @Override
    public float getDefaultTextSize() {
        // The default of 16 lies inside the 10 to 60 range returned by the min and max methods
        // below.
        return 16.0F;
    }

    @Override
    public float getMaxTextSize() {
        return 60.0F;
    }

    @Override
    public float getMinTextSize() {
        return 10.0F;
    }

    @Override
    public boolean isPreviewEnabled() {
        return true;
    }
}
