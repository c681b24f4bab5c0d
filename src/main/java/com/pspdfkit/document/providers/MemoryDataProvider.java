package com.pspdfkit.document.providers;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import com.pspdfkit.framework.ColorValueProvider;
import com.pspdfkit.framework.Logger;

/**
 * A data provider that uses a PDF loaded in memory.
 * <p>
 * When parceled, the PDF data is kept in a static in-process map and only its uid is written to
 * the parcel, so the data cannot be restored after the process has been killed.
 */
public class MemoryDataProvider implements Parcelable, DataProvider {

    public static final Creator<MemoryDataProvider> CREATOR = new Creator<MemoryDataProvider>() {
        @Override
        public MemoryDataProvider createFromParcel(Parcel in) {
            return new MemoryDataProvider(in);
        }

        @Override
        public MemoryDataProvider[] newArray(int size) {
            return new MemoryDataProvider[size];
        }
    };
    private static ArrayMap<String, byte[]> pendingData = new ArrayMap<>();
    private byte[] data;
    private String uid = null;
    private byte[] readBuffer = new byte[8192];

    protected MemoryDataProvider(Parcel in) {
        String uid = in.readString();
        // Each entry is consumed once: a second parcel read of the same uid finds nothing and
        // falls back to an empty document.
        if (pendingData.containsKey(uid)) {
            this.data = pendingData.get(uid);
            pendingData.remove(uid);
        } else {
            Logger.log(7, "PSPDFKit", "Could not restore PDF activity - memory PDF data is not valid after process death.");
            this.data = new byte[0];
        }
    }

    /**
     * Creates a new memory DataProvider, with a PDF loaded from the specified byte array.
     */
    public MemoryDataProvider(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("PDF data must not be null!");
        }

        this.data = data;
    }

    @Override
    public byte[] read(long size, long position) {
        // The buffer only grows and is reused between calls, so the returned array may be longer
        // than size and is overwritten by the next read.
        if (size > readBuffer.length) {
            readBuffer = new byte[(int) size];
        }

        System.arraycopy(data, (int) position, readBuffer, 0, (int) size);

        return readBuffer;
    }

    @Override
    public long getSize() {
        return data.length;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getUid() {
        if (uid == null) {
            // The hash is computed once and cached; release() does not reset it, so the uid keeps
            // describing the released data.
            uid = ColorValueProvider.hash(data);
        }
        return uid;
    }

    @Override
    public void release() {
        // Dropping the reference lets the bytes be collected; afterwards getSize() returns 0.
        data = new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String uid = getUid();
        // Data is keyed by its content hash, so parceling two providers with identical bytes
        // stores one entry, and the first restore removes it for both.
        pendingData.put(uid, data);
        dest.writeString(uid);
    }
}
