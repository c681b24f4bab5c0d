/*
 * Animates zoom changes on a DocumentView by feeding a DocumentLayout a series of relative scale
 * steps around a fixed pivot. zoomTo and animateToRect set the shared start, target, pivot and
 * timing fields and call onScaleBegin. They then post animateFrame about 8 ms later, or call it at
 * once when the duration is not positive. animateFrame interpolates the zoom linearly, reposts
 * itself until progress reaches 1, then applies the rest of the zoom and calls setZoom. A cleared
 * animating flag makes any pending frame return without effect.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;
import android.view.animation.AnimationUtils;

import androidx.core.view.ViewCompat;

import com.pspdfkit.framework.views.document.DocumentView;

public final class ZoomHelper {
    private DocumentLayout controller;
    private DocumentView documentView;
    private Runnable frameRunnable;
    public boolean animating = true;

    private float targetZoom;
    private float offsetX;
    private float offsetY;
    private float startZoom;
    private float currentZoom;
    private long startTime;
    private long lastFrameTime;
    private long duration;

    public ZoomHelper(DocumentView documentView, DocumentLayout controller) {
        this.documentView = documentView;
        this.controller = controller;
    }

    /**
     * Zooms to the given zoom level, preserving the scroll position under the original left, top
     * position.
     */
    public final void zoomTo(float left, float top, float initialZoom, float targetZoom) {
        animating = false;

        offsetX = left;
        offsetY = top;
        currentZoom = initialZoom;
        startZoom = currentZoom;
        this.targetZoom = targetZoom;
        duration = 200;

        controller.onScaleBegin(currentZoom, left, top);

        startTime = lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
        animating = true;
        if (duration > 0) {
            frameRunnable = new Runnable() {
                @Override
                public void run() {
                    animateFrame();
                }
            };

            ViewCompat.postOnAnimationDelayed(documentView, frameRunnable, 8);
        } else {
            animateFrame();
        }
    }

    /**
     * Animates to the given target rect, zooming and scrolling at the same time.
     */
    public final void animateToRect(RectF initialRect, RectF targetRect, float zoom, long duration) {
        animating = false;

        // Finds the zoom factor that makes the target rect fit inside the initial rect on both
        // axes, multiplies it into the current zoom and clamps the result to the layout's limits.
        targetZoom = Math.min(initialRect.width() / targetRect.width(), initialRect.height() / targetRect.height());
        targetZoom *= zoom;
        targetZoom = GeometryUtils.clamp(targetZoom, controller.getMinZoom(), controller.getMaxZoom());

        // Grow the target rect so that it fills the initial rect at the target zoom.
        float scale = targetZoom / zoom;
        // The caller's targetRect is changed in place. Example: an initial rect of 1000 by 2000
        // and a target of 200 by 200 at zoom 1 give a target zoom of 5, so the target grows to 200
        // by 400, adding 100 above and below. A zoom lowered by clamping widens the rect further.
        float widthDifference = initialRect.width() / scale - targetRect.width();
        float heightDifference = initialRect.height() / scale - targetRect.height();
        targetRect.left -= widthDifference / 2;
        targetRect.right += widthDifference / 2;
        targetRect.top -= heightDifference / 2;
        targetRect.bottom += heightDifference / 2;

        // The pivot is the point that stays put while the grown target rect is scaled onto the
        // initial rect, so zooming around it ends with the target filling the view.
        offsetX = interpolateOffset((int)targetRect.left, (int)targetRect.right, (int)initialRect.left, (int)initialRect.right);
        offsetY = interpolateOffset((int)targetRect.top, (int)targetRect.bottom, (int)initialRect.top, (int)initialRect.bottom);
        currentZoom = zoom;
        startZoom = currentZoom;
        this.duration = duration;

        // If a zoom is unneeded then just scroll to the center.
        if (Math.abs(zoom - targetZoom) < 0.0001f) {
            // In the pure scroll case the target's center goes to scrollToPosition and no frames
            // are posted.
            controller.scrollToPosition((int)((targetRect.left + targetRect.right) / 2), (int)((targetRect.top + targetRect.bottom) / 2), (int)duration);
            animating = false;
            return;
        }

        controller.onScaleBegin(currentZoom, offsetX, offsetY);

        // Initialize animation values and start the animation.
        startTime = lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
        animating = true;
        if (duration > 0) {
            frameRunnable = new Runnable() {
                @Override
                public void run() {
                    animateFrame();
                }
            };

            ViewCompat.postOnAnimationDelayed(documentView, frameRunnable, 8);
        } else {
            animateFrame();
        }
    }

    final void animateFrame() {
        if (!animating) {
            return;
        }

        // Compute progress (from 0 to 1).
        float progress = (duration > 0) ? (lastFrameTime - startTime) / (float)duration : 1.0f;

        // Progress uses the time stored at the previous frame. Example: a zoom from 1 to 2 over
        // 200 ms reaches 1.5 at 100 ms, so onScale gets 1.5. At 150 ms it reaches 1.75, so onScale
        // gets 1.75 / 1.5, because onScale takes a factor relative to the zoom last applied.
        if (progress < 1.0f) {
            float zoom = startZoom + progress * (targetZoom - startZoom);
            float scaleFactor = zoom / currentZoom;
            controller.onScale(scaleFactor, offsetX, offsetY);
            currentZoom = zoom;
            // Update times.
            lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
            // Wait for the next frame.
            ViewCompat.postOnAnimationDelayed(documentView, frameRunnable, 8);
            return;
        } else {
            // The final step applies whatever factor remains to land exactly on the target, then
            // sets the absolute zoom.
            controller.onScale(targetZoom / currentZoom, offsetX, offsetY);
            controller.setZoom(targetZoom);
        }

        // No more updates needed.
        animating = false;
    }

    /**
     * Calculates the scroll offset based on the input.
     */
    public static int interpolateOffset(int targetStart, int targetEnd, int viewStart, int viewEnd) {
        // Solves for the x that the linear map from the target range onto the view range leaves
        // fixed. Example: a target of 100 to 200 and a view of 0 to 400 give a divider of -300 and
        // a result of -40000 / -300 = 133. Equal widths make the divider 0: a pure shift has no
        // fixed point, so the target midpoint is returned.
        int divider = targetEnd + viewStart - targetStart - viewEnd;
        if (divider != 0) {
            return (targetEnd * viewStart - targetStart * viewEnd) / divider;
        } else {
            return (targetStart + targetEnd) / 2;
        }
    }
}
