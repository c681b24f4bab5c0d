package org.drarelio.nou.database;

/**
 * Told when a save to the local store has been committed.
 */
public interface IDatabaseOperation {
    /**
     * Called after the commit, so the saved data can be read back.
     */
    void onDatabaseUpdated();
}
