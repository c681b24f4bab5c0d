package com.pspdfkit.framework;

import android.view.MotionEvent;

/**
 * Anything that wants to receive (custom) gesture events needs to implement this interface.
 */
public interface GestureHandler {

    /** Called whenever a new gesture is starting. */
    void onTouchStart(MotionEvent motionEvent);

    /** Called when a handler might want to receive a given gesture, also needs to filter based on MotionEvent. */
    boolean canHandle(GestureType type, MotionEvent motionEvent);

    /** On `onShowPress` listener. */
    void onShowPress(MotionEvent e);

    /** Called when the gesture ends for this handler. */
    void onUp(MotionEvent event);

    /** On `onSingleTapConfirmed` listener. */
    boolean onSingleTap(MotionEvent e);

    /** On `onDoubleTap` listener. */
    boolean onDoubleTap(MotionEvent e);

    /** On `onLongPress` listener. */
    boolean onLongPress(MotionEvent e);

    /** On `onScroll` listener. */
    boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float deltaX, float deltaY);
}
