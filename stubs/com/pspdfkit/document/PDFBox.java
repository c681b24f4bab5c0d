// Stand-in for the PDF SDK's page box types (not in the first commit).
package com.pspdfkit.document;

public enum PDFBox {
    MEDIA_BOX,
    CROP_BOX
}
