/*
 * Adapts a native data sink to a Java output stream: writeData forwards each byte buffer to the
 * stream and finish closes it, with any IOException turned into a false return instead of being
 * thrown.
 */
package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import com.pspdfkit.framework.jni.NativeDataSink;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Implementation for a {@link NativeDataSink} which uses an output stream under the hood.
 */
public final class OutputStreamDataSink extends NativeDataSink {
    private OutputStream outputStream;

    public OutputStreamDataSink(@NonNull OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    @Override
    public boolean writeData(final byte[] buffer) {
        try {
            outputStream.write(buffer);
            return true;
        } catch (IOException ignored) {
        }
        // Reached only after write threw an IOException.
        return false;
    }

    @Override
    public boolean finish() {
        try {
            outputStream.close();
            return true;
        } catch (IOException ignored) {
        }
        // Reached only when close threw an IOException.
        return false;
    }
}
