/*
 * Turns touch drags on a page overlay into shapes and later commits them to the document as
 * annotations. attach reads the page layout, page index, document, matrix, visible rectangle and
 * zoom, and these values must be set before any touch arrives. onTouchEvent starts a shape on
 * down, adds points divided by zoom on move, finishes the shape on up and removes it on cancel.
 * Finished shapes are rasterized through the ShapeRenderCache, and drawOverlay either draws that
 * cached bitmap or draws every shape directly. shouldInterceptTouch, start and stop turn all held
 * shapes into annotations through toolContext and then clear the list. Subclasses supply the shape
 * type and its paints.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles drawing of annotations by touch.
 *
 * @param <T> The concrete AnnotationShape implementation for the drawn annotation.
 */
public abstract class AnnotationDrawHandler<T extends AnnotationShape> implements CreationModeHandler {

    protected final AnnotationController toolContext;
    protected PSPDFDocument document;
    /**
     * The shape that is receiving points. startShape sets it and only cancelShape clears it, so
     * after a finish it still refers to the last drawn shape.
     */
    protected T activeShape;
    /**
     * Refreshed from the page state in attach, updateScreenRects and drawOverlay. Stored points
     * are divided by it, so shapes hold unzoomed coordinates.
     */
    protected float zoom;
    final ShapeRenderCache renderer;
    GuideLines guideLines;
    protected int pageIndex;
    PageLayout pageLayout;
    ModeOverlayView viewHolder;
    /**
     * All shapes drawn by this handler.
     */
    protected final List<T> shapes = new ArrayList<T>();
    protected final Matrix matrix = new Matrix();
    private final Paint fillPaint;
    private final Paint strokePaint;
    private final Rect visibleRect = new Rect();
    /**
     * Set by the first move event that leaves the layout. Until the next startShape, further moves
     * outside are ignored, and a move back inside starts a new shape.
     */
    private boolean hasMoved = false;
    private float lastX, lastY;
    private float startX, startY;
    /**
     * Half of the mapped line width. Points are clamped this far inside the layout edges so the
     * stroke stays within the page view.
     */
    private float touchSlop;

    public AnnotationDrawHandler(AnnotationController toolContext) {
        this.toolContext = toolContext;
        this.fillPaint = createFillPaint();
        this.strokePaint = createStrokePaint();
        // The cache draws with the same paint objects that live drawing uses, so cached and live
        // shapes look the same.
        this.renderer = new ShapeRenderCache(fillPaint, strokePaint);
    }

    @Override
    public void attach(ModeOverlayView holder, EventBus eventBus) {
        viewHolder = holder;
        pageLayout = viewHolder.getParentView();
        pageIndex = pageLayout.getState().pageIndex;
        document = pageLayout.getState().document;
        pageLayout.applyMatrix(matrix);
        pageLayout.getLocalVisibleRect(visibleRect);
        zoom = pageLayout.getState().zoomScale;
        toolContext.onHandlerAttached(this);
    }

    @Override
    public final void updateScreenRects(Matrix screenMatrix) {
        pageLayout.getLocalVisibleRect(visibleRect);
        zoom = pageLayout.getState().zoomScale;
        // The matrix is copied only when it differs. The visible-rectangle check below still runs
        // either way.
        if (!matrix.equals(screenMatrix)) {
            matrix.set(screenMatrix);
        }
        // The visible rectangle can change without a matrix update so we always check.
        if (!renderer.invalidRect.equals(visibleRect)) {
            renderAsync();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startShape(event.getX(), event.getY());
                viewHolder.refresh();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                move:
                {
                    // Case trace: the first point outside the layout sets hasMoved and falls
                    // through, so it is clamped to the edge, added, and the shape is finished.
                    // Later outside points skip everything. The next inside point starts a fresh
                    // shape there.
                    if (!GeometryUtils.isInRange(x, pageLayout.getWidth()) || !GeometryUtils.isInRange(y, pageLayout.getHeight())) {
                        if (hasMoved) {
                            // We are already outside of the current layout.
                            break move;
                        } else {
                            // We are moving outside of the layout for the first time.
                            hasMoved = true;
                        }
                    } else if (hasMoved) {
                        // We are back inside the layout, start a new shape.
                        startShape(x, y);
                        break move;
                    }

                    // Example: width 500 and touchSlop 3 give an x range of [3, 497]. An exit at x
                    // = 520 is recorded as 497.
                    x = GeometryUtils.clamp(x, touchSlop, pageLayout.getWidth() - touchSlop);
                    y = GeometryUtils.clamp(y, touchSlop, pageLayout.getHeight() - touchSlop);
                    float deltaX = Math.abs(x - lastX);
                    float deltaY = Math.abs(y - lastY);
                    // Only update if the values have changed, we don't want to redraw the
                    // annotations too often.
                    if (hasMoved || deltaX > 4 || deltaY > 4) {
                        PointF adjustedPoint = new PointF(x, y);

                        // If the shape is approximately 45 degrees, we snap to that direction.
                        if (guideLines != null) {
                            // The snap threshold shrinks as zoom grows. Example: start (100,100)
                            // and touch (160,155) give xd 60, yd 55 and delta 5. With a threshold
                            // of 10 at zoom 1 the point snaps to (160,160), an exact diagonal.
                            float guideLineDegrees = guideLines.snapThreshold / zoom;
                            if (guideLineDegrees != 0) {
                                float xd = adjustedPoint.x - startX;
                                float yd = adjustedPoint.y - startY;
                                float delta = Math.abs(Math.abs(xd) - Math.abs(yd));
                                if (delta < guideLineDegrees) {
                                    float biggest = Math.max(Math.abs(xd), Math.abs(yd));
                                    // Use the biggest dimension to calculate the new paint point.
                                    adjustedPoint.x = startX + (biggest * (xd > 0 ? 1f : -1f));
                                    adjustedPoint.y = startY + (biggest * (yd > 0 ? 1f : -1f));

                                    // Update guide lines.
                                    float offset = adjustedPoint.x;
                                    float offsetY = adjustedPoint.y;
                                    float guideLineExtendInScreenPixels = guideLines.extension / zoom;
                                    float lineStartX = startX;
                                    float lineStartY = startY;
                                    // The guide line is lengthened at both ends. Example: start x
                                    // 100, snapped x 160, extension 20 gives an offset of 180 and
                                    // a line start of 80. The second comparison uses the already
                                    // moved offset, but the sign does not change because the
                                    // offset moved further away.
                                    if (guideLineExtendInScreenPixels > 0) {
                                        offset += (lineStartX < offset ? 1 : -1) * guideLineExtendInScreenPixels;
                                        lineStartX -= (lineStartX < offset ? 1 : -1) * guideLineExtendInScreenPixels;
                                        offsetY += (lineStartY < offsetY ? 1 : -1) * guideLineExtendInScreenPixels;
                                        lineStartY -= (lineStartY < offsetY ? 1 : -1) * guideLineExtendInScreenPixels;
                                    }
                                    guideLines.path.reset();
                                    guideLines.path.moveTo(lineStartX, lineStartY);
                                    guideLines.path.lineTo(offset, offsetY);
                                } else {
                                    guideLines.path.reset();
                                }
                            }
                        }

                        // lastX and lastY keep screen coordinates after snapping, because the next
                        // move's 4-pixel delta is measured against them.
                        lastX = adjustedPoint.x;
                        lastY = adjustedPoint.y;
                        if (activeShape != null) {
                            adjustedPoint.set(adjustedPoint.x / zoom, adjustedPoint.y / zoom);
                            activeShape.addPoint(adjustedPoint);
                        }

                        // The exit point has already been added, so finishing here closes the
                        // shape exactly at the clamped edge.
                        if (hasMoved) {
                            // Outside the layout the current shape is finished right away.
                            finishShape();
                        }
                    }
                }

                viewHolder.refresh();
                break;
            case MotionEvent.ACTION_UP:
                finishShape();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelShape();
                break;
        }
        // Every event is consumed, including actions that are not handled.
        return true;
    }

    @Override
    public final void drawOverlay(Canvas canvas) {
        pageLayout.getLocalVisibleRect(visibleRect);
        zoom = pageLayout.getState().zoomScale;

        // Draw cached annotations.
        if (renderer.hasValidBitmap() && renderer.bitmap != null && renderer.invalidRect.equals(visibleRect)) {
            canvas.save();
            canvas.translate(visibleRect.left, visibleRect.top);
            canvas.drawBitmap(renderer.bitmap, 0f, 0f, null);
            canvas.restore();

            // Draw all shapes that are not rendered yet.
            for (T shape: shapes) {
                if (shape.state != AnnotationShape.ShapeState.RENDERED) {
                    shape.draw(canvas, fillPaint, strokePaint, matrix, zoom);
                }
            }
        } else {
            // Draw all shapes except the active one.
            canvas.save();
            canvas.clipRect(visibleRect, Region.Op.INTERSECT);
            canvas.scale(zoom, zoom);
            for (T shape: shapes) {
                if (shape != activeShape) {
                    shape.drawScaled(canvas, fillPaint, strokePaint, matrix, zoom);
                }
            }
            canvas.restore();

            // Draw the active shape on top.
            if (activeShape != null) {
                activeShape.draw(canvas, fillPaint, strokePaint, matrix, zoom);
            }
        }

        // Guide lines show only while the active shape is still DRAWING. finishShape and
        // cancelShape also reset the path.
        if (guideLines != null && activeShape != null && activeShape.state == AnnotationShape.ShapeState.DRAWING) {
            // Draw guide lines.
            GuideLines gl = guideLines;
            if (!gl.path.isEmpty()) {
                canvas.drawPath(gl.path, gl.paint);
            }
        }
    }

    @Override
    public boolean shouldInterceptTouch() {
        // When we intercept the touches, we:
        // - Cancel pending renders.
        // - Commit all shapes.
        // - Set this handler onto the view holder.
        // - Register a listener on the page layout so we can remove ourselves from the view again.
        renderer.cancelPending();
        commitShapes();
        viewHolder.setPageModeHandlerViewHolder(this);
        pageLayout.addPageUpdateListener(new PageView.PageUpdateListener() {
            @Override
            public void onStateChanged(PageView pageView, int visibility) {
                // Remove ourself from the view and clear the renderer.
                pageLayout.setOverlayEnabled(false);
                viewHolder.pageModeHandlerViewHolder = null;
                renderer.release();
            }
        });
        // Each call adds another page update listener. When that listener fires it turns off the
        // overlay, detaches this handler from the holder and releases the cache.
        return false;
    }

    @Override
    public boolean start() {
        // Pending renders are cancelled first, so no render of the old shape list finishes after
        // the list is committed and cleared.
        renderer.cancelPending();
        commitShapes();
        viewHolder.pageModeHandlerViewHolder = null;
        toolContext.onHandlerStarted(this);
        renderer.release();
        return false;
    }

    @Override
    public boolean stop() {
        // stop reuses shouldInterceptTouch, so held shapes are committed before toolContext is
        // told the handler stopped.
        shouldInterceptTouch();
        toolContext.onHandlerStopped(this);
        return false;
    }

    /**
     * Start and last positions are both reset. The start point anchors guide snapping, and the
     * last point is the base for the move delta.
     */
    protected void startShape(float x, float y) {
        hasMoved = false;
        lastX = startX = x;
        lastY = startY = y;
        // The tool thickness is mapped through the current matrix into screen pixels. Example:
        // thickness 4 at a scale of 2 gives 8, so touchSlop is 4.
        float lineWidth = MatrixUtils.mapLength(toolContext.getThickness(), matrix);
        touchSlop = lineWidth / 2;
        x = startX / zoom;
        y = startY / zoom;
        activeShape = createShape();
        activeShape.addPoint(new PointF(x, y));
        // The contains check keeps the list free of duplicates if createShape returns an instance
        // that is already listed.
        if (!shapes.contains(activeShape)) {
            shapes.add(activeShape);
        }
    }

    protected void finishShape() {
        if (activeShape != null) {
            // The shape stays referenced as activeShape. It is drawn on top until a render marks
            // it RENDERED and the cached path is used.
            activeShape.state = AnnotationShape.ShapeState.FINISHED;
        }
        resetGuide();
        renderAsync();
    }

    protected void cancelShape() {
        resetGuide();
        // Cancel a currently drawn shape
        if (activeShape != null) {
            // Only the shape in progress is dropped. Shapes finished earlier stay in the list for
            // the next commit.
            shapes.remove(activeShape);
            activeShape = null;
        }
    }

    private void resetGuide() {
        if (guideLines != null) {
            guideLines.path.reset();
        }
    }

    /**
     * Each shape is converted with this page index and the current matrix and zoom. Shapes that
     * return null are skipped, but the whole list is cleared afterwards either way.
     */
    protected void commitShapes() {
        if (shapes.isEmpty()) {
            return;
        }

        List<Annotation> annotations = new ArrayList<Annotation>(shapes.size());
        Annotation annotation;
        for (T shape: shapes) {
            // Create annotations and save them out.
            annotation = shape.toAnnotation(pageIndex, matrix, zoom);
            if (annotation != null) {
                toolContext.prepareAnnotation(annotation);
                annotations.add(annotation);
            }
        }
        addAnnotations(annotations);
        shapes.clear();
    }

    /**
     * For each annotation, in order: it is added to the page, prepared, saved through
     * AnnotationSaver, and then reported as a create_annotation event. It is added before it is
     * saved.
     */
    protected final void addAnnotations(List<Annotation> addedAnnotations) {
        for (Annotation annotation : addedAnnotations) {
            // Add the annotation to the document.
            document.getInternal().annotationProvider.addAnnotationToPage(annotation);
            annotation.prepareForSave();
            // Update the document with the current annotation.
            AnnotationSaver.saveAnnotation(document.getInternal(), toolContext.getAnnotationManager(), annotation);
            // Dispatch event to client.
            GlobalState.getClientRegistry().event("create_annotation").putAnnotation(annotation).dispatch();
        }
    }

    protected final void renderAsync() {
        // The whole shape list is rendered for the current visible rectangle. Completion triggers
        // a refresh so drawOverlay can pick up the new bitmap.
        renderer.renderAsync(visibleRect, shapes, matrix, zoom, 100L)
                .subscribe(new LoggingSubscriber() {
                    @Override
                    public void onCompleted() {
                        viewHolder.refresh();
                    }
                });
    }

    /**
     * Called on each touch down and each time a drag re-enters the layout. Every call must return
     * the instance that will collect that stroke's points.
     */
    protected abstract T createShape();

    protected abstract Paint createFillPaint();

    /**
     * By default there is no stroke paint. Subclasses without a stroke pass null to the cache and
     * to shape drawing.
     */
    protected Paint createStrokePaint() { return null; }
}
