// Stand-in for the PDF SDK's native document data (not in the first commit): one document's typed values by key.
package com.pspdfkit.framework.jni;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Each value is read back only as the type it was put as; anything else reads as null. */
public final class NativeDocumentData implements Serializable {
    final String documentUid;
    private final HashMap<String, Object> values = new HashMap<>();
    long lastAccessed;
    long lastUpdated;
    transient NativeDocumentDataStore store;

    NativeDocumentData(String documentUid) {
        this.documentUid = documentUid;
    }

    public ArrayList<String> getKeys() {
        synchronized (store) {
            return new ArrayList<>(values.keySet());
        }
    }

    public Integer getInt(String key) {
        return get(key, Integer.class);
    }

    public Float getFloat(String key) {
        return get(key, Float.class);
    }

    public String getString(String key) {
        return get(key, String.class);
    }

    public ArrayList<Integer> getIntList(String key) {
        Integer[] list = get(key, Integer[].class);
        return list != null ? new ArrayList<>(Arrays.asList(list)) : null;
    }

    public ArrayList<Float> getFloatList(String key) {
        Float[] list = get(key, Float[].class);
        return list != null ? new ArrayList<>(Arrays.asList(list)) : null;
    }

    public ArrayList<String> getStringList(String key) {
        String[] list = get(key, String[].class);
        return list != null ? new ArrayList<>(Arrays.asList(list)) : null;
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putFloat(String key, float value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putIntList(String key, ArrayList<Integer> value) {
        put(key, value.toArray(new Integer[0]));
    }

    public void putFloatList(String key, ArrayList<Float> value) {
        put(key, value.toArray(new Float[0]));
    }

    public void putStringList(String key, ArrayList<String> value) {
        put(key, value.toArray(new String[0]));
    }

    public void clearKey(String key) {
        put(key, null);
    }

    public void clear() {
        synchronized (store) {
            values.clear();
            changed();
        }
    }

    private <T> T get(String key, Class<T> type) {
        synchronized (store) {
            Object value = values.get(key);
            return type.isInstance(value) ? type.cast(value) : null;
        }
    }

    /** Null removes the key. */
    private void put(String key, Object value) {
        synchronized (store) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            changed();
        }
    }

    private void changed() {
        lastUpdated = System.currentTimeMillis();
        store.changed();
    }
}
