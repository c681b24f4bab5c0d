// Stand-in for the PDF SDK's drawn shape (not in the first commit): a shape drawn over a page, how far its drawing and caching got, and the annotation it makes.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.pspdfkit.annotations.Annotation;

/**
 * Points are kept in view pixels at zoom 1; the PDF to view matrix and the zoom turn them into
 * page points.
 */
public abstract class AnnotationShape {
    /**
     * DRAWING while a finger draws the shape, FINISHED once it is lifted, PENDING while a render
     * of the shape cache is due, RENDERED once the cache holds the shape, HIDDEN to leave it out of
     * the cache.
     */
    public enum ShapeState {
        DRAWING,
        FINISHED,
        PENDING,
        RENDERED,
        HIDDEN
    }

    public ShapeState state = ShapeState.DRAWING;

    /** Takes the next point the finger reached. */
    public abstract void addPoint(PointF point);

    /** Draws the shape in view pixels at the zoom, with its line paint and its fill paint (which may be null). */
    public abstract void draw(Canvas canvas, Paint paint, Paint fillPaint, Matrix pdfToViewMatrix, float zoom);

    /** Draws the shape on a canvas that is already scaled by the zoom. */
    public final void drawScaled(Canvas canvas, Paint paint, Paint fillPaint, Matrix pdfToViewMatrix, float zoom) {
        canvas.save();
        canvas.scale(1 / zoom, 1 / zoom);
        draw(canvas, paint, fillPaint, pdfToViewMatrix, zoom);
        canvas.restore();
    }

    /** The annotation this shape makes on the page, or null when it has too few points. */
    public abstract Annotation toAnnotation(int pageIndex, Matrix pdfToViewMatrix, float zoom);

    /** Takes the annotation's look; true when it differed. */
    public abstract boolean updateFromAnnotation(Annotation annotation, Matrix pdfToViewMatrix, float zoom);
}
