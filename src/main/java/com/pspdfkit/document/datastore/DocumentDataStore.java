package com.pspdfkit.document.datastore;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.document.providers.WritableDataProvider;
import com.pspdfkit.framework.GlobalState;
import com.pspdfkit.framework.WritableDataProviderSink;
import com.pspdfkit.framework.jni.NativeDataSinkOption;
import com.pspdfkit.framework.jni.NativeDocumentDataStore;
import com.pspdfkit.framework.jni.NativeDocumentDataUid;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Used to store complex processed document data that is too cumbersome to be written to document.
 * The data is grouped by document ids.
 */
public class DocumentDataStore {

    /**
     * Immutable snapshot of one store entry: its document UID and the access and update timestamps
     * reported by the native store.
     */
    public static final class DocumentUid {
        public final String documentUid;
        public final long lastAccessed;
        public final long lastUpdated;

        public DocumentUid(final String uid, long accessed, long updated) {
            documentUid = uid;
            lastAccessed = accessed;
            lastUpdated = updated;
        }
    }

    /**
     * Cached store; replaced whenever datastorePath no longer matches the path it was opened with.
     */
    private static DocumentDataStore instance;

    /**
     * The actual storage is on the native side.
     */
    private final NativeDocumentDataStore nativeStore;

    /**
     * Path to currently opened datastore.
     */
    private final String path;

    /**
     * Allows for custom datastore locations.
     */
    private static String datastorePath = null;

    /**
     * Returns an instance of document data.
     * This will throw an exception if PSPDFKit is not initialized.
     *
     * @return The DocumentDataStore instance.
     */
    public static synchronized DocumentDataStore getInstance() {
        // The cached store is reused only while its path still equals datastorePath, so changing
        // the path through setDatastorePath makes the next call open a new store.
        if (instance == null || !instance.getCurrentDatastorePath().equals(datastorePath)) {
            // With no custom path set, the default file in the app's files directory is used,
            // which needs the application context.
            if (datastorePath == null) {
                Context context = GlobalState.getAppContext();
                if (context == null) {
                    throw new IllegalStateException("You must initialize PSPDFKit before accessing datastore.");
                }
                // The default path is written back into datastorePath, so from now on the equality
                // check above compares against it.
                datastorePath = new File(context.getFilesDir(), "pspdfkit_data.db").getAbsolutePath();
            }
            instance = new DocumentDataStore(datastorePath);
        }
        return instance;
    }

    /**
     * Can be used to set a custom datastore location.
     * Store should be set before calling {@link DocumentDataStore#getInstance()} for first time.
     * The next call to {@link DocumentDataStore#getInstance()} will reload the DocumentDataStore with new location.
     *
     * @param datastorePath New datastore path.
     */
    public static void setDatastorePath(@Nullable final String datastorePath) {
        // This is not synchronized, unlike getInstance; the new value takes effect on the next
        // getInstance call.
        DocumentDataStore.datastorePath = datastorePath;
    }

    private DocumentDataStore(final String filePath) {
        path = filePath;
        nativeStore = NativeDocumentDataStore.create(filePath);
    }

    /**
     * Returns the data for a provided document.
     *
     * @param document The document.
     * @return The data object.
     */
    public DocumentData getDataForDocument(final PSPDFDocument document) {
        return getDataForDocument(document.getUid());
    }

    /**
     * Returns the data for a provided document UID.
     *
     * @param documentUid The document UID.
     * @return The data object.
     */
    public DocumentData getDataForDocument(final String documentUid) {
        // Each call wraps the native entry in a new DocumentData; no DocumentData objects are
        // cached.
        return new DocumentData(nativeStore, nativeStore.get(documentUid));
    }

    /**
     * Returns timestamp of the last change in the data store.
     */
    public long getLastUpdatedTimestamp() {
        return nativeStore.lastUpdated();
    }

    /**
     * Returns list of entries and their last access
     */
    public List<DocumentUid> getDocumentUids() {
        List<NativeDocumentDataUid> nativeDocumentDataUids = nativeStore.getUids();
        // Presized to the native list so adding entries does not grow the list.
        List<DocumentUid> documentUids = new ArrayList<>(nativeDocumentDataUids.size());
        for (NativeDocumentDataUid uid : nativeDocumentDataUids) {
            documentUids.add(
                    new DocumentUid(uid.getDocumentUid(), uid.getLastAccessed(), uid.getLastUpdated())
            );
        }

        return documentUids;
    }

    /**
     * Prunes the data store to free space.
     */
    public void prune(int fileSizeMb, int memoryCacheSize) {
        // Both limits go to the native store unchanged; this method checks neither value.
        nativeStore.prune(fileSizeMb, memoryCacheSize);
    }

    /**
     * Clears data for given UID.
     *
     * @param documentUid UID for which data needs to be cleared.
     */
    public void clearValues(final String documentUid) {
        nativeStore.clearValues(documentUid);
    }

    /**
     * Clears all document data.
     */
    public void clear() {
        nativeStore.clear();
    }

    /**
     * Exports the current data store state to specified file.
     *
     * @param filePath Path to the new file.
     */
    public void copyToFile(final String filePath) {
        // Remove an existing file first.
        File file = new File(filePath);
        // The target is deleted first so the native copy writes a new file instead of meeting an
        // existing one; the result of delete is not checked.
        if(file.exists()) {
            file.delete();
        }

        nativeStore.copyToFile(filePath);
    }

    /**
     * Copies current datastore to another data provider.
     *
     * @param dataProvider Target data provider.
     */
    public void copyToDataProvider(final WritableDataProvider dataProvider) {
        // The sink is created with the new-file option, so the provider receives the store as a
        // new file.
        nativeStore.copyToSink(new WritableDataProviderSink(dataProvider).createDataSink(NativeDataSinkOption.DATA_SINK_OPTION_NEW_FILE));
    }

    /**
     * Returns the path to the currently opened database in the application storage.
     *
     * @return The path of the current document storage.
     */
    public String getCurrentDatastorePath() {
        return path;
    }
}
