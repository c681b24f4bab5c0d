/*
 * Base for creation modes that place an annotation with a single tap. Touch events go to a
 * GestureDispatcher that has only a tap listener registered. The listener accepts a tap only when
 * it has a recorded down point, stayed within touch slop, and the page editor is not handling the
 * event. It then marks this handler's stamp selected, marks other tap handlers unselected, and
 * calls placeStamp with view-local coordinates. addStamp adds an annotation asynchronously and
 * then selects it and opens editing on the main thread. The progress helpers keep at most one
 * dialog open.
 */
package com.pspdfkit.framework;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.MotionEvent;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Base class for a creation mode handler which creates annotations when the screen is tapped.
 *
 * By overriding the {@link #placeStamp(float, float)} method, subclasses can place stamps on
 * a document anyway like they want to.
 */
public abstract class BaseTapHandler implements CreationModeHandler {

    /**
     * Built once in the constructor. Touches reach TapGestureListener only through this
     * dispatcher.
     */
    private final GestureDispatcher tapDetector;
    protected final AnnotationController toolContext;

    protected Context context;
    protected PSPDFDocument document;
    protected int pageIndex;
    protected PageLayout pageLayout;

    /**
     * Non-null only between showProgress and hideProgress.
     */
    private ProgressDialog progressDialog;

    public BaseTapHandler(AnnotationController toolContext) {
        this.context = toolContext.getContext();
        this.toolContext = toolContext;
        tapDetector = new GestureDispatcher(context);
        tapDetector.register(GestureType.Tap, new TapGestureListener());
    }

    @Override
    public void attach(ModeOverlayView holder, EventBus eventBus) {
        pageLayout = holder.getParentView();
        document = pageLayout.getState().document;
        pageIndex = pageLayout.getState().pageIndex;
        toolContext.onHandlerAttached(this);
    }

    @Override
    public final void drawOverlay(Canvas canvas) { }
    @Override
    public final void updateScreenRects(Matrix matrix) { }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return tapDetector.handleTouchEvent(event);
    }

    @Override
    public final boolean shouldInterceptTouch() {
        // Intercepting or stopping deselects this handler's stamp through the subclass hook.
        setStampSelected(false);
        return false;
    }

    @Override
    public final boolean start() {
        toolContext.onHandlerStarted(this);
        return false;
    }

    @Override
    public final boolean stop() {
        shouldInterceptTouch();
        toolContext.onHandlerStopped(this);
        return false;
    }

    /**
     * A no-op hook. TapGestureListener calls it with true for this handler and with false for
     * every other BaseTapHandler in toolContext.handlers.
     */
    protected void setStampSelected(boolean selected) { }

    /**
     * x and y come from MotionEvent.getX and getY, so they are relative to the view that received
     * the tap, not to the screen.
     */
    protected abstract void placeStamp(float x, float y);

    protected final void addStamp(final StampAnnotation annotation) {
        // Add the annotation to the document.
        document.getAnnotationProvider().addAnnotationToPageAsync(annotation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action0() {
                    @Override
                    public void call() {
                        annotation.prepareForSave();
                        toolContext.getAnnotationManager().notifyAnnotationCreated(annotation);

                        pageLayout.getPageEditor().selectAnnotations(true, new Annotation[]{annotation});
                        toolContext.getFragment().enterAnnotationEditingMode(annotation);
                    }
                });
    }

    protected final void showProgress() {
        // Repeated calls while a dialog is open do nothing. The dialog cannot be dismissed by the
        // user, so hideProgress must be called.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, R.style.pspdf__Dialog_Light);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.pspdf__loading));
            progressDialog.show();
        }
    }

    protected final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that the next showProgress builds and shows a new dialog.
            progressDialog = null;
        }
    }

    public final class TapGestureListener extends AbstractGestureHandler {

        /**
         * Raw screen coordinates of the last touch down, which are compared against the raw
         * coordinates of the tap.
         */
        private Point touchDownPoint;

        protected TapGestureListener() { }

        @Override
        public void onTouchStart(MotionEvent e) {
            // Raw coordinates keep the slop check independent of the view's own offset.
            touchDownPoint = new Point((int) e.getRawX(), (int) e.getRawY());
        }

        @Override
        public void onUp(MotionEvent e) {
            // The down point is kept until the delayed single-tap confirmation has read it.
        }

        @Override
        public boolean shouldHandleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTap(MotionEvent e) {
            // Three rejections: no down point was recorded, the finger moved beyond slop, or the
            // page editor takes the event, for example on an existing annotation.
            if (touchDownPoint == null
                    || ViewUtils.isBeyondTouchSlop(context, touchDownPoint.x, touchDownPoint.y, (int) e.getRawX(), (int) e.getRawY())
                    || pageLayout.getPageEditor().isHandlingTouch(e)) {
                // Ignore taps without a touch down or that moved too far.
                // Also ignore this event if the page editor handles it.
                return false;
            }

            // Deselect all other stamp annotations.
            for (CreationModeHandler handler: toolContext.handlers) {
                if (handler instanceof BaseTapHandler) {
                    ((BaseTapHandler) handler).setStampSelected(handler == BaseTapHandler.this);
                }
            }
            placeStamp(e.getX(), e.getY());
            // Cleared after use, so a later tap without a new touch down is rejected.
            touchDownPoint = null;
            return true;
        }
    }
}
