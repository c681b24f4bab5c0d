/*
 * Delivers one dispatched event to a single AnalyticsClient. It copies the Bundle first, so
 * changes one client makes to it are not seen by other clients handling the same event pair.
 */
package com.pspdfkit.framework;

import android.os.Bundle;
import android.util.Pair;

import com.pspdfkit.analytics.AnalyticsClient;

import rx.functions.Action1;

public final class AnalyticsEventAction implements Action1<Pair<String, Bundle>> {
    final AnalyticsDispatcher dispatcher;
    final AnalyticsClient client;

    public AnalyticsEventAction(AnalyticsDispatcher dispatcher, AnalyticsClient client) {
        this.dispatcher = dispatcher;
        this.client = client;
    }

    @Override
    public final void call(Pair<String, Bundle> event) {
        final String eventName = event.first;
        final Bundle bundle = new Bundle(event.second);
        try {
            client.onEvent(eventName, bundle);
        } catch (Throwable t) {
            // Any exception from the client is logged at level 7 and swallowed rather than thrown
            // out of call.
            Logger.log(7, "PSPDFKit.AnalyticsDispatcher", t, "Analytics client " + client.toString() + " threw an exception.", new Object[0]);
        }
    }

}
