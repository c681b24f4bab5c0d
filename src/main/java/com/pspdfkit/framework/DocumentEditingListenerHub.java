/*
 * Keeps two listener lists for document editing, one for mode changes and one for page selection
 * changes, and passes events on to them. Callers add and remove listeners through the register and
 * unregister methods. Each notify method runs the UI thread check first and then calls every
 * listener in list order with the same controller. Nothing here records which mode is active, so
 * callers decide when to notify.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.DocumentEditingController;
import com.pspdfkit.ui.special_mode.manager.DocumentEditingManager;

public final class DocumentEditingListenerHub implements DocumentEditingModeHandler {
    /**
     * Public, unlike the page selection list, so other code can reach the mode listeners directly
     * as well as through the register methods.
     */
    public final ObservableList<DocumentEditingManager.OnDocumentEditingModeChangeListener> modeChangeListeners = new ObservableList<DocumentEditingManager.OnDocumentEditingModeChangeListener>();
    private final ObservableList<DocumentEditingManager.OnDocumentEditingPageSelectionChangeListener> pageSelectionListeners = new ObservableList<DocumentEditingManager.OnDocumentEditingPageSelectionChangeListener>();

    // region Listener registrations
    @Override
    public final void registerDocumentEditingModeChangeListener(DocumentEditingManager.OnDocumentEditingModeChangeListener listener) {
        modeChangeListeners.add(listener);
    }

    @Override
    public final void unregisterDocumentEditingModeChangeListener(DocumentEditingManager.OnDocumentEditingModeChangeListener listener) {
        modeChangeListeners.remove(listener);
    }

    @Override
    public final void registerDocumentEditingPageSelectionChangeListener(DocumentEditingManager.OnDocumentEditingPageSelectionChangeListener listener) {
        pageSelectionListeners.add(listener);
    }

    @Override
    public final void unregisterDocumentEditingPageSelectionChangeListener(DocumentEditingManager.OnDocumentEditingPageSelectionChangeListener listener) {
        pageSelectionListeners.remove(listener);
    }
    // endregion

    // region Mode notification methods
    @Override
    public final void notifyEnterEditingMode(DocumentEditingController documentEditingController) {
        // The thread check runs before any listener is called, so it applies even when no listener
        // is registered.
        ExecutorFactory.ensureUiThread("Document Editing listeners touched on non ui thread.");
        for (DocumentEditingManager.OnDocumentEditingModeChangeListener listener : modeChangeListeners) {
            listener.onEnterDocumentEditingMode(documentEditingController);
        }
    }

    /**
     * Each page selection listener receives the same controller; no listener can stop the rest
     * from being called, unlike the text selection change vote.
     */
    public final void notifyPageSelectionChanged(DocumentEditingController documentEditingController) {
        ExecutorFactory.ensureUiThread("Document Editing listeners touched on non ui thread.");
        for (DocumentEditingManager.OnDocumentEditingPageSelectionChangeListener listener : pageSelectionListeners) {
            listener.onDocumentEditingPageSelectionChanged(documentEditingController);
        }
    }
    // endregion
}
