// Stand-in for the PDF SDK's ink annotation (not in the first commit): freehand lines, each a list of points in PDF coordinates.
package com.pspdfkit.annotations;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class InkAnnotation extends Annotation {
    private final int pageIndex;
    private List<List<PointF>> lines = new ArrayList<>();

    public InkAnnotation(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.INK;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    public List<List<PointF>> getLines() {
        return lines;
    }

    public void setLines(List<List<PointF>> lines) {
        this.lines = new ArrayList<>(lines);
    }
}
