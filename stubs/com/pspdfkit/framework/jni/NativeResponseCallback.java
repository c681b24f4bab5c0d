// Stand-in for the PDF SDK's native response callback (not in the first commit): what the core is told of a finished request.
package com.pspdfkit.framework.jni;

public interface NativeResponseCallback {
    void didReceiveResponse(byte[] body, int responseCode, boolean failed, String error);
}
