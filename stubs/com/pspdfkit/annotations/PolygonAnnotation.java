// Stand-in for the PDF SDK's polygon annotation (not in the first commit): a closed shape through its points.
package com.pspdfkit.annotations;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class PolygonAnnotation extends ShapeAnnotation {
    private final int pageIndex;
    private final List<PointF> points;

    public PolygonAnnotation(int pageIndex, List<PointF> points) {
        this.pageIndex = pageIndex;
        this.points = new ArrayList<>(points);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.POLYGON;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }
}
