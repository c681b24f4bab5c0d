package com.pspdfkit.framework;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract super class for gesture handlers.
 * <p>
 * This allows derived classes to only overwrite the gestures they are supporting.
 */
public abstract class AbstractGestureHandler implements GestureHandler {

    /**
     * Dispatch to the specialized methods below.
     *
     * @see #shouldHandleTap(MotionEvent)
     * @see #shouldHandleDoubleTap(MotionEvent)
     * @see #shouldHandleLongPress()
     * @see #shouldHandleScroll(MotionEvent)
     */
    @Override
    public final boolean canHandle(GestureType type, MotionEvent e) {
        // Each gesture type goes to its own shouldHandle check; a subclass opts in by overriding
        // that check.
        switch (type) {
            case Tap:
                return shouldHandleTap(e);
            case DoubleTap:
                return shouldHandleDoubleTap(e);
            case LongPress:
                return shouldHandleLongPress();
            case Scroll:
                return shouldHandleScroll(e);
            default:
                // Only reached for a gesture type without a case above; such a gesture is refused.
                Logger.error(1, "PSPDFKit.Gestures", "Encountered unhandled gesture.");
                return false;
        }
    }

    @Override
    public void onTouchStart(MotionEvent motionEvent) {
        // Default implementation does nothing.
    }

    /** Check if a long press should be handled by the current handler. */
    public boolean shouldHandleLongPress() {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float deltaX, float deltaY) {
        // Default implementation does nothing.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Default implementation does nothing.
    }

    @Override
    public void onUp(MotionEvent event) {
        // Default implementation does nothing.
    }

    /** Check if a tap should be handled by the current handler. */
    public boolean shouldHandleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTap(MotionEvent e) {
        // Default implementation does nothing.
        return false;
    }

    /** Check if a double tap should be handled by the current handler. */
    public boolean shouldHandleDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Default implementation does nothing.
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        // Default implementation does nothing.
        return false;
    }

    /** Check if a scroll should be handled by the current handler. */
    public boolean shouldHandleScroll(MotionEvent e) {
        return false;
    }

    /** Container class for handling events in a nested setup. */
    public static final class CompositeGestureHandler extends AbstractGestureHandler {
        /**
         * Child handlers are asked in list order; the first one that accepts an event consumes it.
         */
        private final List<GestureHandler> handlers;

        // Handlers matched for each gesture type; the lists are reused between gestures.
        private final List<GestureHandler> tapHandlers;
        private final List<GestureHandler> doubleTapHandlers;
        private final List<GestureHandler> longPressHandlers;
        private final List<GestureHandler> scrollHandlers;

        /** Public constructor. */
        public CompositeGestureHandler(List<GestureHandler> handlers) {
            // The list passed in is kept, not copied, so later changes to it change who receives
            // events.
            this.handlers = handlers;
            int size = handlers.size();
            tapHandlers = new ArrayList<>(size);
            doubleTapHandlers = new ArrayList<>(size);
            longPressHandlers = new ArrayList<>(size);
            scrollHandlers = new ArrayList<>(size);
        }

        @Override
        public final void onTouchStart(MotionEvent motionEvent) {
            for (GestureHandler handler : handlers) {
                handler.onTouchStart(motionEvent);
            }
        }

        @Override
        public final void onShowPress(MotionEvent e) {
            for (GestureHandler handler : handlers) {
                handler.onShowPress(e);
            }
        }

        @Override
        public final void onUp(MotionEvent event) {
            for (GestureHandler handler : handlers) {
                handler.onUp(event);
            }
        }

        @Override
        public final boolean shouldHandleTap(MotionEvent e) {
            // Only children whose own canHandle accepts the tap are kept, so the composite accepts
            // whenever at least one child does.
            tapHandlers.clear();
            for (GestureHandler handler : handlers) {
                if (handler.canHandle(GestureType.Tap, e)) {
                    tapHandlers.add(handler);
                }
            }
            return !tapHandlers.isEmpty();
        }

        @Override
        public final boolean onSingleTap(MotionEvent e) {
            // Find first handler that consumes the event and stop iterating there.
            // If we don't find one then we'll not mark this event as consumed.
            boolean event = false;
            for (GestureHandler handler : tapHandlers) {
                event = handler.onSingleTap(e);
                if (event) {
                    break;
                }
            }
            // The list is refilled only by the next shouldHandleTap call, so a second tap callback
            // without it reaches no child.
            tapHandlers.clear(); // Clear one-time handlers list.
            return event;
        }

        @Override
        public final boolean shouldHandleDoubleTap(MotionEvent e) {
            doubleTapHandlers.clear();
            for (GestureHandler handler : handlers) {
                doubleTapHandlers.add(handler);
            }
            return !doubleTapHandlers.isEmpty();
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            // Find first handler that consumes the event and stop iterating there.
            // If we don't find one then we'll not mark this event as consumed.
            boolean event = false;
            for (GestureHandler handler : doubleTapHandlers) {
                event = handler.onDoubleTap(e);
                if (event) {
                    break;
                }
            }
            doubleTapHandlers.clear(); // Clear one-time handlers list.
            return event;
        }

        @Override
        public final boolean shouldHandleLongPress() {
            longPressHandlers.clear();
            for (GestureHandler handler : handlers) {
                longPressHandlers.add(handler);
            }
            return !longPressHandlers.isEmpty();
        }

        /**
         * Unlike the dispatcher, children that do not get the long press here are not sent onUp.
         */
        @Override
        public final boolean onLongPress(MotionEvent e) {
            // Dispatch it to the first handler that returns true.
            // If we don't find one then we'll not mark this event as consumed.
            boolean event = false;
            for (GestureHandler handler : longPressHandlers) {
                event = handler.onLongPress(e);
                if (event) {
                    break;
                }
            }
            longPressHandlers.clear(); // Clear one-time handlers list.
            return event;
        }

        @Override
        public final boolean shouldHandleScroll(MotionEvent e) {
            scrollHandlers.clear();
            for (GestureHandler handler : handlers) {
                if (handler.canHandle(GestureType.Scroll, e)) {
                    scrollHandlers.add(handler);
                }
            }
            return !scrollHandlers.isEmpty();
        }

        @Override
        public final boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float deltaX, float deltaY) {
            // Dispatch it to the first handler that returns true.
            // If we don't find one then we'll not mark this event as consumed.
            boolean event = false;

            // Children that refuse a scroll are dropped for the rest of the gesture; the first to
            // accept becomes the only target.
            for (Iterator<GestureHandler> iterator = scrollHandlers.iterator(); iterator.hasNext(); ) {
                GestureHandler handler = iterator.next();
                event = handler.onScroll(downEvent, currentEvent, deltaX, deltaY);
                if (event) {
                    // From the moment we see the first one handling the event we'll bind the event to it directly.
                    scrollHandlers.clear();
                    scrollHandlers.add(handler);
                    break;
                } else {
                    // Stop considering this scrollHandler.
                    iterator.remove();
                }
            }

            return event;
        }
    }
}
