package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

/**
 * Enters and exits annotation creation modes.
 */
public interface AnnotationCreationHandler {

    /**
     * Enters the given annotation creation mode.
     */
    void enterAnnotationCreationMode(AnnotationCreationMode annotationCreationMode);

    /**
     * Exits the currently active mode.
     */
    void exitCurrentlyActiveMode();
}
