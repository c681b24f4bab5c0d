/*
 * Supplies defaults for markup annotations whose type is given at construction, so one class
 * serves several types. The default color is looked up for that type, while the palette is the
 * shared markup color array. COLOR is the only supported property.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.AnnotationSaver;

import java.util.EnumSet;

public class MarkupAnnotationDefaultsProvider implements AnnotationDefaultsColorProvider {

    private final Context context;

    private final AnnotationType annotationType;

    public MarkupAnnotationDefaultsProvider(final Context context, final AnnotationType annotationType) {
        this.context = context;
        this.annotationType = annotationType;
    }

    @Override
    public int getDefaultColor() {
        // Uses the stored type, so each instance reports the default for the type it was built
        // with.
        return AnnotationSaver.getDefaultColor(context, annotationType);
    }

    @Override
    public int[] getAvailableColors() {
        return AnnotationSaver.MARKUP_COLORS;
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        return EnumSet.of(AnnotationProperty.COLOR);
    }

    @Override
    public boolean forceDefaults() {
        return false;
    }
}
