// Stand-in for the PDF SDK's native data sink (not in the first commit): where the core writes a file's bytes.
package com.pspdfkit.framework.jni;

public abstract class NativeDataSink {
    public abstract boolean writeData(byte[] buffer);

    public abstract boolean finish();
}
