/*
 * Drives a BottomSheetLayout's slide and resize animations and reports them to a single Listener.
 * Vertical slides animate the view's translationY through its property animator. Resizes run a
 * ValueAnimator whose integer frames reach the listener through AnimatorUpdateAction and
 * AnimatorEndAction. Each animation method first cancels both kinds of running animation and then
 * calls onStart; a finished run reports onEnd, and show or hide completion adds onShown or
 * onHidden.
 */
package com.pspdfkit.framework;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.core.view.ViewCompat;

/** Manages animations for showing and hiding the bottom sheet by sliding it from/to the bottom. */
final class SlideAnimator {

    final BottomSheetLayout view;
    final SlideAnimator.Listener listener;
    /**
     * ValueAnimator from the latest animateValues call; it is null until the first call and is
     * kept so that cancelAnimations can stop it.
     */
    private ValueAnimator animator;

    public SlideAnimator(BottomSheetLayout view, SlideAnimator.Listener listener) {
        this.view = view;
        this.listener = listener;
    }

    public final void cancelAnimations() {
        view.animate().cancel();
        if (animator != null) {
            animator.cancel();
        }

    }

    public final void animateValues(int... args) {
        final OvershootInterpolator sharedInterpolator = new OvershootInterpolator();
        // Cancelling a running ValueAnimator also fires its onAnimationEnd, so an interrupted
        // resize reports onEnd before the new run's onStart.
        cancelAnimations();
        listener.onStart();
        animator = ValueAnimator.ofInt(args);
        animator.setInterpolator(sharedInterpolator);
        animator.addUpdateListener(new AnimatorUpdateAction(this));
        animator.addListener(new AnimatorEndAction(this));
        // Duration is fixed at 200 ms; the overshoot interpolator lets values briefly pass the
        // last target before settling on it.
        animator.setDuration(200L);
        animator.start();
    }

    public final void slideIntoView(int hideSlideHeight, int showSlideHeight, final Runnable endAction) {
        cancelAnimations();
        listener.onStart();
        // Example: with height 500 and hideSlideHeight 200, the sheet starts shifted down by 300
        // and decelerates up to translationY 0.
        if (view.getHeight() > hideSlideHeight) {
            view.setTranslationY(view.getHeight() - hideSlideHeight);
            view.animate().setInterpolator(new DecelerateInterpolator()).translationY(0.0F);
            if (endAction != null) {
                ViewCompat.animate(view).withEndAction(endAction);
            }
        } else if (view.getHeight() > showSlideHeight) {
            // Example: with height 500, hideSlideHeight 600 and showSlideHeight 300, the sheet
            // starts at 0 and slides down to translationY 200.
            view.setTranslationY(0.0F);
            view.animate().setInterpolator(new DecelerateInterpolator()).translationY((float)(view.getHeight() - showSlideHeight));
        }

        // Registered after either branch; the listener's onEnd is reported before the caller's
        // endAction runs.
        ViewCompat.animate(view).withEndAction(new Runnable() {
            @Override
            public final void run() {
                listener.onEnd();
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
    }

    /** Resizes the sheet from one height to the other. */
    public final void slideIntoView(int fromHeight, int toHeight) {
        animateValues(fromHeight, toHeight);
    }

    /** Slides the sheet up from below the bottom; onShown follows onEnd. */
    public final void animateShow() {
        cancelAnimations();
        listener.onStart();
        view.setVisibility(View.VISIBLE);
        // The sheet starts a full height below its resting place; for example, a 400 px sheet
        // begins at translationY 400 and decelerates to 0.
        view.setTranslationY(view.getHeight());
        view.animate().setInterpolator(new DecelerateInterpolator()).translationY(0.0F).withEndAction(new ShowEndAction(this));
    }

    /** Slides the sheet down below the bottom; onHidden follows onEnd. */
    public final void animateHiding() {
        cancelAnimations();
        listener.onStart();
        // The sheet accelerates downward until it is shifted by its own height; visibility is not
        // changed here.
        view.animate().setInterpolator(new AccelerateInterpolator()).translationY(view.getHeight()).withEndAction(new HideEndAction(this));
    }

    /** Receives callbacks about slide animations. */
    public interface Listener {
        void onStart();

        void onEnd();

        void onUpdate(int value);

        void onShown();

        void onHidden();
    }
}
