// Stand-in for the PDF SDK's text selection manager (not in the first commit): the listeners its implementation keeps.
package com.pspdfkit.ui.special_mode.manager;

import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;

public interface TextSelectionManager {
    interface OnTextSelectionModeChangeListener {
        void onEnterTextSelectionMode(TextSelectionController controller);

        void onExitTextSelectionMode(TextSelectionController controller);
    }

    interface OnTextSelectionChangeListener {
        /** @return false to keep the old selection. */
        boolean onTextSelectionChange(TextSelection newTextSelection, TextSelection currentTextSelection);
    }

    void registerTextSelectionModeChangeListener(OnTextSelectionModeChangeListener listener);

    void unregisterTextSelectionModeChangeListener(OnTextSelectionModeChangeListener listener);

    void registerTextSelectionChangeListener(OnTextSelectionChangeListener listener);

    void unregisterTextSelectionChangeListener(OnTextSelectionChangeListener listener);
}
