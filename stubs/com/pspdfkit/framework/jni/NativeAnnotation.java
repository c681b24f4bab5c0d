// Stand-in for the PDF SDK's native annotation handle (not in the first commit): the encoded properties last given to it.
package com.pspdfkit.framework.jni;

public final class NativeAnnotation {
    private byte[] properties;

    public void setProperties(byte[] properties) {
        this.properties = properties;
    }
}
