// Stand-in for the PDF SDK's native processor error answer (not in the first commit).
package com.pspdfkit.framework.jni;

public enum NativeProcessorErrorBehavior {
    STOP_PROCESSING
}
