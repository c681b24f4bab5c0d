// Stand-in for the PDF SDK's squiggly annotation (not in the first commit): a text markup that underlines its text with a wavy line.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.List;

public class SquigglyAnnotation extends TextMarkupAnnotation {
    public SquigglyAnnotation(int pageIndex, List<RectF> rects) {
        super(pageIndex, rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.SQUIGGLY;
    }
}
