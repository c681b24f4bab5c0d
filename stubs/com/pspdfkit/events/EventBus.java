// Stand-in for the PDF SDK's internal event bus (not in the first commit): its callers hand it on and post commands to it, and the viewer follows them.
package com.pspdfkit.events;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public final class EventBus {
    private final Subject<Object, Object> events = PublishSubject.create().toSerialized();

    /** Hands the event to whoever follows the bus. */
    public void post(Object event) {
        events.onNext(event);
    }

    /** The events of the type posted from now on. */
    public <T> Observable<T> ofType(Class<T> type) {
        return events.ofType(type);
    }
}
