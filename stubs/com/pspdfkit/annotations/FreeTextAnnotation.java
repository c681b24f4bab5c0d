// Stand-in for the PDF SDK's free text annotation (not in the first commit): text in a box, with its colour and size.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class FreeTextAnnotation extends Annotation {
    private final int pageIndex;
    private int textColor;
    private float textSize;

    public FreeTextAnnotation(int pageIndex, RectF boundingBox, String contents) {
        this.pageIndex = pageIndex;
        setBoundingBox(boundingBox);
        setContents(contents);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.FREETEXT;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
