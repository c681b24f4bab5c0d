// Stand-in for the PDF SDK's line annotation (not in the first commit): a line between two points with its two line ends.
package com.pspdfkit.annotations;

import android.graphics.PointF;

import androidx.core.util.Pair;

public class LineAnnotation extends ShapeAnnotation {
    private final int pageIndex;
    private final Pair<PointF, PointF> points;
    private Pair<LineEndType, LineEndType> lineEnds = new Pair<>(LineEndType.NONE, LineEndType.NONE);

    public LineAnnotation(int pageIndex, PointF start, PointF end) {
        this.pageIndex = pageIndex;
        this.points = new Pair<>(start, end);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.LINE;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    public Pair<LineEndType, LineEndType> getLineEnds() {
        return lineEnds;
    }

    public void setLineEnds(LineEndType lineEnd1, LineEndType lineEnd2) {
        this.lineEnds = new Pair<>(lineEnd1, lineEnd2);
    }
}
