// Stand-in for the PDF SDK's page rect (not in the first commit): a rect in PDF page coordinates and where it lands on screen.
package com.pspdfkit.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** Page rects sort in reading order: from the top of the page down, then from left to right. */
public final class PageRect implements Comparable<PageRect> {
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

    public RectF getPageRect() {
        return pageRect;
    }

    @Override
    public int compareTo(PageRect other) {
        float top = Math.max(pageRect.top, pageRect.bottom);
        float otherTop = Math.max(other.pageRect.top, other.pageRect.bottom);
        return top != otherTop ? Float.compare(otherTop, top) : Float.compare(pageRect.left, other.pageRect.left);
    }
}
