// Stands in for the database library io.realm: the base class of the stored models.
package io.realm;

/**
 * Base class of the models kept in a {@link Realm}.
 */
public abstract class RealmObject {
}
