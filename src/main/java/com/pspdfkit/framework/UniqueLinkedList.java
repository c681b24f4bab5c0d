package com.pspdfkit.framework;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Extension of a {@link java.util.LinkedList} which only accepts one instance of each element, i.e. if you add
 * a element that is already contained in the list, it will only be moved to the back of the queue, that way only
 * a single instance of each item is maintained in the list.
 */
public final class UniqueLinkedList<E> extends LinkedList<E> implements Serializable, Cloneable {
    @Override
    public boolean add(E object) {
        // Removing first moves an existing equal element to the tail. Only add is overridden, so
        // addFirst, addAll and similar methods can still insert duplicates.
        super.remove(object); // first remove and then add to put the object back in the right order
        return super.add(object);
    }
}
