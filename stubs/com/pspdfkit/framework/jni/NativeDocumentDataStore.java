// Stand-in for the PDF SDK's native document data store (not in the first commit): each document's values by key, saved to the store's file on every change.
package com.pspdfkit.framework.jni;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NativeDocumentDataStore {
    private final File file;
    /** In order of access, least recent first. */
    private LinkedHashMap<String, NativeDocumentData> documents = new LinkedHashMap<>(16, 0.75f, true);
    private long lastUpdated;

    private NativeDocumentDataStore(File file) {
        this.file = file;
    }

    /** Opens the store kept in the file, or a new empty one. */
    @SuppressWarnings("unchecked")
    public static NativeDocumentDataStore create(String path) {
        NativeDocumentDataStore store = new NativeDocumentDataStore(new File(path));
        if (store.file.length() > 0) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Files.readAllBytes(store.file.toPath())))) {
                store.lastUpdated = in.readLong();
                store.documents = (LinkedHashMap<String, NativeDocumentData>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("The data store " + path + " cannot be read.", e);
            }
        }
        for (NativeDocumentData data : store.documents.values()) {
            data.store = store;
        }
        return store;
    }

    /** The document's data, made empty when the store has none yet. */
    public synchronized NativeDocumentData get(String documentUid) {
        NativeDocumentData data = documents.get(documentUid);
        if (data == null) {
            data = new NativeDocumentData(documentUid);
            data.store = this;
            documents.put(documentUid, data);
        }
        data.lastAccessed = System.currentTimeMillis();
        return data;
    }

    public synchronized long lastUpdated() {
        return lastUpdated;
    }

    public synchronized ArrayList<NativeDocumentDataUid> getUids() {
        ArrayList<NativeDocumentDataUid> uids = new ArrayList<>();
        for (NativeDocumentData data : documents.values()) {
            uids.add(new NativeDocumentDataUid(data.documentUid, data.lastAccessed, data.lastUpdated));
        }
        return uids;
    }

    /**
     * Drops the least recently used documents until the file holds at most fileSizeMb megabytes;
     * every document is kept in memory, so memoryCacheSize does not limit anything here.
     */
    public synchronized void prune(int fileSizeMb, int memoryCacheSize) {
        Iterator<Map.Entry<String, NativeDocumentData>> eldest = documents.entrySet().iterator();
        while (file.length() > fileSizeMb * 1024L * 1024L && eldest.hasNext()) {
            eldest.next();
            eldest.remove();
            changed();
        }
    }

    public synchronized void clearValues(String documentUid) {
        documents.remove(documentUid);
        changed();
    }

    public synchronized void clear() {
        documents.clear();
        changed();
    }

    public synchronized void copyToFile(String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(bytes());
        } catch (IOException e) {
            throw new IllegalStateException("The data store cannot be copied to " + path, e);
        }
    }

    public synchronized void copyToSink(NativeDataSink sink) {
        sink.writeData(bytes());
        sink.finish();
    }

    /** Marks the store updated and saves it. */
    synchronized void changed() {
        lastUpdated = System.currentTimeMillis();
        copyToFile(file.getPath());
    }

    private byte[] bytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeLong(lastUpdated);
            out.writeObject(documents);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
