// Stands in for the database library io.realm: which store a Realm opens.
package io.realm;

/**
 * Names the in-memory store that {@link Realm#getInstance(RealmConfiguration)} opens; every
 * configuration built without a name opens the default one.
 */
public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {

        /**
         * Stored objects are copies held in memory, so there is no schema to migrate.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration("default.realm");
        }
    }
}
