/*
 * Rx mapping function that ignores its input and returns the coordinator's DocumentView as it
 * stands at the time of the call.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.views.document.DocumentView;

import rx.functions.Func1;

public final class DocumentViewSelector implements Func1<Object, DocumentView> {
    final PSPDFFragmentViewCoordinator coordinator;

    public DocumentViewSelector(PSPDFFragmentViewCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override // rx.functions.Func1
    public final DocumentView call(Object value) {
        // state must be non-null when this runs, or the field access throws NullPointerException.
        return this.coordinator.state.documentView;
    }
}
