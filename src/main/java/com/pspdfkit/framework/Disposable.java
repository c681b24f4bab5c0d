package com.pspdfkit.framework;

/**
 * An object that can be kept in an {@link ObjectPool} and reused.
 */
@SuppressWarnings("WeakerAccess")
public interface Disposable {
    /**
     * Releases what this object holds so that it can be reused.
     */
    void release();
}
