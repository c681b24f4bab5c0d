/*
 * Stores annotation properties as objects keyed by int in a sparse array, and records each written
 * key in a list of pending changes. Setters store the value, record the key and set the dirty
 * flag. Typed getters cast the stored value and throw IllegalArgumentException on a type mismatch.
 * applyProperties checks the editing license and serializes the pending keys into a FlatBuffer
 * through AnnotationPropertyCodec. It hands the bytes to the AnnotationProvider, stores any
 * bounding box it returns under key 9, then empties the pending list. Setters, getters and
 * applyProperties all synchronize on the values array.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;

import androidx.collection.SparseArrayCompat;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.datastructures.ImmutableDate;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.framework.jni.NativeAnnotation;

import java.util.Date;

public final class AnnotationPropertyDictionary implements Cloneable {
    /**
     * Set to true by every setter and reset only by clear(); applyProperties leaves it true after
     * sending the changes.
     */
    private boolean dirty;
    /**
     * Keys written since the last clear() or applyProperties; this is the key list handed to
     * AnnotationPropertyCodec and emptied after a successful apply.
     */
    private final UniqueLinkedList<Integer> keys;
    /**
     * Also serves as the lock for every synchronized block here; code that writes to it directly
     * skips both the pending-key list and the dirty flag.
     */
    public final SparseArrayCompat<Object> values;

    public AnnotationPropertyDictionary() {
        this.values = new SparseArrayCompat<>();
        this.keys = new UniqueLinkedList<>();
        this.dirty = false;
    }

    /**
     * Used only by clone() to wrap collections that have already been cloned.
     */
    private AnnotationPropertyDictionary(SparseArrayCompat<Object> values, UniqueLinkedList<Integer> keys, boolean dirty) {
        this.values = values;
        this.keys = keys;
        this.dirty = dirty;
    }

    public final void set(int key, Integer item) {
        synchronized (this.values) {
            this.values.put(key, item);
            this.keys.add(key);
            this.dirty = true;
        }
    }

    public final void set(int key, String item) {
        synchronized (this.values) {
            this.values.put(key, item);
            this.keys.add(key);
            this.dirty = true;
        }
    }

    public final void set(RectF boundingBox) {
        synchronized (this.values) {
            // Key 9 is the same slot applyProperties overwrites with the provider's returned
            // bounding box.
            this.values.put(9, boundingBox);
            this.keys.add(9);
            this.dirty = true;
        }
    }

    public final void set(int key, Date date) {
        synchronized (this.values) {
            // A null date stores a null value instead of removing the entry, so has() reports
            // false while the key is still recorded as pending.
            this.values.put(key, date == null ? null : new ImmutableDate(date));
            this.keys.add(Integer.valueOf(key));
            this.dirty = true;
        }
    }

    public final void set(int key, boolean b) {
        synchronized (this.values) {
            this.values.put(key, b);
            this.keys.add(Integer.valueOf(key));
            this.dirty = true;
        }
    }

    public final void set(int key, Object item) {
        synchronized (this.values) {
            // Null removes the entry rather than storing null, yet the key is still recorded and
            // dirty is set.
            if (item == null) {
                this.values.remove(key);
            } else {
                this.values.put(key, item);
            }
            this.keys.add(Integer.valueOf(key));
            this.dirty = true;
        }
    }

    @Override // java.lang.Object
    protected final Object clone() throws CloneNotSupportedException {
        // Implementing Cloneable keeps super.clone() from throwing; its result is discarded and a
        // new instance is built from clones of both collections.
        super.clone();
        // SparseArrayCompat.clone copies only the arrays, so the copy and the original share the
        // same value objects.
        return new AnnotationPropertyDictionary((SparseArrayCompat) this.values.clone(), (UniqueLinkedList) this.keys.clone(), this.dirty);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "AnnotationPropertyDictionary{" + this.values.toString() + "}";
    }

    public final boolean has(int key) {
        boolean z;
        synchronized (this.values) {
            // False both for absent keys and for keys whose stored value is null.
            z = this.values.get(key) != null;
        }
        return z;
    }

    /**
     * Returns null when the key is absent. An Integer stored under the key and requested as
     * String.class throws instead of being converted.
     */
    public final <T> T get(int key, Class<T> clazz) {
        synchronized (this.values) {
            Object value = this.values.get(key);
            if (value == null) {
                return null;
            }
            if (clazz.isInstance(value)) {
                return clazz.cast(value);
            }
            throw new IllegalArgumentException("Property with key " + key + " is not a " + clazz.getName());
        }
    }

    /**
     * The default applies only when the key is absent; a stored value of another type still
     * throws.
     */
    public final <T> T getOrDefault(int key, Class<T> clazz, T defaultValue) {
        synchronized (this.values) {
            Object value = this.values.get(key);
            if (value == null) {
                return defaultValue;
            }
            if (clazz.isInstance(value)) {
                return clazz.cast(value);
            }
            throw new IllegalArgumentException("Property with key " + key + " is not a " + clazz.getName());
        }
    }

    public final String getString(int key) {
        return get(key, String.class);
    }

    public final Integer getInteger(int key) {
        return get(key, Integer.class);
    }

    /**
     * An absent key gives 0.0f, but an Integer stored under the key throws because only Float
     * matches.
     */
    public final float getFloat(int key) {
        Float f = get(key, Float.class);
        if (f == null) {
            return 0.0f;
        }
        return f.floatValue();
    }

    public final int getInt(int key, int defaultValue) {
        Integer value = get(key, Integer.class);
        return value == null ? defaultValue : value.intValue();
    }

    public final Date getDate(int key) {
        return get(key, Date.class);
    }

    /**
     * An absent key reads as false.
     */
    public final boolean getBoolean(int key) {
        Boolean value = get(key, Boolean.class);
        if (value == null) {
            return false;
        }
        return value.booleanValue();
    }

    /**
     * Empties only the pending keys and the dirty flag; stored values stay, so the getters keep
     * returning them.
     */
    public final void clear() {
        synchronized (this.values) {
            this.keys.clear();
            this.dirty = false;
        }
    }

    /**
     * Reports pending changes, not whether any values are stored.
     */
    public final boolean isNotEmpty() {
        boolean z;
        synchronized (this.values) {
            z = this.keys.size() > 0;
        }
        return z;
    }

    public final boolean isDirty() {
        boolean z;
        synchronized (this.values) {
            z = this.dirty;
        }
        return z;
    }

    public final void applyProperties(AnnotationProvider annotationProvider, NativeAnnotation nativeAnnotation) {
        synchronized (this.values) {
            // Returning early here means applying with no pending changes never reaches the
            // license check.
            if (this.keys.size() == 0) {
                return;
            }
            if (this.keys.size() > 0) {
                EditingPermissions resourceTracker = GlobalState.getResourceTracker();
                if (!resourceTracker.isAnnotationEditingLicensed()) {
                    throw new PSPDFInvalidLicenseException("Your license does not allow annotation editing.");
                }
            }
            // The finished buffer holds the table's root offset; its serialized bytes are sent.
            FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder();
            // Builds the table from the pending keys, reading their values from this dictionary.
            int propertiesTable = AnnotationPropertyCodec.buildPropertyTable(this.keys, this, flatBufferBuilder);
            flatBufferBuilder.finish(propertiesTable);
            byte[] bArr = flatBufferBuilder.sizedByteArray();
            // The provider may return a recomputed bounding box for the native annotation, or
            // null.
            RectF updatedBoundingBox = annotationProvider.setProperties(nativeAnnotation, bArr);
            if (updatedBoundingBox != null) {
                // Written straight into values without touching keys or dirty, so it is not queued
                // as a new pending change.
                this.values.put(9, updatedBoundingBox);
            }
            this.keys.clear();
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AnnotationPropertyDictionary other = (AnnotationPropertyDictionary) o;
        // Equality depends only on the stored values; pending keys and the dirty flag are ignored,
        // as they are in hashCode.
        if (this.values.size() != other.values.size()) {
            return false;
        }
        for (int i = 0; i < this.values.size(); i++) {
            int key = this.values.keyAt(i);
            // Identical references, including two nulls, match. A null here against a non-null
            // there fails. Otherwise the values are compared with equals, so a key missing from
            // other fails because equals(null) is false.
            if (this.values.get(key) != other.values.get(key)) {
                if (this.values.get(key) != null || other.values.get(key) == null) {
                    if (!this.values.get(key).equals(other.values.get(key))) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int result = 0;
        for (int i = 0; i < this.values.size(); i++) {
            // Folds each key and value in index order, which SparseArrayCompat keeps sorted by
            // key, so equal contents give equal hashes; a single entry with key 9 and value hash h
            // gives (0*37+9)*37+h = 333+h.
            result = (((result * 37) + this.values.keyAt(i)) * 37) + (this.values.valueAt(i) == null ? 0 : this.values.valueAt(i).hashCode());
        }
        return result;
    }
}
