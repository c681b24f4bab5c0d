package com.pspdfkit.framework;

import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;

/**
 * Interface that is implemented by the text selection mode manager.
 */
public interface TextSelectionModeManager extends TextSelectionManager {

    void notifyEnterTextSelectionMode(TextSelectionController controller);

    /**
     * Asks the listeners whether the selection may change from the first to the second.
     */
    boolean notifyTextSelectionChange(TextSelection other, TextSelection textSelection);

    void notifyExitTextSelectionMode(TextSelectionController controller);
}
