// Stand-in for the PDF SDK's global state (not in the first commit): the shared helpers its callers reach through it.
package com.pspdfkit.framework;

import android.content.Context;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class GlobalState {
    private static Context appContext;
    private static BitmapPool bitmapPool;
    private static PageCacheManager cacheManager;
    private static final EditingPermissions resourceTracker = new EditingPermissions();
    private static final AnalyticsDispatcher clientRegistry = new AnalyticsDispatcher();

    /** Called by the viewer when it starts, so that assets and content can be read. */
    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Creates the shared bitmap pool and page cache on first use. */
    public static synchronized void ensureInitialized() {
        if (bitmapPool == null) {
            bitmapPool = new BitmapPool();
            cacheManager = new PageCacheManager();
        }
    }

    public static BitmapPool getBitmapPool() {
        ensureInitialized();
        return bitmapPool;
    }

    public static PageCacheManager getCacheManager() {
        ensureInitialized();
        return cacheManager;
    }

    /** The licence checks of the editing features. */
    public static EditingPermissions getResourceTracker() {
        return resourceTracker;
    }

    public static AnalyticsDispatcher getClientRegistry() {
        return clientRegistry;
    }

    /** Pages are rendered off the main thread. */
    public static Scheduler getSchedulers() {
        return Schedulers.computation();
    }
}
