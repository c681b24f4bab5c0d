package com.pspdfkit.annotations.defaults;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;

/**
 * Interface for accessing annotation default values.
 */
public interface AnnotationDefaultsManager {

    /**
     * Returns the annotation defaults provider for given annotation type.
     *
     * @param annotationType The type of the annotation.
     * @return The annotation defaults provider associated with given {@link AnnotationType}.
     */
    @Nullable
    AnnotationDefaultsProvider getAnnotationDefaultsProvider(@NonNull AnnotationType annotationType);

    /**
     * Typed variant of {@link #getAnnotationDefaultsProvider(AnnotationType)}
     *
     * @param annotationType The type of the annotation.
     * @param providerClass  Class of the annotation defaults provider you are expecting to receive.
     * @return The annotation defaults provider associated with given {@link AnnotationType}.
     */
    @Nullable
    <T extends AnnotationDefaultsProvider> T getAnnotationDefaultsProvider(@NonNull AnnotationType annotationType, @NonNull Class<T> providerClass);

    /**
     * Sets the annotation defaults provider for given annotation type.
     *
     * @param annotationType The type of the annotation.
     * @param provider       Annotation defaults provider to set.
     */
    void setAnnotationDefaultsProvider(@NonNull AnnotationType annotationType, @Nullable AnnotationDefaultsProvider provider);

    /**
     * Returns whether given annotation type supports given property.
     *
     * @param annotationType Type of the annotation to check.
     * @param property       Property to check.
     * @return True if given annotation type supports given property, false otherwise.
     */
    boolean supportsAnnotationProperty(@NonNull AnnotationType annotationType, @NonNull AnnotationProperty property);

}
