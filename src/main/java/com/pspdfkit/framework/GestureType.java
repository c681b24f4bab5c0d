/*
 * Enumerates kinds of touch gesture as plain constants carrying no data.
 */
package com.pspdfkit.framework;

public enum GestureType {
    Tap, DoubleTap, LongPress, Scroll
}
