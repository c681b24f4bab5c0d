package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * Interface for providing list of handlers for given gesture type.
 */
public interface GestureHandlerProvider {
    @NonNull
    List<GestureHandler> getHandlers();

    /** Simple implementation that will provide a fixed list of handlers for a given gesture. */
    final class GestureHandlerList implements GestureHandlerProvider {
        @NonNull
        private final List<GestureHandler> handlers;

        /**
         * Arrays.asList wraps the given array in a fixed-size list, so the returned list cannot
         * grow or shrink.
         */
        public GestureHandlerList(GestureHandler... handlers) {
            this.handlers = Arrays.asList(handlers);
        }

        @NonNull
        @Override
        public final List<GestureHandler> getHandlers() {
            return this.handlers;
        }
    }
}
