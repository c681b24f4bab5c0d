package com.pspdfkit.document.datastore;

import androidx.annotation.Nullable;

import com.pspdfkit.framework.jni.Converters;
import com.pspdfkit.framework.jni.NativeDocumentData;
import com.pspdfkit.framework.jni.NativeDocumentDataStore;

import java.util.List;

/**
 * Provides access to processed document data of a single document.
 */
public class DocumentData {

    /**
     * Native data of the document.
     */
    private final NativeDocumentData nativeData;

    /**
     * Held alongside the document data, though no method here reads it.
     */
    private final NativeDocumentDataStore dataStore;

    /**
     * Package-private, so instances come from DocumentDataStore.getDataForDocument.
     */
    DocumentData(final NativeDocumentDataStore nativeDataStore, final NativeDocumentData nativeDocumentData) {
        dataStore = nativeDataStore;
        nativeData = nativeDocumentData;
    }

    /**
     * Returns all known keys.
     *
     * @return List of all known keys.
     */
    public List<String> getKeys() {
        return nativeData.getKeys();
    }

    /**
     * Returns the stored integer value.
     *
     * @param key The key.
     * @return The stored value, or 0.
     */
    public int getInt(String key) {
        // A stored 0 and a missing key look the same here; use the two-argument form with a
        // sentinel to tell them apart.
        return getInt(key, 0);
    }

    /**
     * Returns the stored integer value.
     *
     * @param key          The key.
     * @param defaultValue Default value to return if no value is associated with the key.
     * @return The stored value, or the default value provided.
     */
    public int getInt(String key, int defaultValue) {
        // The native side returns null when the key is absent; that null is what selects the
        // default.
        Integer value = nativeData.getInt(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Returns the stored float value.
     *
     * @param key The key.
     * @return The stored value, or 0.0f.
     */
    public float getFloat(String key) {
        // A stored 0.0f and a missing key look the same here; use the two-argument form to tell
        // them apart.
        return getFloat(key, 0.0f);
    }

    /**
     * Returns the stored float value.
     *
     * @param key          The key.
     * @param defaultValue Default value to return if no value is associated with the key.
     * @return The stored value.
     */
    public float getFloat(String key, float defaultValue) {
        // Null from the native side means no value for the key, so the default is returned.
        Float value = nativeData.getFloat(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Returns the stored string value.
     *
     * @param key The key.
     * @return The string value, or null.
     */
    @Nullable
    public String getString(String key) {
        return nativeData.getString(key);
    }

    /**
     * Returns the stored integer list.
     *
     * @param key The key.
     * @return The value for the provided key, or null.
     */
    public List<Integer> getIntList(String key) {
        // Unlike the scalar getters there is no default; callers must handle null.
        return nativeData.getIntList(key);
    }

    /**
     * Returns the stored float list.
     *
     * @param key The key.
     * @return The value for the provided key, or null.
     */
    public List<Float> getFloatList(String key) {
        return nativeData.getFloatList(key);
    }

    /**
     * Returns the stored string list.
     *
     * @param key The key.
     * @return The value for the provided key, or null.
     */
    public List<String> getStringList(String key) {
        return nativeData.getStringList(key);
    }

    /**
     * Saves the specified value and associates it with the provided key.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void putString(String key, String value) {
        nativeData.putString(key, value);
    }

    /**
     * Saves the specified value and associates it with the provided key.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void putInt(String key, int value) {
        nativeData.putInt(key, value);
    }

    /**
     * Saves the specified value and associates it with the provided key.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void putFloat(String key, float value) {
        nativeData.putFloat(key, value);
    }

    /**
     * Saves the specified list and associates it with the provided key.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void putStringList(String key, List<String> value) {
        // The list is passed through Converters.listToArrayList because the native call takes an
        // ArrayList, so any List implementation is accepted.
        nativeData.putStringList(key, Converters.listToArrayList(value));
    }

    /**
     * Saves the specified list and associates it with the provided key.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void putIntList(String key, List<Integer> value) {
        // Same ArrayList conversion as putStringList.
        nativeData.putIntList(key, Converters.listToArrayList(value));
    }

    /**
     * Saves the specified list and associates it with the provided key.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void putFloatList(String key, List<Float> value) {
        // Same ArrayList conversion as putStringList.
        nativeData.putFloatList(key, Converters.listToArrayList(value));
    }

    /**
     * Clears the value associated with the provided key.
     *
     * @param key The key.
     */
    public void clearValue(String key) {
        nativeData.clearKey(key);
    }

    /**
     * Clears all values.
     */
    public void clear() {
        nativeData.clear();
    }
}
