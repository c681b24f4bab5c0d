/*
 * Supplies line annotation defaults on top of the shape provider. It inherits color, thickness,
 * border style presets and fill color, replaces the supported property set, and adds line end
 * defaults. Both ends start as NONE. The list of line end types is built on first request and then
 * reused. The second constructor lets a subclass pass its own annotation type up to the shape
 * provider.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Provides default values for creating line annotations.
 */
public class LineAnnotationDefaultsProvider extends ShapeAnnotationDefaultsProvider implements AnnotationDefaultsLineEndTypeProvider {

    /**
     * Start and end both default to NONE, and the same Pair instance is returned on every call.
     */
    @NonNull
    private Pair<LineEndType, LineEndType> defaultLineEnds = new Pair<>(LineEndType.NONE, LineEndType.NONE);

    @Nullable
    private ArrayList<LineEndType> availableLineEndTypes;

    public LineAnnotationDefaultsProvider(final Context context) {
        super(context, AnnotationType.LINE);
    }

    public LineAnnotationDefaultsProvider(final Context context, AnnotationType annotationType) {
        super(context, annotationType);
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        // FILL_COLOR is left out here, unlike in the shape provider, even though
        // getDefaultFillColor is still inherited. LINE_ENDS and LINE_ENDS_FILL_COLOR are added in
        // its place.
        return EnumSet.of(
                AnnotationProperty.COLOR,
                AnnotationProperty.THICKNESS,
                AnnotationProperty.BORDER_STYLE,
                AnnotationProperty.LINE_ENDS,
                AnnotationProperty.LINE_ENDS_FILL_COLOR
        );
    }

    @NonNull
    @Override
    public Pair<LineEndType, LineEndType> getDefaultLineEnds() {
        return defaultLineEnds;
    }

    @NonNull
    @Override
    public List<LineEndType> getAvailableLineEndTypes() {
        // Built once on the first call with ten entries, NONE first, and reused by later calls.
        if (availableLineEndTypes == null) {
            availableLineEndTypes = new ArrayList<>(10);
            availableLineEndTypes.add(LineEndType.NONE);
            availableLineEndTypes.add(LineEndType.SQUARE);
            availableLineEndTypes.add(LineEndType.CIRCLE);
            availableLineEndTypes.add(LineEndType.DIAMOND);
            availableLineEndTypes.add(LineEndType.OPEN_ARROW);
            availableLineEndTypes.add(LineEndType.CLOSED_ARROW);
            availableLineEndTypes.add(LineEndType.BUTT);
            availableLineEndTypes.add(LineEndType.REVERSE_OPEN_ARROW);
            availableLineEndTypes.add(LineEndType.REVERSE_CLOSED_ARROW);
            availableLineEndTypes.add(LineEndType.SLASH);
        }

        // Each call wraps the cached list in a read-only view, so callers cannot change it.
        return Collections.unmodifiableList(availableLineEndTypes);
    }
}
