// Stands in for the database library io.realm: a model's list of linked objects or values.
package io.realm;

import java.util.ArrayList;

/**
 * The objects or values a model field holds as a list; stored with the model that holds it.
 */
public class RealmList<E> extends ArrayList<E> {
}
