/*
 * Contract for objects that draw over a page and may consume its touches. attach binds a handler
 * to an overlay view and event bus, start and stop mark when it is active, and getAnnotationType
 * reports which annotation mode it serves.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.pspdfkit.events.EventBus;

/**
 *  Interface used for overlay handler.
 */
public interface OverlayHandler {

    void attach(@NonNull ModeOverlayView overlayView, @NonNull EventBus eventBus);

    void drawOverlay(@NonNull Canvas canvas);

    void updateScreenRects(@NonNull Matrix matrix);

    boolean onTouchEvent(@NonNull MotionEvent event);

    boolean shouldInterceptTouch();

    boolean stop();

    boolean start();

    @NonNull AnnotationModeType getAnnotationType();
}
