package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineAnnotation;
import com.pspdfkit.annotations.LineEndType;

import java.util.List;

/**
 * A polyline restricted to two points, the start and the end of a straight line.
 */
public final class LineShape extends PolylineShape {
    public LineShape() {
        this(0, 0, 1, BorderStyle.SOLID, null, Pair.create(LineEndType.NONE, LineEndType.NONE));
    }

    public LineShape(int i, int i2, int i3, BorderStyle borderStyle,
                     List<Integer> list, Pair<LineEndType, LineEndType> pair) {
        super(i, i2, i3, borderStyle, list, pair);
    }

    /**
     * Once both points exist, only the second point is moved in place; with fewer points the
     * polyline behaviour adds the point instead.
     */
    @Override
    public final void setEndPoint(PointF pointF) {
        List<PointF> list = getPoints();
        if (list.size() < 2) {
            super.setEndPoint(pointF);
            return;
        }
        list.get(1).set(pointF);
    }

    public final void setPoints(float f, float f2, float f3, float f4) {
        setPoints(new PointF(f, f2), new PointF(f3, f4));
    }

    /**
     * Returns null when fewer than two transformed points exist, so callers must handle a missing
     * annotation. Colour, width, style, line ends, dash array and fill are copied onto the new
     * LineAnnotation.
     */
    @Override
    public final Annotation toAnnotation(int i, Matrix matrix, float f) {
        List<PointF> transformedPoints = getTransformedPoints(matrix, f);
        PointF pointF2 = transformedPoints.size() < 2 ? null : transformedPoints.get(0);
        List<PointF> transformedPoints2 = getTransformedPoints(matrix, f);
        PointF pointF = transformedPoints2.size() < 2 ? null : transformedPoints2.get(1);
        if (pointF2 == null || pointF == null) {
            return null;
        }
        LineAnnotation lineAnnotation = new LineAnnotation(i, pointF2, pointF);
        lineAnnotation.setColor(this.color);
        lineAnnotation.setLineWidth(this.lineWidth);
        lineAnnotation.setBorderStyle(this.borderStyle);
        lineAnnotation.setLineEnds((LineEndType) getLineEnds().first, (LineEndType) getLineEnds().second);
        if (this.dashArray != null) {
            lineAnnotation.setBorderDashArray(this.dashArray);
        }
        lineAnnotation.setFillColor(this.fillColor);
        return lineAnnotation;
    }
}
