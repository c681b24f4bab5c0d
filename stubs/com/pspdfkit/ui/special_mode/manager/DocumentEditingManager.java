// Stand-in for the PDF SDK's document editing manager (not in the first commit): registration of the document editing listeners.
package com.pspdfkit.ui.special_mode.manager;

import com.pspdfkit.ui.special_mode.controller.DocumentEditingController;

public interface DocumentEditingManager {
    interface OnDocumentEditingModeChangeListener {
        void onEnterDocumentEditingMode(DocumentEditingController controller);
    }

    interface OnDocumentEditingPageSelectionChangeListener {
        void onDocumentEditingPageSelectionChanged(DocumentEditingController controller);
    }

    void registerDocumentEditingModeChangeListener(OnDocumentEditingModeChangeListener listener);

    void unregisterDocumentEditingModeChangeListener(OnDocumentEditingModeChangeListener listener);

    void registerDocumentEditingPageSelectionChangeListener(OnDocumentEditingPageSelectionChangeListener listener);

    void unregisterDocumentEditingPageSelectionChangeListener(OnDocumentEditingPageSelectionChangeListener listener);
}
