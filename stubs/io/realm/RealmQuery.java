// Stands in for the database library io.realm: a query over one model's stored objects.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the objects of one model class as they were stored when {@link Realm#where(Class)} was
 * called.
 */
public class RealmQuery<E extends RealmObject> {

    private final List<E> found;

    RealmQuery(List<E> stored) {
        found = new ArrayList<>(stored);
    }

    /**
     * Keeps the objects whose field of that name holds the value.
     */
    public RealmQuery<E> equalTo(String fieldName, int value) {
        List<E> matching = new ArrayList<>();
        for (E object : found) {
            // An unknown field name matches nothing here, unlike Realm, which throws.
            Object fieldValue = Realm.fieldValue(object, fieldName);
            if (fieldValue instanceof Number && ((Number) fieldValue).intValue() == value) {
                matching.add(object);
            }
        }
        found.retainAll(matching);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(found);
    }

    /**
     * The first match, or null when nothing matched.
     */
    public E findFirst() {
        return found.isEmpty() ? null : found.get(0);
    }
}
