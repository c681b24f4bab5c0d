// Stand-in for the PDF SDK's text markup annotation (not in the first commit): marks the text under its rectangles.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import com.pspdfkit.utils.PDFUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TextMarkupAnnotation extends Annotation {
    private final int pageIndex;
    private List<RectF> rects;

    protected TextMarkupAnnotation(int pageIndex, List<RectF> rects) {
        this.pageIndex = pageIndex;
        setRects(rects);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    /** The marked rectangles in PDF points. */
    public List<RectF> getRects() {
        return rects;
    }

    /** Marks the rectangles; the annotation's box is their union. */
    public void setRects(List<RectF> rects) {
        this.rects = new ArrayList<>(rects);
        // PDF boxes have their top above their bottom; the text's rectangles may come either way.
        List<RectF> boxes = new ArrayList<>();
        for (RectF rect : rects) {
            boxes.add(new RectF(Math.min(rect.left, rect.right), Math.max(rect.top, rect.bottom),
                    Math.max(rect.left, rect.right), Math.min(rect.top, rect.bottom)));
        }
        if (!boxes.isEmpty()) {
            setBoundingBox(PDFUtils.createPDFRectUnion(boxes));
        }
    }
}
