/*
 * Enumerates the annotation modes the framework tells apart: one constant per creation tool, plus
 * entries for no annotation mode and for text selection.
 */
package com.pspdfkit.framework;

/**
 * Identifiers for different annotation modes or states.
 */
public enum AnnotationModeType {
    INK_ANNOTATIONS,
    NOTE_ANNOTATIONS,
    FREETEXT_ANNOTATIONS,
    HIGHLIGHT_ANNOTATIONS,
    SQUIGGLY_ANNOTATIONS,
    UNDERLINE_ANNOTATIONS,
    SIGNATURE_ANNOTATIONS,
    STRIKEOUT_ANNOTATIONS,
    STAMP_ANNOTATIONS,
    IMAGE_ANNOTATIONS,
    CAMERA_ANNOTATIONS,
    LINE_ANNOTATIONS,
    SQUARE_ANNOTATIONS,
    CIRCLE_ANNOTATIONS,
    POLYGON_ANNOTATIONS,
    POLYLINE_ANNOTATIONS,
    NONE_ANNOTATIONS,
    TEXT_SELECTION
}
