package com.pspdfkit.ui.special_mode.manager;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController;

/**
 * Gives callers a way to observe annotation creation, editing, selection, deselection and updates
 * by registering and unregistering listeners for each kind of event.
 */
public interface PSPDFAnnotationManager {

    /**
     * Enter, change and exit each receive the controller of the creation mode concerned.
     */
    interface OnAnnotationCreationModeChangeListener {
        /**
         * Called when an annotation creation mode is entered.
         */
        void onEnterAnnotationCreationMode(final AnnotationCreationController controller);

        /**
         * Called whenever the annotation creation controller gets changed
         * while a mode is enabled.
         */
        void onChangeAnnotationCreationMode(final AnnotationCreationController controller);

        /**
         * Called when the annotation creation mode is left.
         */
        void onExitAnnotationCreationMode(final AnnotationCreationController controller);
    }

    interface OnAnnotationCreationModeSettingsChangeListener {
        /**
         * Called when the annotation creation settings change.
         */
        void onAnnotationCreationModeSettingsChange(final AnnotationCreationController controller);
    }

    /**
     * Mirrors the creation-mode listener for editing: enter, change while active, and exit, each
     * with the editing controller.
     */
    interface OnAnnotationEditingModeChangeListener {
        void onEnterAnnotationEditingMode(final AnnotationEditingController controller);

        void onChangeAnnotationEditingMode(final AnnotationEditingController controller);

        void onExitAnnotationEditingMode(final AnnotationEditingController controller);
    }

    /**
     * The prepare callback returns whether selection may proceed; the flags tell whether the
     * annotation was just created or is being selected in edit mode.
     */
    interface OnAnnotationSelectedListener {
        /**
         * Called when an annotation gets selected.
         */
        void onAnnotationSelected(final Annotation annotation, boolean inEditMode);

        /**
         * Called to check whether selecting this annotation is allowed or not.
         *
         * @return {@code true} to allow selecting the annotation, {@code false} otherwise.
         */
        boolean onPrepareAnnotationSelection(final AnnotationSelectionController controller, final Annotation annotation, boolean annotationCreated);
    }

    /**
     * The flag reports whether the deselected annotation was one that had just been created.
     */
    interface OnAnnotationDeselectedListener {
        /**
         * Called when an annotation gets deselected.
         */
        void onAnnotationDeselected(final Annotation deselectedAnnotation, boolean annotationCreated);
    }

    interface OnAnnotationUpdatedListener {
        /**
         * Called when an annotation gets modified.
         */
        void onAnnotationUpdated(final Annotation annotation);
    }

    /**
     * Each register call has an unregister counterpart taking the same listener instance.
     */
    void registerAnnotationCreationModeChangeListener(final OnAnnotationCreationModeChangeListener listener);

    void unregisterAnnotationCreationModeChangeListener(final OnAnnotationCreationModeChangeListener listener);

    void registerAnnotationCreationModeSettingsChangeListener(final OnAnnotationCreationModeSettingsChangeListener listener);

    void unregisterAnnotationCreationModeSettingsChangeListener(final OnAnnotationCreationModeSettingsChangeListener listener);

    void registerAnnotationEditingModeChangeListener(final OnAnnotationEditingModeChangeListener listener);

    void unregisterAnnotationEditingModeChangeListener(final OnAnnotationEditingModeChangeListener listener);

    void registerAnnotationSelectedListener(final OnAnnotationSelectedListener listener);

    void unregisterAnnotationSelectedListener(final OnAnnotationSelectedListener listener);

    void registerAnnotationDeselectedListener(final OnAnnotationDeselectedListener listener);

    void unregisterAnnotationDeselectedListener(final OnAnnotationDeselectedListener listener);

    void registerAnnotationUpdatedListener(final OnAnnotationUpdatedListener listener);

    void unregisterAnnotationUpdatedListener(final OnAnnotationUpdatedListener listener);
}
