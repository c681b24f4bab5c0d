package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.view.View;

import com.pspdfkit.annotations.Annotation;

/**
 * A view that displays an annotation.
 */
public interface AnnotationView<T extends Annotation> {

    View getView();

    void show();

    void hide();

    /**
     * Changes the annotation that this view represents.
     */
    void setAnnotation(T annotation);

    /**
     * Sets a callback that is run when the view is ready to be displayed.
     */
    void setOnReadyForDisplayCallback(OnReadyForDisplayCallback<T> callback);

    T getAnnotation();

    boolean isSelected();

    boolean isEditable();

    boolean isResizable();

    /**
     * Selects the view for editing; returns whether it took the selection (by default it does
     * not).
     */
    default boolean select() {
        return false;
    }

    /**
     * Applies the passed transformation matrix and scale to the view.
     */
    void transform(Matrix matrix, float scale);

    /**
     * A callback that is run when the view is ready to be displayed.
     */
    interface OnReadyForDisplayCallback<T extends Annotation> {
        void onReadyForDisplay(AnnotationView<T> annotationView);
    }
}
