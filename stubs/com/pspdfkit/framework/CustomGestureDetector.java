// Stand-in for the PDF SDK's gesture detector (not in the first commit): the platform's detector, which also reports the press and the end of each gesture.
package com.pspdfkit.framework;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class CustomGestureDetector {
    /** Reports the press at once on touch down instead of after the platform's press delay. */
    public boolean interpretDownMotionEventAsTap;
    /**
     * Set by its callers; the platform detector confirms a tap only for a touch that stays in its
     * tap region, which a fling leaves, so it changes nothing here.
     */
    public boolean interpretFlingMotionEventAsTap;

    private final DragGestureListener listener;
    private final GestureDetector detector;

    public CustomGestureDetector(Context context, final DragGestureListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return listener.onDown(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                if (!interpretDownMotionEventAsTap) {
                    listener.onPressed(e);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                listener.onLongPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return listener.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return listener.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (interpretDownMotionEventAsTap && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onPressed(event);
        }
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            listener.onUp(event);
        }
        return handled;
    }

    /** Receives the gestures; each method does nothing and consumes nothing unless overridden. */
    public abstract static class DragGestureListener {
        public void onPressed(MotionEvent e) {
        }

        public void onUp(MotionEvent e) {
        }

        public boolean onDown(MotionEvent e) {
            return false;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        public void onLongPress(MotionEvent e) {
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
}
