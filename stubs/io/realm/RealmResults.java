// Stands in for the database library io.realm: the objects a query found.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The stored objects that a {@link RealmQuery} matched, in the order they were stored.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    /**
     * A plain copied list that can be changed and never updates, unlike Realm's results.
     */
    RealmResults(Collection<E> found) {
        super(found);
    }
}
