// Stand-in for the PDF SDK's native annotation types (not in the first commit): one per public annotation type.
package com.pspdfkit.framework.jni;

public enum NativeAnnotationType {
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
