// Stand-in for the PDF SDK's render executor (not in the first commit): a named background thread that renders run on, one after another.
package com.pspdfkit.framework;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class RenderScheduler {
    private final ThreadPoolExecutor executor;
    private final Scheduler scheduler;

    /** The thread stops when it has had nothing to do for a few seconds and starts again for new work. */
    RenderScheduler(final String name) {
        executor = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(true);
        scheduler = Schedulers.from(executor);
    }

    /** The scheduler of the thread; work runs in the order it is given, whatever its priority. */
    public Scheduler getScheduler(int priority) {
        return scheduler;
    }

    public void shutdown() {
        executor.shutdown();
    }
}
