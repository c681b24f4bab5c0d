package com.pspdfkit.document;

/**
 * Specifies the permissions that the document has.
 */
public enum DocumentPermission {
    /** The document allows printing. */
    PRINTING,

    /** The document allows modification. */
    MODIFICATION,

    /** The document allows extraction of content. */
    EXTRACT,

    /** The document allows modification of annotations and forms. */
    ANNOTATIONS_AND_FORMS,

    /** The document allows filling of forms. */
    FILL_FORMS,

    /** The document allows extraction of content for accessibility purposes. */
    EXTRACT_ACCESSIBILITY,

    /** The document allows adding, removing or rotating pages. */
    ASSEMBLE,

    /** The document allows printing in a high fidelity quality. */
    PRINT_HIGH_QUALITY
}
