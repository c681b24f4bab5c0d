// Stand-in for the PDF SDK's native border styles (not in the first commit): one per public border style, in the same order.
package com.pspdfkit.framework.jni;

public enum NativeAnnotationBorderStyle {
    NONE,
    SOLID,
    DASHED
}
