/*
 * Subscriber that discards items and completion and sends any error to Logger.error under the
 * PSPDFKit tag.
 */
package com.pspdfkit.framework;

import rx.Subscriber;

/**
 * Subclass of {@link Subscriber} which logs errors.
 */
public class LoggingSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(-1, "PSPDFKit", e, "Exception in subscriber!", new Object[0]);
    }

    @Override
    public void onNext(T t) {
    }
}
