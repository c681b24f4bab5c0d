package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.annotations.AnnotationType;

/**
 * Each creation mode maps to exactly one stored annotation type, but several modes can share a
 * type, so converting a type back to a mode is ambiguous.
 */
public enum AnnotationCreationMode {
    NONE(AnnotationType.NONE),
    HIGHLIGHT(AnnotationType.HIGHLIGHT),
    STRIKEOUT(AnnotationType.STRIKEOUT),
    UNDERLINE(AnnotationType.UNDERLINE),
    SQUIGGLY(AnnotationType.SQUIGGLY),
    FREETEXT(AnnotationType.FREETEXT),
    /**
     * Signature mode stores its result as an ink annotation, the same type as INK.
     */
    SIGNATURE(AnnotationType.INK),
    INK(AnnotationType.INK),
    NOTE(AnnotationType.NOTE),
    LINE(AnnotationType.LINE),
    SQUARE(AnnotationType.SQUARE),
    CIRCLE(AnnotationType.CIRCLE),
    POLYGON(AnnotationType.POLYGON),
    POLYLINE(AnnotationType.POLYLINE),
    STAMP(AnnotationType.STAMP),
    /**
     * Image mode saves the annotation as stamp, so the annotation type is set to {@link AnnotationType#STAMP}.
     */
    IMAGE(AnnotationType.STAMP),
    /**
     * Camera mode saves the annotation as stamp, so the annotation type is set to {@link AnnotationType#STAMP}.
     */
    CAMERA(AnnotationType.STAMP);

    private final AnnotationType annotationType;

    AnnotationCreationMode(final AnnotationType annotationType) {
        this.annotationType = annotationType;
    }

    public final AnnotationType toAnnotationType() {
        return annotationType;
    }
}
