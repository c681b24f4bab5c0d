/*
 * Builds the outline of a line-end marker in a local frame whose origin is the line's end point,
 * for PolylineShape to draw and LineEndBounds to measure. computeOffset gives the marker's size,
 * and buildPath turns the type, stroke scale and that size into a Path; callers then rotate and
 * translate the path into place. A caller may pass in a Path and a Matrix to reuse, and both are
 * overwritten.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.LineEndType;

final class LineEndPaths {
    /**
     * Size grows linearly with the stroke: a factor of 1.75, a minimum of 12 and a width of 2 give
     * 15.5. Equal points (compared by coordinates) give 0, which collapses every marker shape onto
     * the origin.
     */
    static float computeOffset(PointF startPoint, PointF endPoint, float arrowHeadSize, float lineEndTypeSizeFactor, float lineEndTypeSizeMin) {
        if (startPoint.equals(endPoint)) {
            return 0.0f;
        }
        return (lineEndTypeSizeFactor * arrowHeadSize) + lineEndTypeSizeMin;
    }

    /**
     * When existingPath is given, that same object is reset and returned, so its earlier contents
     * are lost; a null path gets a new one.
     */
    static Path buildPath(LineEndType lineEndType, float arrowScale, float offset, Path existingPath, Matrix shareMatrix) {
        Path path;
        if (existingPath == null) {
            path = new Path();
        } else {
            existingPath.reset();
            path = existingPath;
        }
        // x pushes arrow tips half a stroke width ahead of the origin, and y is half the marker
        // size, so most shapes span offset across; offset 15.5 and scale 2 give x = 1 and y =
        // 7.75.
        float x = arrowScale * 0.5f;
        float y = 0.5f * offset;
        switch (lineEndType) {
            case OPEN_ARROW:
                path.moveTo(-offset, y);
                path.lineTo(x, 0.0f);
                path.lineTo(-offset, -y);
                // Going back to the tip retraces the second wing, so close() adds no back edge and
                // the open arrow stays two strokes.
                path.lineTo(x, 0.0f);
                path.close();
                break;
            case REVERSE_OPEN_ARROW:
                path.moveTo(offset, y);
                path.lineTo(x, 0.0f);
                path.lineTo(offset, -y);
                path.lineTo(x, 0.0f);
                path.close();
                break;
            case CLOSED_ARROW:
                path.moveTo(-offset, y);
                path.lineTo(x, 0.0f);
                path.lineTo(-offset, -y);
                path.close();
                break;
            case REVERSE_CLOSED_ARROW:
                // The apex is at the origin and the base is at +offset; the translation below
                // moves the whole triangle back by offset.
                path.moveTo(0.0f, 0.0f);
                path.lineTo(offset, y);
                path.lineTo(offset, -y);
                path.close();
                break;
            case SQUARE:
                // The bottom is -y + offset, which equals y, so this is a square of side offset
                // ending at the origin.
                RectF squareBounds = new RectF(-offset, -y, 0.0f, -y + offset);
                path.moveTo(squareBounds.left, squareBounds.top);
                path.lineTo(squareBounds.right, squareBounds.top);
                path.lineTo(squareBounds.right, squareBounds.bottom);
                path.lineTo(squareBounds.left, squareBounds.bottom);
                path.close();
                break;
            case CIRCLE:
                RectF circleBounds = new RectF(-offset, -y, 0.0f, -y + offset);
                // Corner radii of half the width and half the height turn the square into a circle
                // of diameter offset.
                path.addRoundRect(circleBounds, circleBounds.width() / 2.0f, circleBounds.height() / 2.0f, Path.Direction.CW);
                break;
            case DIAMOND:
                path.moveTo(-offset, 0.0f);
                path.lineTo(-y, -y + offset);
                path.lineTo(0.0f, 0.0f);
                path.lineTo(-y, -y);
                path.close();
                break;
            case SLASH:
                path.moveTo(0.0f, -y);
                path.lineTo(0.0f, y);
                // shareMatrix is overwritten here, and again below for the reverse types, so a
                // matrix passed in does not keep its earlier state.
                if (shareMatrix == null) {
                    shareMatrix = new Matrix();
                }
                shareMatrix.setRotate(30.0f);
                shareMatrix.postTranslate(x, 0.0f);
                path.transform(shareMatrix);
                break;
            case BUTT:
                path.moveTo(0.0f, y);
                path.lineTo(0.0f, -y);
                break;
        }
        // Types not listed in the switch, such as NONE, leave the path empty. Reverse arrows are
        // built pointing the other way and then shifted back by offset, so they sit behind the end
        // point.
        if (lineEndType == LineEndType.REVERSE_OPEN_ARROW || lineEndType == LineEndType.REVERSE_CLOSED_ARROW) {
            if (shareMatrix == null) {
                shareMatrix = new Matrix();
            }
            shareMatrix.setTranslate(-offset, 0.0f);
            path.transform(shareMatrix);
        }
        return path;
    }
}
