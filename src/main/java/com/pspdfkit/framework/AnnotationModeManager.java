/*
 * Declares the notification hooks that an annotation mode manager must implement on top of
 * PSPDFAnnotationManager. They cover entering, leaving and switching creation and editing modes,
 * creation settings changes, and annotation update, selection and deselection events. Each hook
 * takes the controller or annotation it concerns, and none is implemented here.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController;
import com.pspdfkit.ui.special_mode.manager.PSPDFAnnotationManager;

/**
 * Interface that is implemented by the annotation mode manager.
 */
public interface AnnotationModeManager extends PSPDFAnnotationManager {

    void notifyEnterCreationMode(AnnotationCreationController controller);

    void notifyExitCreationMode(AnnotationCreationController controller);

    void notifyEnterEditingMode(AnnotationEditingController controller);

    void notifyExitEditingMode(AnnotationEditingController controller);

    /**
     * The only hook that returns a value, so an implementation decides a result for the caller;
     * the caller also passes the long-press flag along with the annotation.
     */
    boolean notifyPrepareAnnotationSelection(AnnotationSelectionController controller, Annotation annotation, boolean longPress);

    void notifyChangeCreationMode(AnnotationCreationController controller);

    void notifyChangeEditingMode(AnnotationEditingController controller);

    void notifyCreationModeSettingsChange(AnnotationCreationController controller);

    void notifyAnnotationUpdated(Annotation annotation);

    void notifyAnnotationSelected(Annotation annotation, boolean readOnly);

    void notifyAnnotationDeselected(Annotation annotation, boolean longSelectionVibration);
}
