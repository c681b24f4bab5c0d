// Stand-in for the PDF SDK's native processor callbacks (not in the first commit).
package com.pspdfkit.framework.jni;

public interface NativeProcessorDelegate {
    void progress(int completed, int total);

    NativeProcessorErrorBehavior error(NativeProcessorErrorType errorType, String message);

    void completion(boolean isCanceled, String destinationPath);

    boolean isCanceled();
}
