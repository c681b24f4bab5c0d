/*
 * Creates a note annotation where the user taps on the page. A touch down remembers the raw screen
 * position. An up event within touch slop of it maps the tap into page coordinates and builds a
 * note with the preferred note icon and color. The note is added to the document asynchronously,
 * and the annotation editor opens on the main thread once the add completes. attach must run
 * before touches arrive, because it supplies the page layout, event bus, document and page index
 * that the up event uses.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.Commands;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

import rx.Completable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class NoteCreationHandler implements CreationModeHandler {

    @NonNull private final AnnotationController controller;
    @Nullable private PageLayout pageLayout;
    private int pageIndex;
    /**
     * Raw screen coordinates of the last touch down, or null before any down and after a note has
     * been created.
     */
    @Nullable private Point pressPoint;
    @NonNull private Context context;
    /**
     * Set in attach; the completion callback posts the editor command through it.
     */
    EventBus eventBus;
    PSPDFDocument document;

    public NoteCreationHandler(@NonNull AnnotationController controller) {
        this.controller = controller;
        this.context = controller.getContext();
    }


    @Override
    public void attach(@NonNull ModeOverlayView overlayView, @NonNull EventBus eventBus) {
        this.pageLayout = overlayView.getParentView();
        this.eventBus = eventBus;
        final PageLayout.PageState state = pageLayout.getState();
        this.document = state.document;
        this.pageIndex = pageLayout.getState().pageIndex;
        controller.onHandlerAttached(this);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // A tap counts only if a down was recorded and the up lands within touch slop of it. Raw
        // coordinates are compared, matching how pressPoint was stored.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP && pressPoint != null &&
                !ViewUtils.isBeyondTouchSlop(context, pressPoint.x, pressPoint.y, (int) event.getRawX(), (int) event.getRawY())) {
            RectF box = new RectF(event.getX(), event.getY(), event.getX(), event.getY());
            // The tap point is mapped into page space through the inverse of the layout's matrix
            // and then grown by 16 units on each side. A tap at page point (100,200) gives the box
            // from 84,184 to 116,216.
            MatrixUtils.mapRectInverse(box, pageLayout.applyMatrix(null));
            box.inset(-16, -16);

            String noteIcon = controller.getFragment().getAnnotationPreferences().getNoteAnnotationIcon(AnnotationType.NOTE);
            final NoteAnnotation annotation = new NoteAnnotation(pageIndex, box, "", noteIcon);
            controller.prepareAnnotation(annotation);
            annotation.setColor(controller.getFragment().getAnnotationPreferences().getColor(AnnotationType.NOTE));
            Completable completable = document.getInternal().annotationProvider.addAnnotationToPageAsync(annotation);
            // Global state is initialized before the completion callback uses its client registry.
            GlobalState.ensureInitialized();

            // The add runs on the computation scheduler and is observed on the main thread. On
            // success, the editor command is posted there and the create_annotation event is
            // dispatched.
            completable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                    eventBus.post(new Commands.ShowAnnotationEditor(annotation, true));
                    GlobalState.getClientRegistry().event("create_annotation").putAnnotation(annotation).dispatch();
                }

                @Override
                public void onError(Throwable e) {
                    // A failed add is only logged, and no editor opens.
                    Logger.log(2, "NoteCreationHandler", e, "Failed to create note annotation.");
                }

                @Override
                public void onNext(Object o) {}
            });
            pressPoint = null;
            return true;
        }

        // We remember where the touch started so it can be discarded if the finger moved too far.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            pressPoint = new Point((int)event.getRawX(), (int)event.getRawY());
            return true;
        }
        // Moves, cancels and up events too far from the down fall through unconsumed. In that case
        // pressPoint stays set until the next down replaces it.
        return false;
    }

    @Override
    public boolean shouldInterceptTouch() {
        return false;
    }

    @Override
    public boolean stop() {
        controller.onHandlerStopped(this);
        return false;
    }

    @Override
    public boolean start() {
        controller.onHandlerStarted(this);
        return false;
    }

    @Override
    public void drawOverlay(@NonNull Canvas canvas) {}

    @Override
    public void updateScreenRects(@NonNull Matrix matrix) {}

    @NonNull
    @Override
    public AnnotationModeType getAnnotationType() {
        return AnnotationModeType.NOTE_ANNOTATIONS;
    }

    @NonNull
    @Override
    public AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.NOTE;
    }
}
