// Stand-in for the PDF SDK's stamp annotation (not in the first commit): a stamp of a predefined or custom kind (its subject), with its shown text and subtext.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class StampAnnotation extends Annotation {
    private final int pageIndex;
    private final String subject;
    private String localizedSubject;
    private String subtext;

    public StampAnnotation(int pageIndex, RectF boundingBox, String subject) {
        this.pageIndex = pageIndex;
        this.subject = subject;
        setBoundingBox(boundingBox);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.STAMP;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    public String getLocalizedSubject() {
        return localizedSubject;
    }

    public void setLocalizedSubject(String localizedSubject) {
        this.localizedSubject = localizedSubject;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }
}
