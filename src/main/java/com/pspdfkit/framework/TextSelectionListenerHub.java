/*
 * Holds two listener lists for text selection, one for entering and leaving the mode and one for
 * selection changes, and calls them on request. Every notify method runs the UI thread check
 * first, then calls listeners in list order. Selection changes work as a vote in which any
 * listener can refuse, while mode notifications always reach every listener.
 */
package com.pspdfkit.framework;

import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;

public final class TextSelectionListenerHub implements TextSelectionModeManager {
    private final ObservableList<TextSelectionManager.OnTextSelectionModeChangeListener> modeChangeListeners = new ObservableList<TextSelectionManager.OnTextSelectionModeChangeListener>();
    private final ObservableList<TextSelectionManager.OnTextSelectionChangeListener> selectionChangeListeners = new ObservableList<TextSelectionManager.OnTextSelectionChangeListener>();

    // region Mode notification methods
    @Override
    public final void notifyEnterTextSelectionMode(final TextSelectionController controller) {
        // Enter and exit go to the same list, so one registered listener receives both calls.
        ExecutorFactory.ensureUiThread("Text selection listeners touched on non ui thread.");
        for (final TextSelectionManager.OnTextSelectionModeChangeListener listener : modeChangeListeners) {
            listener.onEnterTextSelectionMode(controller);
        }
    }

    @Override
    public final void notifyExitTextSelectionMode(final TextSelectionController controller) {
        ExecutorFactory.ensureUiThread("Text selection listeners touched on non ui thread.");
        for (final TextSelectionManager.OnTextSelectionModeChangeListener listener : modeChangeListeners) {
            listener.onExitTextSelectionMode(controller);
        }
    }
    // endregion

    // region Selection change notifications
    @Override
    public final boolean notifyTextSelectionChange(TextSelection oldTextSelection, TextSelection newTextSelection) {
        // Asks listeners in order and returns false at the first refusal, so later listeners are
        // not asked; with no listeners, or when all agree, the result is true.
        ExecutorFactory.ensureUiThread("Text selection listeners touched on non ui thread.");
        for (TextSelectionManager.OnTextSelectionChangeListener listener : selectionChangeListeners) {
            if (!listener.onTextSelectionChange(oldTextSelection, newTextSelection)) {
                return false;
            }
        }
        return true;
    }
    // endregion

    // region Listener registrations
    @Override
    public final void registerTextSelectionModeChangeListener(final TextSelectionManager.OnTextSelectionModeChangeListener listener) {
        // Mode and selection listeners are kept in separate lists, so registering for one never
        // delivers the other.
        modeChangeListeners.add(listener);
    }

    @Override
    public final void unregisterTextSelectionModeChangeListener(final TextSelectionManager.OnTextSelectionModeChangeListener listener) {
        modeChangeListeners.remove(listener);
    }

    @Override
    public final void registerTextSelectionChangeListener(final TextSelectionManager.OnTextSelectionChangeListener listener) {
        selectionChangeListeners.add(listener);
    }

    @Override
    public final void unregisterTextSelectionChangeListener(final TextSelectionManager.OnTextSelectionChangeListener listener) {
        selectionChangeListeners.remove(listener);
    }
    // endregion
}
