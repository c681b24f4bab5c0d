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

    void startAnnotationCreation(AnnotationCreationController controller);

    void stopAnnotationCreation(AnnotationCreationController controller);

    void startAnnotationEditing(AnnotationEditingController controller);

    void stopAnnotationEditing(AnnotationEditingController controller);

    /**
     * The return value tells whether the selection was handled; longPress marks a selection made
     * with a long press.
     */
    boolean handleAnnotationSelection(AnnotationSelectionController controller, Annotation annotation, boolean longPress);

    void onAnnotationCreationStarted(AnnotationCreationController controller);

    void onAnnotationEditingStarted(AnnotationEditingController controller);

    void onAnnotationCreationFinished(AnnotationCreationController controller);

    void selectAnnotation(Annotation annotation);

    /**
     * readOnly marks that the selected annotation must not be edited.
     */
    void updateAnnotationSelection(Annotation annotation, boolean readOnly);

    void setAnnotationSelected(Annotation annotation, boolean longSelectionVibration);
}
