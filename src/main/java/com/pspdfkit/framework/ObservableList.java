package com.pspdfkit.framework;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Allows for the management of a list of objects and will notify you when the list is modified by the addition or removal of an object.
 */
public final class ObservableList<T> implements Iterable<T> {

    /** Listener notified whenever the list changes. */
    public interface ChangeListener<T> {
        /** Called after the list was modified. */
        void onChanged();
    }

    /**
     * CopyOnWriteArrayList lets iterators walk a snapshot, so iteration never throws when the list
     * is changed concurrently.
     */
    public final CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<T>();

    final private ChangeListener<T> listener;

    public ObservableList() {
        this(null);
    }

    public ObservableList(@Nullable ChangeListener<T> listener) {
        this.listener = listener;
    }

    /** Adds the provided item to the list and notify users of the change. */
    public final void add(T item) {
        synchronized(items) {
            // Duplicates are ignored, and the listener is called only when the list actually
            // changed.
            if (items.addIfAbsent(item)) {
                notifyChanged();
            }
        }
    }

    /** Removes the provided item from the list and notifies users of the change. */
    public final void remove(T item) {
        synchronized(items) {
            if (items.remove(item)) {
                notifyChanged();
            }
        }
    }

    /** Clears the list of all elements and notifies users of the change. */
    public final void clear() {
        synchronized (items) {
            // Clearing an empty list does not notify.
            if (!items.isEmpty()) {
                items.clear();
                notifyChanged();
            }
        }
    }

    @Override
    public final Iterator<T> iterator() {
        synchronized (items) {
            return items.iterator();
        }
    }

    /**
     * Called while holding the lock on items, so the listener runs inside the synchronized block
     * on the modifying thread.
     */
    private void notifyChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }
}
