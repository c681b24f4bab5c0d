// Stand-in for the PDF SDK's ink annotation (not in the first commit): freehand lines, each a list of points in PDF coordinates.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import android.graphics.RectF;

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

    public void setLines(List<List<PointF>> lines) {
        this.lines = new ArrayList<>(lines);
    }

    public List<List<PointF>> getLines() {
        return lines;
    }

    /** Maps the lines from the rectangle they were drawn in onto the new one (both y-up, top above bottom). */
    public void updateTransformationProperties(RectF newBoundingBox, RectF oldBoundingBox) {
        float scaleX = newBoundingBox.width() / oldBoundingBox.width();
        float scaleY = newBoundingBox.height() / oldBoundingBox.height();
        List<List<PointF>> mapped = new ArrayList<>();
        for (List<PointF> line : lines) {
            List<PointF> mappedLine = new ArrayList<>();
            for (PointF point : line) {
                mappedLine.add(new PointF(newBoundingBox.left + (point.x - oldBoundingBox.left) * scaleX,
                        newBoundingBox.bottom + (point.y - oldBoundingBox.bottom) * scaleY));
            }
            mapped.add(mappedLine);
        }
        lines = mapped;
    }
}
