// Stand-in for the PDF SDK's annotation border styles (not in the first commit): the styles its callers name, in the native core's order.
package com.pspdfkit.annotations;

/** Same length and order as the native core's border styles, whose ordinals are stored. */
public enum BorderStyle {
    NONE,
    SOLID,
    DASHED
}
