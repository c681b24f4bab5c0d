/*
 * Opens short-lived Realm instances to read and replace the stored Pdf and Guideline records, and
 * returns detached copies that stay usable after the instance is closed. Each method pairs
 * getRealm with closeInstance, and the static instanceCount tracks opens minus closes. Every open
 * builds a default configuration with deleteRealmIfMigrationNeeded, so a schema change wipes
 * stored data instead of migrating it. Saves delete every object of the type before inserting the
 * list.
 */
package org.drarelio.nou.utils;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.drarelio.nou.database.IDatabaseOperation;
import org.drarelio.nou.datakit.rest.response.Guideline;
import org.drarelio.nou.datakit.rest.response.Pdf;

public class RealmUtils {
    /**
     * Incremented in getRealm and decremented in closeInstance, so it counts only instances opened
     * through this class.
     */
    private static int instanceCount;

    public static void clearDatabase() {
        // Deletes the files of the default Realm; instances still open on it have to be closed
        // first, and getInstanceCount helps check that.
        Realm.deleteRealm(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
    }

    public static void closeInstance(Realm realm) {
        realm.close();
        instanceCount--;
    }

    public static int getInstanceCount() {
        return instanceCount;
    }

    public static Realm getRealm() {
        instanceCount++;
        // Realm caches instances per thread and configuration, so each call returns a
        // reference-counted handle that needs one close.
        return Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
    }

    public static ArrayList<Pdf> getPdfs() {
        Realm realm = getRealm();
        boolean began = false;
        // Begins a transaction only when none is open. The began flag ensures this method commits
        // only what it began and leaves an outer transaction to its owner.
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            began = true;
        }

        RealmResults<Pdf> pdfRealmResults = realm.where(Pdf.class).findAll();
        // copyFromRealm detaches the objects so they outlive the close below; the cast relies on
        // the returned List being an ArrayList.
        ArrayList<Pdf> result = (ArrayList<Pdf>) realm.copyFromRealm(pdfRealmResults);
        if (began) {
            realm.commitTransaction();
        }
        RealmUtils.closeInstance(realm);
        return result;
    }

    public static ArrayList<Guideline> getGuidelines() {
        Realm realm = getRealm();
        boolean began = false;
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            began = true;
        }

        RealmResults<Guideline> guidelineRealmResults = realm.where(Guideline.class).findAll();
        ArrayList<Guideline> result = (ArrayList<Guideline>) realm.copyFromRealm(guidelineRealmResults);
        if (began) {
            realm.commitTransaction();
        }
        RealmUtils.closeInstance(realm);
        return result;
    }

    public static void savePdfsToDatabase(final Context ctx, final List<Pdf> list, final IDatabaseOperation databaseOperation) {

        Realm realm = getRealm();
        realm.beginTransaction();
        // Clearing first makes the list the full set: Pdfs absent from it are dropped, and an
        // empty list empties the table.
        realm.delete(Pdf.class);
        realm.copyToRealm(list);
        realm.commitTransaction();

        RealmUtils.closeInstance(realm);

        // Runs synchronously on the calling thread, after the commit and the close.
        databaseOperation.onDatabaseUpdated();
    }

    public static void saveGuidelinesToDatabase(final Context ctx, final List<Guideline> list, final IDatabaseOperation databaseOperation) {

        Realm realm = getRealm();
        realm.beginTransaction();
        realm.delete(Guideline.class);
        realm.copyToRealm(list);
        realm.commitTransaction();

        RealmUtils.closeInstance(realm);

        databaseOperation.onDatabaseUpdated();
    }

    public static void updatePdf(Pdf pdf) {
        if (pdf == null) {
            return;
        }

        Realm realm = RealmUtils.getRealm();
        realm.beginTransaction();
        // Upserts on the Pdf primary key: a stored object with the same key is overwritten,
        // otherwise a new one is added.
        realm.insertOrUpdate(pdf);
        realm.commitTransaction();

        RealmUtils.closeInstance(realm);
    }

    public static Pdf getPdf(Integer pdfId) {
        if (pdfId == null) {
            return null;
        }

        Realm realm = RealmUtils.getRealm();
        // Unboxing is only reached after the null check, so a null id returns null without opening
        // a Realm.
        int id = pdfId;
        realm.beginTransaction();
        Pdf pdf = realm.where(Pdf.class).equalTo("id", id).findFirst();
        realm.commitTransaction();
        // A missing id, for example 42 when no Pdf has it, still closes the instance before
        // returning, so the open count stays balanced.
        if (pdf == null) {
            RealmUtils.closeInstance(realm);
            return null;
        }

        Pdf result = realm.copyFromRealm(pdf);
        RealmUtils.closeInstance(realm);
        return result;
    }

    public static Guideline getGuideline(Integer guidelineId) {
        if (guidelineId == null) {
            return null;
        }

        Realm realm = RealmUtils.getRealm();
        int id = guidelineId;
        realm.beginTransaction();
        Guideline result = realm.where(Guideline.class).equalTo("id", id).findFirst();
        realm.commitTransaction();
        if (result == null) {
            RealmUtils.closeInstance(realm);
            return null;
        }

        Guideline result2 = realm.copyFromRealm(result);
        RealmUtils.closeInstance(realm);
        return result2;
    }

    public static void updateOrInsertPdf(Pdf pdf) {
        if (pdf == null) {
            return;
        }

        Realm realm = RealmUtils.getRealm();
        realm.beginTransaction();
        // Same upsert as updatePdf: the key decides between overwriting and adding.
        realm.insertOrUpdate(pdf);
        realm.commitTransaction();

        RealmUtils.closeInstance(realm);
    }
}
