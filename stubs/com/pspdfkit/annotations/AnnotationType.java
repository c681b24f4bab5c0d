// Stand-in for the PDF SDK's annotation types (not in the first commit): the types its callers name.
package com.pspdfkit.annotations;

public enum AnnotationType {
    NONE,
    NOTE,
    HIGHLIGHT,
    STRIKEOUT,
    UNDERLINE,
    SQUIGGLY,
    FREETEXT,
    INK,
    SQUARE,
    CIRCLE,
    LINE,
    POLYGON,
    POLYLINE,
    STAMP,
    LINK
}
