// Stand-in for the PDF SDK's annotation defaults manager (not in the first commit): the first-commit providers, one per annotation type.
package com.pspdfkit.framework;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsManager;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsProvider;
import com.pspdfkit.annotations.defaults.AnnotationProperty;
import com.pspdfkit.annotations.defaults.FreeTextAnnotationDefaultsProvider;
import com.pspdfkit.annotations.defaults.InkAnnotationDefaultsProvider;
import com.pspdfkit.annotations.defaults.LineAnnotationDefaultsProvider;
import com.pspdfkit.annotations.defaults.MarkupAnnotationDefaultsProvider;
import com.pspdfkit.annotations.defaults.NoteAnnotationDefaultsProvider;
import com.pspdfkit.annotations.defaults.ShapeAnnotationDefaultsProvider;
import com.pspdfkit.annotations.defaults.StampAnnotationDefaultsProvider;

import java.util.EnumMap;
import java.util.Map;

/**
 * Markup types share the markup provider, shapes the shape provider and line based types the line
 * provider, each told its type; a provider set for a type replaces it.
 */
public final class AnnotationDefaultsManagerImpl implements AnnotationDefaultsManager {
    private final Map<AnnotationType, AnnotationDefaultsProvider> providers = new EnumMap<>(AnnotationType.class);

    public AnnotationDefaultsManagerImpl(@NonNull Context context) {
        providers.put(AnnotationType.NOTE, new NoteAnnotationDefaultsProvider(context));
        for (AnnotationType type : new AnnotationType[]{AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY}) {
            providers.put(type, new MarkupAnnotationDefaultsProvider(context, type));
        }
        providers.put(AnnotationType.FREETEXT, new FreeTextAnnotationDefaultsProvider(context));
        providers.put(AnnotationType.INK, new InkAnnotationDefaultsProvider(context));
        for (AnnotationType type : new AnnotationType[]{AnnotationType.SQUARE, AnnotationType.CIRCLE, AnnotationType.POLYGON}) {
            providers.put(type, new ShapeAnnotationDefaultsProvider(context, type));
        }
        providers.put(AnnotationType.LINE, new LineAnnotationDefaultsProvider(context));
        providers.put(AnnotationType.POLYLINE, new LineAnnotationDefaultsProvider(context, AnnotationType.POLYLINE));
        providers.put(AnnotationType.STAMP, new StampAnnotationDefaultsProvider(context));
    }

    @Nullable
    @Override
    public AnnotationDefaultsProvider getAnnotationDefaultsProvider(@NonNull AnnotationType annotationType) {
        return providers.get(annotationType);
    }

    /** Null when the type's provider is not of the asked class. */
    @Nullable
    @Override
    public <T extends AnnotationDefaultsProvider> T getAnnotationDefaultsProvider(@NonNull AnnotationType annotationType, @NonNull Class<T> providerClass) {
        AnnotationDefaultsProvider provider = providers.get(annotationType);
        return providerClass.isInstance(provider) ? providerClass.cast(provider) : null;
    }

    @Override
    public void setAnnotationDefaultsProvider(@NonNull AnnotationType annotationType, @Nullable AnnotationDefaultsProvider provider) {
        if (provider == null) {
            providers.remove(annotationType);
        } else {
            providers.put(annotationType, provider);
        }
    }

    @Override
    public boolean supportsAnnotationProperty(@NonNull AnnotationType annotationType, @NonNull AnnotationProperty property) {
        AnnotationDefaultsProvider provider = providers.get(annotationType);
        return provider != null && provider.getSupportedProperties().contains(property);
    }
}
