package com.pspdfkit.annotations.defaults;

/**
 * Properties a provider can report through getSupportedProperties, and that
 * supportsAnnotationProperty checks for an annotation type.
 */
public enum AnnotationProperty {
    /** Color property of an annotation. */
    COLOR,
    /** Fill color property of an annotation. */
    FILL_COLOR,
    /** Thickness for line based annotations. */
    THICKNESS,
    /** Text size property for freetext annotations. */
    TEXT_SIZE,
    /** Border style for shapes. */
    BORDER_STYLE,
    /** The line ends of shape based annotations. */
    LINE_ENDS,
    /** The line ends fill color of a line supporting line ends. */
    LINE_ENDS_FILL_COLOR
}
