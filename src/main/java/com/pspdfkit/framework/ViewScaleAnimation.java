/*
 * Runs a scale-out or scale-in of a view as a Completable.OnSubscribe, so each subscription plays
 * the animation and completes when it ends. HIDE scales from 1 to 0 and leaves the view GONE, and
 * SHOW scales from 0 to 1 and leaves it VISIBLE. If both scales already equal the target, it
 * completes at once without animating, hiding the view first for HIDE.
 */
package com.pspdfkit.framework;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import rx.Completable;
import rx.CompletableSubscriber;

public final class ViewScaleAnimation implements Completable.OnSubscribe {
    final int animationType;
    private final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private final long durationMs;
    private final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    final View view;

    /**
     * The types are plain int constants; the constructor takes one of HIDE or SHOW as its int
     * argument.
     */
    public static final class AnimationType {
        public static final int HIDE = 1;
        public static final int SHOW = 2;
        private static final int[] values = {HIDE, SHOW};

        protected AnimationType() {
        }
    }

    public ViewScaleAnimation(View view, int animationType, long durationMs) {
        this.view = view;
        this.animationType = animationType;
        this.durationMs = durationMs;
    }

    @Override // rx.functions.Action1
    public final void call(final CompletableSubscriber completableSubscriber) {
        // The view is made visible first, so a SHOW is seen while it grows.
        this.view.setVisibility(0);
        float f = this.animationType == AnimationType.HIDE ? 1.0f : 0.0f;
        final float f2 = this.animationType == AnimationType.HIDE ? 0.0f : 1.0f;
        // Exact comparison works because updateFabVisibility and the animations leave the scales
        // at exactly 0 or 1.
        if (this.view.getScaleX() == f2 && this.view.getScaleY() == f2) {
            if (this.animationType == AnimationType.HIDE) {
                this.view.setVisibility(8);
            }
            completableSubscriber.onCompleted();
            return;
        }
        // The start scale is forced, so the animation always runs the full range, even from a
        // partial scale.
        this.view.setScaleX(f);
        this.view.setScaleY(f);
        // HIDE decelerates and SHOW accelerates. The end action hides the view for HIDE and only
        // then signals completion, so a chained andThen starts after the view is gone.
        ViewCompat.animate(this.view).scaleX(f2).scaleY(f2).setDuration(this.durationMs).setInterpolator(this.animationType == AnimationType.HIDE ? this.decelerateInterpolator : this.accelerateInterpolator).withEndAction(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (ViewScaleAnimation.this.animationType == AnimationType.HIDE) {
                    ViewScaleAnimation.this.view.setVisibility(8);
                }
                completableSubscriber.onCompleted();
            }
        });
    }
}
