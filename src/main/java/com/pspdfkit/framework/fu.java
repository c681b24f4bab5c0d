package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

/**
 * Inspector for annotation creation mode; it keeps the creation controller so picked values reach
 * both stored preferences and the active tool.
 */
public final class fu extends AnnotationInspectorFactory {
    public final AnnotationCreationController a;

    public fu(AnnotationCreationController annotationCreationController) {
        super(annotationCreationController.getFragment().getContext(), annotationCreationController.getFragment().getAnnotationPreferences(), annotationCreationController.getFragment().getAnnotationDefaults());
        this.a = annotationCreationController;
    }

    /**
     * True only for non-signature modes whose annotation type the base inspector accepts; the
     * signature check runs first and short-circuits.
     */
    public final boolean a(AnnotationCreationMode annotationCreationMode) {
        return b(annotationCreationMode) && supportsAnyProperty(annotationCreationMode.toAnnotationType());
    }

    // Signatures are not handled by the property inspector.
    public static boolean b(AnnotationCreationMode annotationCreationMode) {
        return annotationCreationMode != AnnotationCreationMode.SIGNATURE;
    }
}
