/*
 * Collects analytics events through a fluent builder and publishes each one as an
 * event-name/Bundle pair on a shared serialized subject. The subscriptions map links each
 * registered AnalyticsClient to the Subscription that removeClient cancels. A caller gets an
 * EventBuilder from event, adds values, and calls dispatch to emit the pair.
 */
package com.pspdfkit.framework;

import android.os.Bundle;
import android.util.Pair;

import com.pspdfkit.analytics.AnalyticsClient;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.bookmarks.Bookmark;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public final class AnalyticsDispatcher {
    public final Map<AnalyticsClient, Subscription> subscriptions = new ConcurrentHashMap<>();
    /**
     * toSerialized makes concurrent dispatch calls from different threads reach subscribers one at
     * a time. A PublishSubject delivers an event only to subscribers that are present when it is
     * emitted.
     */
    public final SerializedSubject<Pair<String, Bundle>, Pair<String, Bundle>> eventSubject = PublishSubject.<Pair<String, Bundle>>create().toSerialized();

    public final boolean removeClient(AnalyticsClient client) {
        Objects.requireNonNull(client, "The provided client was null");
        if (!subscriptions.containsKey(client)) {
            return false;
        }
        // Removing the entry and unsubscribing stops further events from reaching this client, and
        // true tells the caller that something was detached.
        subscriptions.remove(client).unsubscribe();
        return true;
    }

    public final EventBuilder event(String eventName) {
        return new EventBuilder(eventName);
    }

    public final class EventBuilder {
        private final String eventName;
        private final Bundle bundle;

        private EventBuilder(String eventName) {
            this.bundle = new Bundle();
            this.eventName = eventName;
        }

        public final EventBuilder putInt(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        public final EventBuilder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public final EventBuilder putAnnotation(Annotation annotation) {
            putString("annotation_type", annotation.getType().name());
            putInt("page_index", annotation.getPageIndex());
            return this;
        }

        public final EventBuilder putBookmark(Bookmark bookmark) {
            // A null page index is stored as -1. The sort entry is left out entirely when there is
            // no sort key. Both this method and putAnnotation write the same page_index key, so
            // the later call wins.
            putInt("page_index", bookmark.getPageIndex() != null ? bookmark.getPageIndex() : -1);
            if (bookmark.getSortKey() != null) {
                putString("sort", bookmark.getSortKey().toString());
            }
            return this;
        }

        public final void dispatch() {
            eventSubject.onNext(new Pair<>(eventName, bundle));
        }
    }
}
