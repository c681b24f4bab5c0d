// Stand-in for the PDF SDK's stream-backed data providers' common part (not in the first commit).
package com.pspdfkit.document.providers;

import com.pspdfkit.framework.ColorValueProvider;
import com.pspdfkit.framework.FileNameSanitizer;

import java.io.IOException;
import java.io.InputStream;

/** Reads the whole stream once, on first use, and serves reads from those bytes. */
abstract class InputStreamDataProvider implements DataProvider {
    private byte[] data;

    abstract InputStream open() throws IOException;

    private synchronized byte[] data() {
        if (data == null) {
            try (InputStream in = open()) {
                data = FileNameSanitizer.readFully(in);
            } catch (IOException e) {
                throw new IllegalStateException("Document data could not be read.", e);
            }
        }
        return data;
    }

    @Override
    public byte[] read(long size, long position) {
        byte[] part = new byte[(int) size];
        System.arraycopy(data(), (int) position, part, 0, (int) size);
        return part;
    }

    @Override
    public long getSize() {
        return data().length;
    }

    @Override
    public String getUid() {
        return ColorValueProvider.hash(data());
    }

    @Override
    public synchronized void release() {
        data = null;
    }
}
