// Stand-in for the PDF SDK's native processor error kinds (not in the first commit).
package com.pspdfkit.framework.jni;

public enum NativeProcessorErrorType {
    IO_ERROR
}
