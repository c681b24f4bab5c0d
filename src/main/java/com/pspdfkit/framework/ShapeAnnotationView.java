/*
 * Draws one shape annotation inside its page rectangle, using a cached bitmap when it matches the
 * current visible area and drawing the shape directly otherwise. setAnnotation, transform and
 * onLayout all lead to show(), which refreshes the lazily built shape and recomputes the visible
 * rectangle from the layout and scale. show() starts an asynchronous render when the shape
 * changed, and draw() starts one whenever the cache was made for a different rectangle. A
 * ready-for-display callback can fire from setAnnotation, and is fired and cleared when a render
 * completes with a matching bitmap.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.pspdfkit.annotations.ShapeAnnotation;

import java.util.Collections;

/**
 * Renders line, polyline, polygon, circle and square annotations.
 */
public final class ShapeAnnotationView extends View implements AnnotationView<ShapeAnnotation> {

    /**
     * Never null after construction, because setAnnotation calls equals on the incoming value
     * before storing it.
     */
    private ShapeAnnotation annotation;
    /** Holds a concrete type for shape based on annotation type. */
    private AnnotationShape shape;

    /**
     * Own copy of the transform from transform(), so later changes to the caller's matrix do not
     * reach this view.
     */
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float offsetX = 0f;
    private float offsetY = 0f;

    /**
     * Pending display callback; cleared only once a completed render finds the bitmap ready.
     */
    private OnReadyForDisplayCallback<ShapeAnnotation> readyCallback;
    /**
     * Screen-space area this view covers, in whole pixels; the cached bitmap is used only when its
     * rect equals this one.
     */
    private final Rect visibleRect = new Rect();
    /**
     * Built from the same two paints used for direct drawing, so the cached bitmap and the
     * fallback path look alike.
     */
    private final ShapeRenderCache bitmapCache;

    private final Paint strokePaint = LineShape.createStrokePaint();
    private final Paint fillPaint = LineShape.createFillPaint();

    public ShapeAnnotationView(final Context context, final ShapeAnnotation annotation) {
        super(context);
        // Must exist before setAnnotation runs show(); at construction there is no parent yet, so
        // show() returns early and the first render waits for layout.
        bitmapCache = new ShapeRenderCache(strokePaint, fillPaint);
        setAnnotation(annotation);
    }

    /**
     * Update the current annotation object.
     */
    @Override
    public final void setAnnotation(final ShapeAnnotation annotation) {
        // The same annotation by equals keeps the current shape and cache; a null argument throws
        // NullPointerException here.
        if (annotation.equals(this.annotation)) {
            return;
        }
        this.annotation = annotation;
        // Clearing the shape makes getShape() build one that matches the new annotation's type.
        shape = null;

        setLayoutParams(new PageRectLayout.PageRectParams(this.annotation.getBoundingBox(), PageRectLayout.PageRectParams.PositionMode.SCREEN));

        // Updating the shape will happen on show()
        show();

        // Fires right after show() even if the bitmap is not ready; the callback stays stored, so
        // a later render can fire it again.
        if (readyCallback != null) {
            readyCallback.onReadyForDisplay(this);
        }
    }

    /**
     * @return The underlying ShapeAnnotation object.
     */
    @Override
    public final ShapeAnnotation getAnnotation() {
        return annotation;
    }

    /**
     * Updates the shape and the visible rect from the current annotation and transformation.
     */
    @Override
    public final void show() {
        if (getParent() == null) {
            // Do not start loading the view if it isn't attached to a parent.
            return;
        }

        // Returns whether the shape changed; only then is a new bitmap rendered, while the visible
        // rect is refreshed on every call.
        final boolean isShapeChanged = getShape().updateFromAnnotation(annotation, matrix, scale);

        final PageRectLayout.PageRectParams layoutParams = (PageRectLayout.PageRectParams) getLayoutParams();
        if (layoutParams != null) {
            final RectF screenRect = layoutParams.pageRect.getScreenRect();
            // Example: screen left 200 at scale 2 gives offsetX 100; visibleRect.left is then 200
            // again, truncated to int, and its right edge adds the view width.
            offsetX = screenRect.left / scale;
            offsetY = screenRect.top / scale;

            visibleRect.set(
                    (int) (offsetX * scale),
                    (int) (offsetY * scale),
                    (int) (offsetX * scale + getWidth()),
                    (int) (offsetY * scale + getHeight())
            );
            invalidate();
        }

        if (isShapeChanged) {
            renderAsync();
        }
    }

    private void renderAsync() {
        // Renders only this view's shape for the current visibleRect; the subscriber decides
        // whether the result is usable.
        bitmapCache.renderAsync(visibleRect, Collections.singletonList(getShape()), matrix, scale, 50L)
                .subscribe(new LoggingSubscriber() {
                    @Override
                    public final void onCompleted() {
                        if (readyCallback != null) {
                            if (isBitmapReady()) {
                                readyCallback.onReadyForDisplay(ShapeAnnotationView.this);
                                // Cleared right after firing, so a completed render notifies a
                                // given callback at most once.
                                readyCallback = null;
                            } else {
                                // The bitmap does not match the visible rect yet, render again.
                                renderAsync();
                            }
                        }
                        invalidate();
                    }
                });
    }

    @Override
    protected final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and height feed visibleRect, so every layout pass needs show() again.
        show();
    }

    @Override
    public final void transform(final Matrix matrix, final float scale) {
        this.matrix.set(matrix);
        this.scale = scale;
        show();
    }

    @Override
    public final void draw(final Canvas canvas) {
        super.draw(canvas);
        // Each draw with a stale cache rect starts a render, while the bitmap or the direct path
        // below is still drawn meanwhile.
        if (!bitmapCache.invalidRect.equals(visibleRect)) {
            renderAsync();
        }
        if (isBitmapReady()) {
            canvas.save();
            canvas.drawBitmap(bitmapCache.bitmap, 0, 0, null);
            canvas.restore();
            return;
        }

        // If we don't already have a bitmap cached -> paint directly
        canvas.save();
        // Scale then translate maps page point p to (p - offset) * scale: with offsetX 100 and
        // scale 2, x 110 lands at 20 px.
        canvas.scale(scale, scale);
        canvas.translate(-offsetX, -offsetY);

        getShape().draw(canvas, strokePaint, fillPaint, matrix, scale);
        canvas.restore();
    }

    private boolean isBitmapReady() {
        // True only when the cache holds a valid bitmap rendered for exactly the current
        // visibleRect.
        return bitmapCache.hasValidBitmap() && bitmapCache.invalidRect.equals(visibleRect);
    }

    @Override
    public final void hide() {
    }

    @Override
    public final boolean isResizable() {
        return true;
    }

    @Override
    public final boolean isSelected() {
        return false;
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean isEditable() {
        return true;
    }

    @Override
    public final void setOnReadyForDisplayCallback(final OnReadyForDisplayCallback<ShapeAnnotation> callback) {
        // A ready bitmap runs the callback at once without storing it; otherwise it is stored, and
        // passing null clears a pending one.
        if (callback != null && isBitmapReady()) {
            callback.onReadyForDisplay(this);
            readyCallback = null;
        } else {
            readyCallback = callback;
        }
    }

    public final AnnotationShape getShape() {
        if (shape == null) {
            // Built once per annotation and reused until setAnnotation clears it; circles and
            // squares share one class told apart by its type field, and any other type throws
            // IllegalStateException.
            switch (annotation.getType()) {
                case LINE:
                    shape = new LineShape();
                    break;
                case POLYGON:
                    shape = new PolygonShape();
                    break;
                case POLYLINE:
                    shape = new PolylineShape();
                    break;
                case CIRCLE:
                    shape = new CircleOrSquareShape();
                    ((CircleOrSquareShape) shape).type = CircleOrSquareShape.CircleSquareType.CIRCLE;
                    break;
                case SQUARE:
                    shape = new CircleOrSquareShape();
                    ((CircleOrSquareShape) shape).type = CircleOrSquareShape.CircleSquareType.SQUARE;
                    break;
                default:
                    throw new IllegalStateException("Shape for " + annotation.getType() + " annotation type is not implemented.");
            }
        }
        return shape;
    }
}
