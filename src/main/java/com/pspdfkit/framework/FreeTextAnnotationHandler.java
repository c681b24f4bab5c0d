/*
 * Creates and edits free text annotations by tap. A confirmed single tap within slop ends editing
 * in every free text handler. It then builds a square box at the tap, maps the box into PDF
 * coordinates, clamps it inside the page, scrolls to it, and adds an empty annotation with the
 * current color and size. While an annotation is active, touches go to the page editor first.
 * Manager callbacks restyle the annotation on settings changes, reselect it on its first update,
 * and on deselection either delete it when empty or save it. A page change away from this layout's
 * page also ends editing.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.listeners.SimpleDocumentListener;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;
import com.pspdfkit.ui.special_mode.manager.PSPDFAnnotationManager;
import com.pspdfkit.utils.Size;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Handles creating of {@link FreeTextAnnotation}s.
 *
 */
public class FreeTextAnnotationHandler implements CreationModeHandler,
        PSPDFAnnotationManager.OnAnnotationCreationModeSettingsChangeListener,
        PSPDFAnnotationManager.OnAnnotationDeselectedListener,
        PSPDFAnnotationManager.OnAnnotationUpdatedListener {

    final AnnotationController toolContext;
    private final Context context;
    private final CustomGestureDetector gestureDetector;
    private PageLayout pageLayout;
    private PSPDFDocument document;
    /**
     * The annotation being edited, or null. A tap sets it, and deselection or cancelEditing clears
     * it.
     */
    private FreeTextAnnotation activeAnnotation = null;
    /**
     * Kept so unregisterListeners can remove it. Each attach creates and registers a new one.
     */
    private SimpleDocumentListener listener;
    /* Indicates if the annotations are currently under changes. */
    private boolean changing = false;
    /**
     * Raw coordinates of the last down, read once by the tap confirmation.
     */
    private Point touchDownPoint;

    public FreeTextAnnotationHandler(AnnotationController toolContext) {
        this.toolContext = toolContext;
        this.context = toolContext.getContext();
        this.gestureDetector = new CustomGestureDetector(toolContext.getContext(), new FreeTextGestureListener());
    }

    @Override
    public void attach(ModeOverlayView holder, EventBus eventBus) {
        pageLayout = holder.getParentView();
        document = pageLayout.getState().document;
        // Register our design listeners.
        toolContext.getAnnotationManager().registerAnnotationCreationModeSettingsChangeListener(this);
        toolContext.getAnnotationManager().registerAnnotationDeselectedListener(this);
        toolContext.getAnnotationManager().registerAnnotationUpdatedListener(this);
        toolContext.onHandlerAttached(this);

        listener = new SimpleDocumentListener() {
            @Override
            public void onPageChanged(final PSPDFDocument document, int pageIndex) {
                // If the page scrolls, commit the current annotation.
                if (pageIndex != pageLayout.getState().pageIndex) {
                    cancelEditing(false);
                }
            }
        };
        toolContext.getFragment().registerDocumentListener(listener);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
    }

    @Override
    public void updateScreenRects(Matrix screenMatrix) {
        // This is called when we should update the screen matrix but it is not needed in this mode.
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The page editor is consulted only while an annotation is active. Events it does not
        // consume, and all events otherwise, go to the gesture detector.
        return (activeAnnotation != null && pageLayout.getPageEditor().onTouchEvent(event)) || gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean shouldInterceptTouch() {
        // Listeners are removed before editing ends. The deselection that clearSelection may cause
        // then no longer reaches onAnnotationDeselected, and cancelEditing does the commit itself.
        unregisterListeners();
        cancelEditing(false);
        return false;
    }

    @Override
    public boolean stop() {
        shouldInterceptTouch();
        toolContext.onHandlerStopped(this);
        return false;
    }

    @Override
    public boolean start() {
        // Unlike shouldInterceptTouch, start ends editing while the listeners are still
        // registered.
        cancelEditing(false);
        unregisterListeners();
        toolContext.onHandlerStarted(this);
        return false;
    }

    private void unregisterListeners() {
        // Unregister all listeners.
        toolContext.getAnnotationManager().unregisterAnnotationCreationModeSettingsChangeListener(this);
        toolContext.getAnnotationManager().unregisterAnnotationDeselectedListener(this);
        toolContext.getAnnotationManager().unregisterAnnotationUpdatedListener(this);
        if (listener != null) {
            toolContext.getFragment().unregisterDocumentListener(listener);
        }
    }

    @Override
    public AnnotationModeType getAnnotationType() {
        return AnnotationModeType.FREETEXT_ANNOTATIONS;
    }

    @Override
    public AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.FREETEXT;
    }

    @Override
    public void onAnnotationDeselected(Annotation annotation, boolean removed) {
        // Only the handler's own annotation is handled. It is removed when its text is empty, and
        // saved otherwise.
        if (annotation == activeAnnotation) {
            if (!commitIfEmpty()) {
                // Save the annotation if it was not deleted.
                saveAnnotation(activeAnnotation);
            }
            changing = false;
            activeAnnotation = null;
        }
    }

    @Override
    public void onAnnotationUpdated(Annotation annotation) {
        // The changing flag limits reselection to the first update. Deselection and cancelEditing
        // reset the flag.
        if (!changing && annotation.equals(activeAnnotation)) {
            changing = true;
            pageLayout.getPageEditor().selectAnnotations(true, new Annotation[]{activeAnnotation});
        }
    }

    private void saveAnnotation(Annotation activeAnnotation) {
        // The assert has an effect only when assertions are enabled. Otherwise a null document
        // reaches getInternal.
        assert document != null;
        AnnotationSaver.saveAnnotation(document.getInternal(), toolContext.getAnnotationManager(), activeAnnotation);
    }

    @Override
    public void onAnnotationCreationModeSettingsChange(AnnotationCreationController controller) {
        // The design of the annotation has changed, update the annotation.
        if (activeAnnotation != null) {
            activeAnnotation.setTextColor(controller.getColor());
            // The controller's thickness is used as the text size, the same as when the annotation
            // is created.
            activeAnnotation.setTextSize(controller.getThickness());
            PageEditor pageEditor = pageLayout.getPageEditor();
            for (AnnotationView annotationView : pageEditor.getAnnotationViews()) {
                pageEditor.refreshAnnotationView(annotationView);
            }
        }
    }

    /**
     * apply is passed to clearSelection. The tap listener passes true only for the handler that
     * received the tap.
     */
    public final void cancelEditing(boolean apply) {
        if (activeAnnotation == null) {
            return;
        }
        PageEditor pageEditor = pageLayout.getPageEditor();
        // The selection is cleared before the empty check, so the editor is done with the
        // annotation before it is removed or saved.
        pageEditor.clearSelection(false, apply, false);
        if (!commitIfEmpty()) {
            // Save the annotation if it was not deleted.
            saveAnnotation(activeAnnotation);
        }
        changing = false;
        activeAnnotation = null;
    }

    /**
     * Deletes the active annotation if it is empty.
     *
     * @return true when an annotation was deleted (empty)
     */
    private boolean commitIfEmpty() {
        if (document != null && activeAnnotation != null && TextUtils.isEmpty(activeAnnotation.getContents())) {
            final Annotation annotation = activeAnnotation;
            // The removal runs asynchronously and true is returned at once. The save runs after
            // removal completes, so the deletion is what gets persisted.
            document.getInternal().annotationProvider.removeAnnotationFromPageAsync(annotation)
                    .subscribe(new LoggingSubscriber<Void>() {
                        @Override
                        public void onCompleted() {
                            saveAnnotation(annotation);
                        }
                    });
            return true;
        }
        return false;
    }

    final class FreeTextGestureListener extends CustomGestureDetector.DragGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector keep tracking the gesture until tap
            // confirmation.
            touchDownPoint = new Point((int) e.getRawX(), (int) e.getRawY());
            return true;
        }

        @Override
        public void onUp(MotionEvent e) {
            // The down point is kept until the delayed single-tap confirmation has read it.
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The down point is read and cleared together, so each touch down can confirm at most
            // one tap.
            final Point downPoint = touchDownPoint;
            touchDownPoint = null;
            if (downPoint == null
                    || ViewUtils.isBeyondTouchSlop(context, downPoint.x, downPoint.y, (int) e.getRawX(), (int) e.getRawY())) {
                // Ignore taps without a touch down or that moved too far.
                return false;
            }

            // Stop editing in all free text handlers.
            for (CreationModeHandler handler: toolContext.handlers) {
                if (handler instanceof FreeTextAnnotationHandler) {
                    ((FreeTextAnnotationHandler) handler).cancelEditing(handler == FreeTextAnnotationHandler.this);
                }
            }

            // Add a new annotation.
            float x = e.getX();
            float y = e.getY();

            if (document == null) {
                return true;
            }

            // The box side is 80 dp scaled by zoom. Example: a 2x density screen gives 160 px, and
            // at zoom 1.5 the side is 240 px from the tap point.
            int size80Dp = (int) (ViewUtils.dpToPx(pageLayout.getContext(), 80) * pageLayout.getState().zoomScale);
            RectF annotationBoundingBox = new RectF(x, y, x + size80Dp, y + size80Dp);

            // Adjust bounding box to PDF coordinate system.
            MatrixUtils.mapRectInverse(annotationBoundingBox, pageLayout.applyMatrix(null));

            // Make sure the bounding box lies within the page.
            Size pageSize = document.getPageSize(pageLayout.getState().pageIndex);
            // PDF pages use Y-up coordinates, so the page rectangle is given with top = height and
            // bottom = 0.
            RectFUtil.clampRectInsideYUp(annotationBoundingBox, new RectF(0, pageSize.height, pageSize.width, 0));

            pageLayout.getParentView().scrollToRect(annotationBoundingBox, pageLayout.getState().pageIndex, 200, false);

            // The annotation starts with empty contents. If it is deselected or cancelled without
            // text, commitIfEmpty removes it.
            FreeTextAnnotation freeTextAnnotation = new FreeTextAnnotation(pageLayout.getState().pageIndex, annotationBoundingBox, "");
            final FreeTextAnnotation created = freeTextAnnotation;
            activeAnnotation = freeTextAnnotation;

            // prepareAnnotation runs first. The text color and size set afterwards come from the
            // current tool settings.
            toolContext.prepareAnnotation(freeTextAnnotation);

            activeAnnotation.setTextColor(toolContext.getColor());
            activeAnnotation.setTextSize(toolContext.getThickness());
            // The event and manager notification wait on the main thread for the add to complete.
            // They use the captured reference because activeAnnotation may change in the meantime.
            document.getInternal().annotationProvider.addAnnotationToPageAsync(freeTextAnnotation)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoggingSubscriber<Void>() {
                        @Override
                        public void onCompleted() {
                            GlobalState.getClientRegistry().event("create_annotation").putAnnotation(created).dispatch();
                            toolContext.getAnnotationManager().notifyAnnotationCreated(created);
                        }
                    });

            // The tap is reported as handled even when no document is present, since editing in
            // all free text handlers was already ended.
            return true;
        }
    }
}
