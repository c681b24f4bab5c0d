/*
 * Creation handler that creates nothing. It draws no overlay, consumes no touches and never
 * intercepts them. Its only work is telling the annotation controller when it is attached, started
 * and stopped, so the controller still sees it as the active handler.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.pspdfkit.events.EventBus;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

/**
 * This is a special mode that can be used to "disable" annotation creation over the document.
 */
public final class NoneCreationHandler implements CreationModeHandler {

    @NonNull private final AnnotationController creationController;

    public NoneCreationHandler(@NonNull AnnotationController creationController) {
        this.creationController = creationController;
    }

    @Override
    public void attach(@NonNull ModeOverlayView overlayView, @NonNull EventBus eventBus) {
        creationController.onHandlerAttached(this);
    }

    @Override public void drawOverlay(@NonNull Canvas canvas) {}
    @Override public void updateScreenRects(@NonNull Matrix matrix) {}
    /**
     * Returning false leaves every touch unconsumed by this handler.
     */
    @Override public boolean onTouchEvent(@NonNull MotionEvent event) { return false; }
    @Override public boolean shouldInterceptTouch() { return false; }
    /**
     * Stop and start only notify the controller and return false; there is no state to set up or
     * tear down.
     */
    @Override public boolean stop() {
        creationController.onHandlerStopped(this);
        return false;
    }

    @Override
    public boolean start() {
        creationController.onHandlerStarted(this);
        return false;
    }

    @NonNull
    @Override
    public AnnotationModeType getAnnotationType() {
        return AnnotationModeType.NONE_ANNOTATIONS;
    }

    @NonNull
    @Override
    public AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.NONE;
    }
}
