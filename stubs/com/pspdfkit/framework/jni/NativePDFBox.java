// Stand-in for the PDF SDK's native page box types (not in the first commit).
package com.pspdfkit.framework.jni;

public enum NativePDFBox {
    MEDIA_BOX,
    CROP_BOX
}
