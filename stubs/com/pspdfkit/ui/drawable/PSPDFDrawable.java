// Stand-in for the PDF SDK's page drawable (not in the first commit): a drawable placed on a page through the page's PDF-to-view matrix.
package com.pspdfkit.ui.drawable;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public abstract class PSPDFDrawable extends Drawable {
    public abstract void updatePDFToViewTransformation(Matrix pdfToViewMatrix);
}
