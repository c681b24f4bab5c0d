// Stand-in for the PDF SDK's page rect (not in the first commit): a rect in PDF page coordinates and where it lands on screen.
package com.pspdfkit.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class PageRect {
    private final RectF pageRect;
    private final RectF screenRect = new RectF();

    public PageRect() {
        this(new RectF());
    }

    public PageRect(RectF pageRect) {
        this.pageRect = pageRect;
    }

    /** Maps the page rect through the page's PDF-to-view matrix. */
    public void updateScreenRect(Matrix pdfToView) {
        pdfToView.mapRect(screenRect, pageRect);
    }

    public RectF getScreenRect() {
        return screenRect;
    }
}
