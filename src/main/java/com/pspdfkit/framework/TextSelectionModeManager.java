package com.pspdfkit.framework;

import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;

/**
 * Interface that is implemented by the text selection mode manager.
 */
public interface TextSelectionModeManager extends TextSelectionManager {

    void onTextSelectionStarted(TextSelectionController controller);

    /**
     * Compares two selections passed in by the caller.
     */
    boolean isSameSelection(TextSelection other, TextSelection textSelection);

    void onTextSelectionFinished(TextSelectionController controller);
}
