// Stands in for the database library io.realm, whose served builds need Android's native engine: an in-memory store.
package io.realm;

import com.google.gson.Gson;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An open store: one in-memory table of objects per model class, kept for the process's life per
 * configuration. Objects go in and come out as copies, so nothing a caller changes afterwards
 * reaches the store; the objects a query returns are the stored ones, and
 * {@link #copyFromRealm(RealmObject)} detaches them. Queries look fields up by name; updates match
 * the field marked {@link PrimaryKey}.
 */
public class Realm {

    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private static final Gson GSON = new Gson();

    private final Map<Class<?>, List<RealmObject>> tables;
    private boolean inTransaction;

    private Realm(Map<Class<?>, List<RealmObject>> tables) {
        this.tables = tables;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, List<RealmObject>> tables = STORES.get(configuration.name);
            if (tables == null) {
                tables = new HashMap<>();
                STORES.put(configuration.name, tables);
            }
            return new Realm(tables);
        }
    }

    /**
     * Drops everything stored under the configuration; true when there was a store to drop.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.remove(configuration.name) != null;
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /**
     * Only sets a flag, unlike Realm: the writes here never check it, while Realm throws on a
     * write outside a transaction.
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    /**
     * Realm refuses further use after close; this instance stays usable.
     */
    public void close() {
        inTransaction = false;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (tables) {
            return new RealmQuery<>(table(clazz));
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (tables) {
            table(clazz).clear();
        }
    }

    /**
     * A repeated primary key is stored twice here, unlike Realm, which throws.
     */
    public <E extends RealmObject> void copyToRealm(Iterable<E> objects) {
        synchronized (tables) {
            for (E object : objects) {
                table(object.getClass()).add(copy(object));
            }
        }
    }

    /**
     * Replaces the stored object with the same primary key, or adds the object when there is none.
     *
     * @throws IllegalArgumentException when the object's class has no {@link PrimaryKey} field
     */
    public void insertOrUpdate(RealmObject object) {
        String key = null;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) key = field.getName();
        }
        if (key == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
        }
        synchronized (tables) {
            List<RealmObject> table = table(object.getClass());
            Object id = fieldValue(object, key);
            for (int i = 0; i < table.size(); i++) {
                if (id != null && id.equals(fieldValue(table.get(i), key))) {
                    table.set(i, copy(object));
                    return;
                }
            }
            table.add(copy(object));
        }
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copy(object));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> List<E> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return (List<E>) table;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJson(object), object.getClass());
    }

    /**
     * The value of the named field, looked up in the object's class and its superclasses.
     */
    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
