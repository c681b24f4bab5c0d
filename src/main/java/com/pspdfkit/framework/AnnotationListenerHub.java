package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController;
import com.pspdfkit.ui.special_mode.manager.PSPDFAnnotationManager;

/**
 * Holds listener lists for annotation selection, update, creation mode and editing mode. Every
 * notify method checks that it runs on the UI thread before looping over a list.
 */
public final class AnnotationListenerHub implements AnnotationModeManager {
    /**
     * Listeners here also receive onPrepareAnnotationSelection, not only selection events.
     */
    private final ObservableList<PSPDFAnnotationManager.OnAnnotationSelectedListener> selectedListeners = new ObservableList<PSPDFAnnotationManager.OnAnnotationSelectedListener>();
    private final ObservableList<PSPDFAnnotationManager.OnAnnotationDeselectedListener> deselectedListeners = new ObservableList<PSPDFAnnotationManager.OnAnnotationDeselectedListener>();
    private final ObservableList<PSPDFAnnotationManager.OnAnnotationUpdatedListener> updatedListeners = new ObservableList<PSPDFAnnotationManager.OnAnnotationUpdatedListener>();

    private final ObservableList<PSPDFAnnotationManager.OnAnnotationCreationModeChangeListener> creationModeListeners = new ObservableList<PSPDFAnnotationManager.OnAnnotationCreationModeChangeListener>();
    private final ObservableList<PSPDFAnnotationManager.OnAnnotationCreationModeSettingsChangeListener> creationModeSettingsListeners = new ObservableList<PSPDFAnnotationManager.OnAnnotationCreationModeSettingsChangeListener>();

    private final ObservableList<PSPDFAnnotationManager.OnAnnotationEditingModeChangeListener> editingModeListeners = new ObservableList<PSPDFAnnotationManager.OnAnnotationEditingModeChangeListener>();

    /**
     * Adds new AnnotationSelectedListener.
     *
     * @param onAnnotationSelectedListener Instance of new AnnotationSelectedListener.
     */
    @Override
    public final void registerAnnotationSelectedListener(PSPDFAnnotationManager.OnAnnotationSelectedListener onAnnotationSelectedListener) {
        selectedListeners.add(onAnnotationSelectedListener);
    }

    /**
     * Removes the given annotation selected listener.
     *
     * @param onAnnotationSelectedListener Listener to remove.
     */
    @Override
    public final void unregisterAnnotationSelectedListener(PSPDFAnnotationManager.OnAnnotationSelectedListener onAnnotationSelectedListener) {
        selectedListeners.remove(onAnnotationSelectedListener);
    }

    /**
     * Adds new AnnotationDeselectedListener.
     *
     * @param onAnnotationDeselectedListener Instance of new AnnotationDeselectedListener.
     */
    @Override
    public final void registerAnnotationDeselectedListener(PSPDFAnnotationManager.OnAnnotationDeselectedListener onAnnotationDeselectedListener) {
        deselectedListeners.add(onAnnotationDeselectedListener);
    }

    /**
     * Removes the given annotation deselected listener.
     *
     * @param onAnnotationDeselectedListener Listener to remove.
     */
    @Override
    public final void unregisterAnnotationDeselectedListener(PSPDFAnnotationManager.OnAnnotationDeselectedListener onAnnotationDeselectedListener) {
        deselectedListeners.remove(onAnnotationDeselectedListener);
    }

    /**
     * Adds new AnnotationUpdatedListener.
     *
     * @param onAnnotationUpdatedListener Instance of new AnnotationUpdatedListener.
     */
    @Override
    public final void registerAnnotationUpdatedListener(PSPDFAnnotationManager.OnAnnotationUpdatedListener onAnnotationUpdatedListener) {
        updatedListeners.add(onAnnotationUpdatedListener);
    }

    /**
     * Removes the given annotation updated listener.
     *
     * @param onAnnotationUpdatedListener Listener to remove.
     */
    @Override
    public final void unregisterAnnotationUpdatedListener(PSPDFAnnotationManager.OnAnnotationUpdatedListener onAnnotationUpdatedListener) {
        updatedListeners.remove(onAnnotationUpdatedListener);
    }

    /**
     * Adds an annotation creation mode change listener.
     *
     * @param onAnnotationCreationModeChangeListener Listener to register.
     */
    @Override
    public final void registerAnnotationCreationModeChangeListener(PSPDFAnnotationManager.OnAnnotationCreationModeChangeListener onAnnotationCreationModeChangeListener) {
        creationModeListeners.add(onAnnotationCreationModeChangeListener);
    }

    /**
     * Removes an annotation creation mode change listener.
     *
     * @param onAnnotationCreationModeChangeListener Listener to remove.
     */
    @Override
    public final void unregisterAnnotationCreationModeChangeListener(PSPDFAnnotationManager.OnAnnotationCreationModeChangeListener onAnnotationCreationModeChangeListener) {
        creationModeListeners.remove(onAnnotationCreationModeChangeListener);
    }

    /**
     * Adds an annotation creation mode settings change listener.
     *
     * @param onAnnotationCreationModeSettingsChangeListener Listener to register.
     */
    @Override
    public final void registerAnnotationCreationModeSettingsChangeListener(PSPDFAnnotationManager.OnAnnotationCreationModeSettingsChangeListener onAnnotationCreationModeSettingsChangeListener) {
        creationModeSettingsListeners.add(onAnnotationCreationModeSettingsChangeListener);
    }

    /**
     * Removes an annotation creation mode settings change listener.
     *
     * @param onAnnotationCreationModeSettingsChangeListener Listener to remove.
     */
    @Override
    public final void unregisterAnnotationCreationModeSettingsChangeListener(PSPDFAnnotationManager.OnAnnotationCreationModeSettingsChangeListener onAnnotationCreationModeSettingsChangeListener) {
        creationModeSettingsListeners.remove(onAnnotationCreationModeSettingsChangeListener);
    }

    /**
     * Adds an annotation editing mode change listener.
     *
     * @param onAnnotationEditingModeChangeListener Listener to register.
     */
    @Override
    public final void registerAnnotationEditingModeChangeListener(PSPDFAnnotationManager.OnAnnotationEditingModeChangeListener onAnnotationEditingModeChangeListener) {
        editingModeListeners.add(onAnnotationEditingModeChangeListener);
    }

    /**
     * Removes an annotation editing mode change listener.
     *
     * @param onAnnotationEditingModeChangeListener Listener to remove.
     */
    @Override
    public final void unregisterAnnotationEditingModeChangeListener(PSPDFAnnotationManager.OnAnnotationEditingModeChangeListener onAnnotationEditingModeChangeListener) {
        editingModeListeners.remove(onAnnotationEditingModeChangeListener);
    }

    /**
     * Notifies listeners on annotation select change.
     *
     * @param annotation Changed annotation.
     */
    @Override
    public final void notifyAnnotationSelected(Annotation annotation, boolean deselected) {
        // Checked before any listener runs. No listener is called from a background thread.
        ExecutorFactory.ensureUiThread("Annotation listeners touched on non ui thread.");
        for (PSPDFAnnotationManager.OnAnnotationSelectedListener listener : selectedListeners) {
            // Every listener is called in order. There is no early exit, unlike
            // notifyPrepareAnnotationSelection.
            listener.onAnnotationSelected(annotation, deselected);
        }
    }

    /**
     * Notifies listeners on annotation deselect.
     *
     * @param annotation Changed annotation.
     */
    @Override
    public final void notifyAnnotationDeselected(Annotation annotation, boolean deselected) {
        // Same UI-thread rule as the other notify methods.
        ExecutorFactory.ensureUiThread("Annotation listeners touched on non ui thread.");
        for (PSPDFAnnotationManager.OnAnnotationDeselectedListener listener : deselectedListeners) {
            listener.onAnnotationDeselected(annotation, deselected);
        }
    }

    /**
     * Notifies listeners that annotation was updated.
     *
     * @param annotation New updated annotation.
     */
    @Override
    public final void notifyAnnotationUpdated(Annotation annotation) {
        // Same UI-thread rule as the other notify methods.
        ExecutorFactory.ensureUiThread("Annotation listeners touched on non ui thread.");
        for (PSPDFAnnotationManager.OnAnnotationUpdatedListener listener : updatedListeners) {
            listener.onAnnotationUpdated(annotation);
        }
    }

    /**
     * Notifies listeners that an annotation was created; a new annotation updates its page, so the
     * update listeners hear of it.
     *
     * @param annotation The created annotation.
     */
    public final void notifyAnnotationCreated(Annotation annotation) {
        notifyAnnotationUpdated(annotation);
    }

    /**
     * Notifies listeners that a mode was entered.
     *
     * @param annotationCreationController The controller associated with the mode.
     */
    @Override
    public final void notifyEnterCreationMode(final AnnotationCreationController annotationCreationController) {
        // Enter, change and exit all go to the same creationModeListeners list.
        ExecutorFactory.ensureUiThread("Annotation listeners touched on non ui thread.");
        for (final PSPDFAnnotationManager.OnAnnotationCreationModeChangeListener listener : creationModeListeners) {
            listener.onEnterAnnotationCreationMode(annotationCreationController);
        }
    }

    /**
     * Notifies listeners that another mode was entered.
     *
     * @param annotationCreationController The controller associated with the mode.
     */
    @Override
    public final void notifyChangeCreationMode(final AnnotationCreationController annotationCreationController) {
        // Same UI-thread rule as the other notify methods.
        ExecutorFactory.ensureUiThread("Annotation listeners touched on non ui thread.");
        for (final PSPDFAnnotationManager.OnAnnotationCreationModeChangeListener listener : creationModeListeners) {
            listener.onChangeAnnotationCreationMode(annotationCreationController);
        }
    }

    /**
     * Notifies listeners that current mode was exited.
     *
     * @param annotationCreationController The controller associated with the mode.
     */
    @Override
    public final void notifyExitCreationMode(final AnnotationCreationController annotationCreationController) {
        // Same UI-thread rule as the other notify methods.
        ExecutorFactory.ensureUiThread("Annotation listeners touched on non ui thread.");
        for (final PSPDFAnnotationManager.OnAnnotationCreationModeChangeListener listener : creationModeListeners) {
            listener.onExitAnnotationCreationMode(annotationCreationController);
        }
    }

    /**
     * Notifies listeners that settings were changed.
     *
     * @param annotationCreationController The controller associated with the selected mode.
     */
    @Override
    public final void notifyCreationModeSettingsChange(final AnnotationCreationController annotationCreationController) {
        // Settings listeners are a separate list from mode listeners. A settings change does not
        // reach creationModeListeners.
        ExecutorFactory.ensureUiThread("Annotation listeners touched on non ui thread.");
        for (final PSPDFAnnotationManager.OnAnnotationCreationModeSettingsChangeListener listener : creationModeSettingsListeners) {
            listener.onAnnotationCreationModeSettingsChange(annotationCreationController);
        }
    }

    /**
     * Notifies listeners that a mode was entered.
     *
     * @param annotationEditingController The controller associated with the mode.
     */
    @Override
    public final void notifyEnterEditingMode(final AnnotationEditingController annotationEditingController) {
        // Enter, exit and change editing events all go to editingModeListeners.
        ExecutorFactory.ensureUiThread("Annotation listeners touched on non ui thread.");
        for (final PSPDFAnnotationManager.OnAnnotationEditingModeChangeListener listener : editingModeListeners) {
            listener.onEnterAnnotationEditingMode(annotationEditingController);
        }
    }

    /**
     * Notifies listeners that current mode was exited.
     *
     * @param annotationEditingController The controller associated with the mode.
     */
    @Override
    public final void notifyExitEditingMode(final AnnotationEditingController annotationEditingController) {
        // Same UI-thread rule as the other notify methods.
        ExecutorFactory.ensureUiThread("Annotation listeners touched on non ui thread.");
        for (final PSPDFAnnotationManager.OnAnnotationEditingModeChangeListener listener : editingModeListeners) {
            listener.onExitAnnotationEditingMode(annotationEditingController);
        }
    }

    /**
     * Notifies listeners that another mode was entered.
     *
     * @param annotationEditingController The controller associated with the mode.
     */
    @Override
    public final void notifyChangeEditingMode(final AnnotationEditingController annotationEditingController) {
        // Same UI-thread rule as the other notify methods.
        ExecutorFactory.ensureUiThread("Annotation listeners touched on non ui thread.");
        for (final PSPDFAnnotationManager.OnAnnotationEditingModeChangeListener listener : editingModeListeners) {
            listener.onChangeAnnotationEditingMode(annotationEditingController);
        }
    }

    /**
     * Asks listeners whether the annotation may be selected. Returns false as soon as one listener refuses.
     *
     * @param annotationSelectionController The controller associated with the mode.
     * @param annotation                    The annotation to be selected.
     */
    @Override
    public final boolean notifyPrepareAnnotationSelection(final AnnotationSelectionController annotationSelectionController,
                                                          final Annotation annotation, final boolean longPress) {
        // Checked before asking any listener.
        ExecutorFactory.ensureUiThread("Annotation listeners touched on non ui thread.");
        for (final PSPDFAnnotationManager.OnAnnotationSelectedListener listener : selectedListeners) {
            // Stops at the first refusal. Listeners after it are not consulted.
            if (!listener.onPrepareAnnotationSelection(annotationSelectionController, annotation, longPress)) {
                return false;
            }
        }
        // With no listeners registered, selection is always allowed.
        return true;
    }

}
