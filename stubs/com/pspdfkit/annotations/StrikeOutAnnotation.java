// Stand-in for the PDF SDK's strikeout annotation (not in the first commit): a text markup that strikes its text through.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.List;

public class StrikeOutAnnotation extends TextMarkupAnnotation {
    public StrikeOutAnnotation(int pageIndex, List<RectF> rects) {
        super(pageIndex, rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.STRIKEOUT;
    }
}
