// Stand-in for the PDF SDK's document editing controller (not in the first commit): what document editing listeners are handed, to export the selected pages.
package com.pspdfkit.ui.special_mode.controller;

public interface DocumentEditingController {
    void exportSelectedPages();
}
