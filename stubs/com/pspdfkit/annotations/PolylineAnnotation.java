// Stand-in for the PDF SDK's polyline annotation (not in the first commit): connected points with line ends at both ends.
package com.pspdfkit.annotations;

import android.graphics.PointF;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class PolylineAnnotation extends ShapeAnnotation {
    private final int pageIndex;
    private final List<PointF> points;
    private Pair<LineEndType, LineEndType> lineEnds = new Pair<>(LineEndType.NONE, LineEndType.NONE);

    public PolylineAnnotation(int pageIndex, List<PointF> points) {
        this.pageIndex = pageIndex;
        this.points = new ArrayList<>(points);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.POLYLINE;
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
