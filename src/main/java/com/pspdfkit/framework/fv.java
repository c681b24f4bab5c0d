package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;

/**
 * Inspector for editing an existing annotation; changes go to the annotation and are saved through
 * the editing controller.
 */
public final class fv extends AnnotationInspectorFactory {
    final AnnotationEditingController a_3;

    public fv(AnnotationEditingController annotationEditingController) {
        super(annotationEditingController.getFragment().getContext(), annotationEditingController.getFragment().getAnnotationPreferences(), annotationEditingController.getFragment().getAnnotationDefaults());
        this.a_3 = annotationEditingController;
    }

    /**
     * Whether this annotation's type is supported depends only on the base inspector's type check.
     */
    public final boolean a(Annotation annotation) {
        return supportsAnyProperty(annotation.getType());
    }
}
