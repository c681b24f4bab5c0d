// Stand-in for the PDF SDK's selection handle positions (not in the first commit): the eight handles around a selected annotation.
package com.pspdfkit.framework;

public enum HandlePosition {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    CENTER_LEFT,
    CENTER_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT
}
