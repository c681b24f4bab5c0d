/*
 * Extends DocumentEditingManager with the one call that tells listeners document editing mode was
 * entered.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.DocumentEditingController;
import com.pspdfkit.ui.special_mode.manager.DocumentEditingManager;

public interface DocumentEditingModeHandler extends DocumentEditingManager {

    void notifyEnterEditingMode(DocumentEditingController documentEditingController);

}
