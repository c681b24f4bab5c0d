// Stand-in for the PDF SDK's sink over a writable data provider (not in the first commit): what the core writes goes to the provider's new content.
package com.pspdfkit.framework;

import com.pspdfkit.document.providers.WritableDataProvider;
import com.pspdfkit.framework.jni.NativeDataSink;
import com.pspdfkit.framework.jni.NativeDataSinkOption;

import java.io.IOException;

public final class WritableDataProviderSink {
    private final WritableDataProvider provider;

    public WritableDataProviderSink(WritableDataProvider provider) {
        this.provider = provider;
    }

    /** @throws IllegalStateException if the provider cannot be written. */
    public NativeDataSink createDataSink(NativeDataSinkOption option) {
        try {
            return new OutputStreamDataSink(provider.openOutputStream());
        } catch (IOException e) {
            throw new IllegalStateException("The data provider cannot be written.", e);
        }
    }
}
