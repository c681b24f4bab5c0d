/*
 * Owns two named schedulers, one for rendering and one for metadata, both created after global
 * state is initialized. Both are shut down in finalize, which runs only when the garbage collector
 * reclaims the holder.
 */
package com.pspdfkit.framework;

public final class NativeResourceHolder {

    final RenderScheduler renderCache;
    final RenderScheduler metadataCache;

    NativeResourceHolder() {
        GlobalState.ensureInitialized();
        renderCache = ExecutorFactory.createScheduler(("pspdfkit-render"));
        GlobalState.ensureInitialized();
        metadataCache = ExecutorFactory.createScheduler(("pspdfkit-metadata"));
    }

    @Override
    protected final void finalize() throws Throwable {
        renderCache.shutdown();
        metadataCache.shutdown();
        super.finalize();
    }
}
