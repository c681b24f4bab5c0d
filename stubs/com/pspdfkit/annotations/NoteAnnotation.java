// Stand-in for the PDF SDK's note annotation (not in the first commit): a note with its icon.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class NoteAnnotation extends Annotation {
    private final int pageIndex;
    private String iconName;

    public NoteAnnotation(int pageIndex, RectF boundingBox, String contents, String iconName) {
        this.pageIndex = pageIndex;
        setBoundingBox(boundingBox);
        setContents(contents);
        this.iconName = iconName;
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.NOTE;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
