/*
 * Supplies the defaults used when creating ink annotations. The color is looked up from
 * AnnotationSaver for the INK type, the palette is the shared available-colors array, and
 * thickness defaults to 10 within 1 to 40. The context field is protected so that subclasses such
 * as the shape provider can reuse it.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.AnnotationSaver;

import java.util.EnumSet;

public class InkAnnotationDefaultsProvider implements AnnotationDefaultsColorProvider, AnnotationDefaultsPreviewProvider, AnnotationDefaultsThicknessProvider {

    protected final Context context;

    public InkAnnotationDefaultsProvider(final Context context) {
        this.context = context;
    }

    @Override
    public int getDefaultColor() {
        // Subclasses that do not override this, including ShapeAnnotationDefaultsProvider and
        // LineAnnotationDefaultsProvider, also get the INK default color.
        return AnnotationSaver.getDefaultColor(context, AnnotationType.INK);
    }

    @Override
    public int[] getAvailableColors() {
        return AnnotationSaver.AVAILABLE_COLORS;
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        // ShapeAnnotationDefaultsProvider extends this class and overrides this set to add border
        // style and fill color.
        return EnumSet.of(AnnotationProperty.COLOR, AnnotationProperty.THICKNESS);
    }

    @Override
    public boolean forceDefaults() {
        return false;
    }

    @Override
    public float getDefaultThickness() {
        return 10.0F;
    }

    @Override
    public float getMaxThickness() {
        return 40.0F;
    }

    @Override
    public float getMinThickness() {
        return 1.0F;
    }

    @Override
    public boolean isPreviewEnabled() {
        return true;
    }
}
