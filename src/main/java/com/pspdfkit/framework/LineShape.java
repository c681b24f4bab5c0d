/*
 * A two-point line shape that reuses PolylineShape's drawing and line ends, and treats the first
 * two points as start and end. Once two points exist, setEndPoint moves the stored second point in
 * place. toAnnotation maps the points through the given matrix and zoom and builds a
 * LineAnnotation with the shape's colors, width, border style, dashes and line ends.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineAnnotation;
import com.pspdfkit.annotations.LineEndType;

import java.util.List;

public final class LineShape extends PolylineShape {
    /**
     * Defaults: both colors 0, width 1, a solid border, no dash array and NONE at both ends.
     */
    public LineShape() {
        this(0, 0, 1, BorderStyle.SOLID, null, Pair.create(LineEndType.NONE, LineEndType.NONE));
    }

    public LineShape(int color, int fillColor, int lineWidth, BorderStyle borderStyle,
                     List<Integer> dashArray, Pair<LineEndType, LineEndType> lineEnds) {
        super(color, fillColor, lineWidth, borderStyle, dashArray, lineEnds);
    }

    @Override
    public final void setEndPoint(PointF point) {
        List<PointF> shapePoints = getPoints();
        if (shapePoints.size() < 2) {
            super.setEndPoint(point);
            return;
        }
        // This changes the stored PointF itself, so any other holder of that object sees the new
        // position; points after index 1 are left as they are.
        shapePoints.get(1).set(point);
    }

    public final void setPoints(float startX, float startY, float endX, float endY) {
        setPoints(new PointF(startX, startY), new PointF(endX, endY));
    }

    @Override
    public final Annotation toAnnotation(int pageIndex, Matrix pdfToViewMatrix, float zoom) {
        List<PointF> transformedPoints = getTransformedPoints(pdfToViewMatrix, zoom);
        PointF startPoint = transformedPoints.size() < 2 ? null : transformedPoints.get(0);
        List<PointF> transformedPoints2 = getTransformedPoints(pdfToViewMatrix, zoom);
        PointF endPoint = transformedPoints2.size() < 2 ? null : transformedPoints2.get(1);
        // With fewer than two mapped points there is no complete line, and null is returned
        // instead of an annotation.
        if (startPoint == null || endPoint == null) {
            return null;
        }
        LineAnnotation lineAnnotation = new LineAnnotation(pageIndex, startPoint, endPoint);
        lineAnnotation.setColor(this.color);
        lineAnnotation.setLineWidth(this.lineWidth);
        lineAnnotation.setBorderStyle(this.borderStyle);
        lineAnnotation.setLineEnds((LineEndType) getLineEnds().first, (LineEndType) getLineEnds().second);
        // A null dash array leaves the annotation's own dash setting unchanged.
        if (this.dashArray != null) {
            lineAnnotation.setBorderDashArray(this.dashArray);
        }
        lineAnnotation.setFillColor(this.fillColor);
        return lineAnnotation;
    }
}
