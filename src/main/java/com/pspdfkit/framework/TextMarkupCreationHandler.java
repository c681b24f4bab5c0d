/*
 * Base for text markup creation, with subclasses supplying the annotation through
 * createAnnotation. Dragging a finger selects the page text whose rectangles lie inside the
 * dragged box, and the selection is drawn as rounded, multiplied highlights. Lifting the finger
 * turns the selection into a markup annotation. A pending annotation stays open across gestures: a
 * later selection with the same color and type adds its rectangles to it, while a color or type
 * change, start, stop or shouldInterceptTouch commits it. New annotations are added to the
 * document asynchronously and then shown in a TextMarkupImageView, which replaces the previous
 * view once it is ready.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.TextMarkupAnnotation;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.PageRect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public abstract class TextMarkupCreationHandler implements CreationModeHandler {

    /**
     * Shared by all instances. MULTIPLY blending darkens the page under the highlight instead of
     * covering it.
     */
    private static final Paint selectionPaint = new Paint();
    /**
     * Raw drag box in view coordinates. left and top hold the down point while right and bottom
     * follow the finger, so the box may be unsorted.
     */
    private final RectF touchRect = new RectF();
    /**
     * Sorted copy of touchRect, drawn as the visible drag box.
     */
    private final RectF selectionRect = new RectF();
    @NonNull private final AnnotationController controller;
    protected int pageIndex;
    @Nullable PageLayout pageLayout;
    /**
     * Annotation that further selections of the same color and type extend; null when none is
     * open.
     */
    @Nullable TextMarkupAnnotation pendingAnnotation;
    @Nullable private PSPDFDocument document;
    private int cornerRadius;
    /**
     * View showing the pending annotation; it is cleared together with the annotation on commit.
     */
    @Nullable private TextMarkupImageView annotationView;
    /**
     * Text rectangles of the current drag, each holding page and screen coordinates, ordered by
     * PageRect's natural order.
     */
    @NonNull private List<PageRect> selectedRects = new ArrayList<>();

    static {
        selectionPaint.setColor(Color.argb(253, 152, 175, 199));
        selectionPaint.setStyle(Paint.Style.FILL);
        selectionPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }


    public TextMarkupCreationHandler(@NonNull AnnotationController controller) {
        this.controller = controller;
    }

    @Override
    public final void attach(@NonNull ModeOverlayView overlayView, @NonNull EventBus eventBus) {
        this.pageLayout = overlayView.getParentView();
        final PageLayout.PageState state = pageLayout.getState();
        this.document = state.document;
        this.pageIndex = state.pageIndex;
        cornerRadius = ViewUtils.dpToPx(pageLayout.getContext(), 1);
        controller.onHandlerAttached(this);
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // A down starts a zero-size box at the touch point.
                touchRect.left = event.getX();
                touchRect.top = event.getY();
                touchRect.bottom = event.getY();
                touchRect.right = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                touchRect.bottom = event.getY();
                touchRect.right = event.getX();

                selectionRect.set(touchRect);
                // sort swaps edges, so a drag up or to the left still gives a positive-size box.
                // For example, a down at (100,80) with the finger at (40,120) gives left 40, top
                // 80, right 100, bottom 120.
                selectionRect.sort();

                final Matrix zoomedViewMatrix = pageLayout.applyMatrix(null); // Gets the PageLayout's matrix used for coordinate conversion.
                // A local copy is mapped into page coordinates, so the field stays in view
                // coordinates for drawing.
                RectF selectionRect = new RectF(this.selectionRect);
                MatrixUtils.mapRectInverse(selectionRect, zoomedViewMatrix);

                RectF r = new RectF(selectionRect);

                // Text extraction functions does not need scaled for zoomed page.
                List<RectF> textRects = document.getInternal().getPage(pageIndex).nativePage.getTextParser()
                        .textRectsBoundedByRect(r, true, true);
                // When the box covers no text, the previous selection is kept, not cleared, so its
                // last rectangles stay visible.
                if (textRects.size() > 0) {
                    selectedRects.clear();
                    for (int i = 0, size = textRects.size(); i < size; i++) {
                        // PDF coordinates to view coordinates.
                        PageRect rect = new PageRect(textRects.get(i));
                        // Each text rectangle gets its screen rectangle from the same matrix.
                        // updateScreenRects recomputes it whenever it is called with a new matrix.
                        rect.updateScreenRect(zoomedViewMatrix);
                        rect.getScreenRect().sort();
                        selectedRects.add(rect);
                    }

                    if(!selectedRects.isEmpty()) {
                        Collections.sort(selectedRects);
                    }
                }

                pageLayout.refresh(false);

                return true;
            case MotionEvent.ACTION_UP:
                // An up with no selected text only clears the drag state; no annotation is created
                // or changed.
                if (selectedRects.size() == 0) { // No text rects.
                    resetSelection();
                    return true;
                }
                // A new annotation is needed when none is pending, or when the controller's color
                // or this mode's annotation type no longer matches it. The old one is committed
                // first.
                if (this.pendingAnnotation == null || this.pendingAnnotation.getColor() != controller.getColor() ||
                        this.pendingAnnotation.getType() != getCreationMode().toAnnotationType()) {
                    commitPendingAnnotation();

                    pendingAnnotation = createAnnotation();
                    controller.prepareAnnotation(pendingAnnotation);
                    this.pendingAnnotation.setColor(controller.getColor());
                    // Rectangles are collected and set now, before resetSelection clears the selection,
                    // so a later selection extends them.
                    final ArrayList<RectF> list = collectRects();
                    final TextMarkupAnnotation annotation = pendingAnnotation;
                    annotation.setRects(list);

                    // Once the add completes, on the main thread the annotation is marked as
                    // edited on the page, then shown and saved, and the create_annotation event is
                    // dispatched.
                    document.getInternal().annotationProvider.addAnnotationToPageAsync(annotation)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action0() {
                        @Override
                        public void call() {
                            pageLayout.getState().addEditedAnnotation(annotation);

                            showAnnotation(annotation, true);
                            GlobalState.getClientRegistry().event("create_annotation").putAnnotation(annotation).dispatch();
                        }
                    });
                } else {
                    // For the same color and type, collectRects puts the new rectangles before the
                    // annotation's existing ones. The annotation is then shown without saving.
                    pendingAnnotation.setRects(collectRects());
                    showAnnotation(pendingAnnotation, false);
                }
                // The drag state is cleared after either branch, because its rectangles now belong
                // to the annotation.
                resetSelection();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel discards the selection without creating or changing any annotation.
                resetSelection();
                return true;
        }
        return false;
    }

    private void resetSelection() {
        touchRect.setEmpty();
        selectionRect.setEmpty();
        selectedRects.clear();
        pageLayout.refresh(false);
        // Besides the refresh, an invalidate is posted for the next animation frame so the cleared
        // overlay is redrawn.
        ViewCompat.postInvalidateOnAnimation(pageLayout);
    }

    @Override
    public final void updateScreenRects(@NonNull Matrix matrix) {
        // Only screen rectangles are recomputed; the page rectangles stay as they are.
        for (int i = 0; i < selectedRects.size(); i++) {
            selectedRects.get(i).updateScreenRect(matrix);
        }
    }

    @NonNull
    private ArrayList<RectF> collectRects() {
        // The new selection's page rectangles come first, followed by any the pending annotation
        // already holds, so two new and three existing give five. pendingAnnotation must be
        // non-null here.
        ArrayList<RectF> list = new ArrayList<>(selectedRects.size());
        for (int i = 0; i < selectedRects.size(); i++) {
            list.add(selectedRects.get(i).getPageRect());
        }

        if (pendingAnnotation.getRects() != null) {
            list.addAll(pendingAnnotation.getRects());
        }
        return list;
    }

    @Override
    public final void drawOverlay(@NonNull Canvas canvas) {
        // The drag box is drawn beneath the text highlights; after resetSelection both are empty.
        canvas.drawRoundRect(selectionRect, cornerRadius, cornerRadius, selectionPaint);

        for (PageRect rect : selectedRects) {
            canvas.drawRoundRect(rect.getScreenRect(), cornerRadius, cornerRadius, selectionPaint);
        }
    }

    @Override
    public final boolean shouldInterceptTouch() {
        // Any pending annotation is committed before the method answers.
        commitPendingAnnotation();
        return false; // Always false.
    }

    @Override
    public final boolean stop() {
        // Stopping or starting the mode commits the pending annotation, so the next selection
        // always starts a new one.
        commitPendingAnnotation();
        controller.onHandlerStopped(this);
        return false;
    }

    @Override
    public final boolean start() {
        commitPendingAnnotation();
        controller.onHandlerStarted(this);
        return false;
    }

    /**
     *  Creates a new TextMarkupAnnotation of this handler's subtype.
     */
    @NonNull protected abstract TextMarkupAnnotation createAnnotation();

    private void showAnnotation(final TextMarkupAnnotation annotation, boolean save) {
        annotation.prepareForSave();
        // If the shown view holds a different annotation, the pending annotation is committed.
        // This passes the view to saveAnnotation for removal and clears annotationView, so there
        // is no previous view left to remove below.
        if(annotationView != null && !annotation.equals(annotationView.getAnnotation())) {
            commitPendingAnnotation();
        }
        // The replaced view stays on screen until the new view reports it is ready, so the markup
        // does not vanish between removal and display.
        final TextMarkupImageView previuousView = annotationView;
        annotationView = new TextMarkupImageView(pageLayout.getContext(), annotation);
        annotationView.setOnReadyForDisplayCallback(new AnnotationView.OnReadyForDisplayCallback<Annotation>() {
            @Override
            public void onReadyForDisplay(@NonNull AnnotationView<Annotation> view) {
                if (previuousView != null) {
                    pageLayout.removeView(previuousView);
                }
            }
        });

        pageLayout.addView(annotationView);

        // save is true only for a newly added annotation; an extended one is only reported to the
        // listener as updated.
        if (save) {
           saveAnnotation(annotation, null);
        } else {
            controller.getAnnotationListener().onAnnotationUpdated(annotation);
        }
    }

    private void saveAnnotation(@NonNull final TextMarkupAnnotation annotation, @Nullable final AnnotationImageView previousView) {
        // After saving, a page update listener removes the given previous view, if any, and
        // refreshes the layout on the next page state change.
        AnnotationSaver.save(document.getInternal(),controller.getAnnotationListener(),annotation);
        pageLayout.addPageUpdateListener(new PageView.PageUpdateListener() {
            @Override
            public void onStateChanged(PageView pageView, int pageIndex) {
                if (previousView != null) pageLayout.removeView(previousView);
                pageLayout.refresh(false);
            }
        });
    }

    private void commitPendingAnnotation() {
        // This does nothing when no annotation is pending. Otherwise the annotation stops being
        // marked as edited, is saved, and hands its view over for removal after the next page
        // update. Both fields are then cleared, so the next selection starts a new annotation.
        if (pendingAnnotation != null) {
            pageLayout.getState().removeEditedAnnotation(pendingAnnotation);
            saveAnnotation(pendingAnnotation, annotationView);

            pendingAnnotation = null;
            annotationView = null;
        }
    }
}
