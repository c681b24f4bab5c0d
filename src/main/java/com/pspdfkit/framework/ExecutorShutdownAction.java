/*
 * An rx Action0 that stops the given executor with shutdownNow when it is called, interrupting
 * running tasks and dropping queued ones.
 */
package com.pspdfkit.framework;

import java.util.concurrent.ExecutorService;

import rx.functions.Action0;

public final class ExecutorShutdownAction implements Action0 {
    final AnalyticsDispatcher dispatcher;
    final ExecutorService service;

    public ExecutorShutdownAction(AnalyticsDispatcher dispatcher, ExecutorService service) {
        this.dispatcher = dispatcher;
        this.service = service;
    }

    @Override
    public final void call() {
        service.shutdownNow();
    }
}
