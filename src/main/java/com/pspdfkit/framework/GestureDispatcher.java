package com.pspdfkit.framework;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class which is responsible for detecting gestures from motion events and distributing them to gesture handlers.
 */
public final class GestureDispatcher {

    /** Custom gesture detector used in here. */
    private CustomGestureDetector detector;

    /** Registered handler providers by gesture type. */
    Map<GestureType, GestureHandlerProvider> handlerProviders;

    /** Map containing list of handlers that matched a given gesture type. List of handlers for each type is reused between multiple gestures. */
    Map<GestureType, List<GestureHandler>> matchedHandlers;

    /** All registered handlers. */
    final Set<GestureHandler> allHandlers = new HashSet<>();

    /** Public constructor. */
    public GestureDispatcher(Context context) {
        // Down and fling events are reported as taps too, so handlers see tap-related callbacks
        // for them.
        this.detector = new CustomGestureDetector(context, new DispatchingListener());
        this.detector.interpretDownMotionEventAsTap = true;
        this.detector.interpretFlingMotionEventAsTap = true;

        this.handlerProviders = new HashMap<>();
        this.matchedHandlers = new HashMap<>();
        // Every gesture type gets a list up front, so matchedHandlers.get(type) in the listener
        // never returns null, even for types with no provider.
        for (GestureType type : GestureType.values()) {
            this.matchedHandlers.put(type, new ArrayList<GestureHandler>());
        }
    }

    /**
     * Registers handlers for a given gesture type.
     */
    public final void register(GestureType type, GestureHandler... handlers) {
        // Registering a type again replaces its previous handlers rather than appending.
        GestureHandlerProvider.GestureHandlerList handlerList = new GestureHandlerProvider.GestureHandlerList(handlers);
        this.handlerProviders.put(type, handlerList);
        // allHandlers is rebuilt from every provider, so a handler registered under several types
        // appears once and one replaced by a later register call is dropped.
        allHandlers.clear();
        for (GestureHandlerProvider provider : this.handlerProviders.values()) {
            allHandlers.addAll(provider.getHandlers());
        }
    }

    /**
     * Passes an incoming motion event to the gesture detector.
     *
     * @param event The event to handle.
     * @return `true` if the event has been handled.
     */
    public final boolean handleTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * Listener that delivers the detected gestures to the registered handlers.
     */
    final class DispatchingListener extends CustomGestureDetector.DragGestureListener {

        @Override
        public final void onPressed(MotionEvent ev) {
            // allHandlers is a HashSet, so the order handlers are notified in here and in onUp is
            // unspecified.
            for (GestureHandler handler : allHandlers) {
                handler.onShowPress(ev);
            }
        }

        @Override
        public final void onUp(MotionEvent ev) {
            for (GestureHandler handler : allHandlers) {
                handler.onUp(ev);
            }
        }

        /**
         * Every handler is told a gesture is starting, then each type's match list is refilled;
         * the later per-gesture callbacks only reach handlers matched here.
         */
        @Override
        public final boolean onDown(MotionEvent ev) {
            for (GestureHandler handler : allHandlers) {
                handler.onTouchStart(ev);
            }

            boolean result = false;
            // Only types with a registered provider are refreshed; lists for other types stay
            // empty.
            for (GestureType type : handlerProviders.keySet()) {
                // Find a handler that can handle the gesture and record result.
                List<GestureHandler> matched = matchedHandlers.get(type);
                matched.clear();
                for (GestureHandler handler : handlerProviders.get(type).getHandlers()) {
                    if (handler.canHandle(type, ev)) {
                        matched.add(handler);
                        result = true;
                    }
                }
            }
            // True when any handler accepted any type, which lets the detector go on reporting the
            // gesture.
            return result;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            // Find first handler that consumes the event and stop iterating there.
            // If we don't find one then we'll not mark this event as consumed.
            boolean event = false;
            for (GestureHandler handler : matchedHandlers.get(GestureType.Tap)) {
                event = handler.onSingleTap(e);
                if (event) {
                    break;
                }
            }
            // Clearing after delivery means a repeated callback without a new down event reaches
            // no one.
            matchedHandlers.get(GestureType.Tap).clear();
            return event;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent ev) {
            // Find first handler that consumes the event and stop iterating there.
            // If we don't find one then we'll not mark this event as consumed.
            boolean event = false;
            for (GestureHandler handler : matchedHandlers.get(GestureType.DoubleTap)) {
                event = handler.onDoubleTap(ev);
                if (event) {
                    break;
                }
            }
            matchedHandlers.get(GestureType.DoubleTap).clear();
            return event;
        }

        /**
         * The first handler that accepts the long press wins; every other matched handler gets
         * onUp so it can end its part of the gesture. If none accepts, nobody is notified.
         */
        @Override
        public final void onLongPress(MotionEvent ev) {
            int count = matchedHandlers.get(GestureType.LongPress).size();
            for (int i = 0; i < count; ++i) {
                if (matchedHandlers.get(GestureType.LongPress).get(i).onLongPress(ev)) {
                    // Send onUp to all other handlers.
                    for (int j = 0; j < count; ++j) {
                        if (j != i) {
                            matchedHandlers.get(GestureType.LongPress).get(j).onUp(ev);
                        }
                    }
                    break;
                }
            }
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Find first handler that consumes the event, dropping the ones that don't.
            // If we don't find one then we'll return `false`.
            List<GestureHandler> handlers = matchedHandlers.get(GestureType.Scroll);
            boolean event = false;
            GestureHandler handler = null;

            // Handlers that return false are removed for good, so later scroll events in the same
            // gesture skip them.
            for (Iterator<GestureHandler> iterator = handlers.iterator(); iterator.hasNext(); ) {
                handler = iterator.next();
                event = handler.onScroll(e1, e2, distanceX, distanceY);
                if (event) {
                    break;
                } else {
                    iterator.remove();
                }
            }

            // Only one handler can be scrolling at one time, if more handlers have captured the scroll,
            // remove all except the first one that returned true.
            if (handlers.size() > 1) {
                handlers.clear();
                handlers.add(handler);
            }
            return event;
        }
    }
}
