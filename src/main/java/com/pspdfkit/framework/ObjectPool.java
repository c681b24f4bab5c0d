package com.pspdfkit.framework;

import androidx.annotation.Nullable;

import java.util.LinkedList;

/**
 * Allows you to use object pooling for objects that are short-lived and are frequently created.
 */
@SuppressWarnings("WeakerAccess")
public final class ObjectPool<T extends Disposable> {

    public final LinkedList<T> items = new LinkedList<>();

    /**
     * Pops the head of items if there is one, otherwise asks the factory. The result may be null,
     * and pooled objects are not reset here.
     */
    @Nullable
    public final T obtain(Factory<T> factory) {
        if (!items.isEmpty()) {
            return items.pop();
        } else {
            return factory.create();
        }
    }

    public interface Factory<T> {
        @Nullable
        T create();
    }

}
