// Stand-in for the PDF SDK's text selection controller (not in the first commit): its callers only name it; text selection is not licensed.
package com.pspdfkit.ui.special_mode.controller;

public interface TextSelectionController {
}
