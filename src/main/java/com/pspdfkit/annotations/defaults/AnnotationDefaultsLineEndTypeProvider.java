package com.pspdfkit.annotations.defaults;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.pspdfkit.annotations.LineEndType;

import java.util.List;

/**
 * Provides default values for creating a line annotation which supports line ends.
 */
public interface AnnotationDefaultsLineEndTypeProvider extends AnnotationDefaultsProvider {
    /**
     * @return The default line ends for a new annotation. First value is the starting point, the second value is the end point.
     */
    @NonNull
    Pair<LineEndType, LineEndType> getDefaultLineEnds();

    /**
     * @return A list of available line end types.
     */
    @NonNull
    List<LineEndType> getAvailableLineEndTypes();
}
