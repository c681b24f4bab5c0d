package com.pspdfkit.framework;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import rx.Completable;
import rx.CompletableSubscriber;

/**
 * Reactive slide and fade animations for views.
 */
public final class ColorFadeAnimation implements Completable.OnSubscribe {

    /**
     * Mode of the animation.
     */
    public static final class AnimationMode {
        public static final int SHOW = 0x1;
        public static final int HIDE = 0x2;
        public static final int SLIDE_IN_LEFT = 0x3;
        public static final int SLIDE_IN_RIGHT = 0x4;
        public static final int SLIDE_OUT_LEFT = 0x5;
        public static final int SLIDE_OUT_RIGHT = 0x6;

        /**
         * Kept private so callers only get a copy from values(); a caller that edits the returned
         * array cannot change this table.
         */
        private static final int[] VALUES = {
            SHOW,
            HIDE,
            SLIDE_IN_LEFT,
            SLIDE_IN_RIGHT,
            SLIDE_OUT_LEFT,
            SLIDE_OUT_RIGHT
        };

        public static int[] values() {
            return VALUES.clone();
        }

        protected AnimationMode() {
        }
    }
    /**
     * The view is package-visible. The animator's end action captures it along with the
     * subscriber.
     */
    final View view;
    private final int mode;
    private final Interpolator interpolator = new DecelerateInterpolator();
    private final long duration;
    private final float distance;

    /**
     * Creates a new animation for a given view.
     *
     * @param view The view to be animated.
     * @param animationMode One of the animation modes in {@link ColorFadeAnimation.AnimationMode}.
     * @param distance The total distance the view should animate. Any value depend on the view.
     */
    public ColorFadeAnimation(@NonNull final View view, int animationMode, float distance) {
        this.view = view;
        this.mode = animationMode;
        // The duration is fixed at 200 ms whatever the mode. SHOW and HIDE ignore it because they
        // complete at once.
        this.duration = 200;
        this.distance = distance;
    }

    @Override
    public final void call(final CompletableSubscriber subscriber) {
        // The show mode is easy - it just needs to set the widget visible.

        if (mode == AnimationMode.SHOW) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationX(0);
            view.setAlpha(1.0f);
            subscriber.onCompleted();
            return;
        }

        // The hide is easy - it just needs to remove the view.
        if (mode == AnimationMode.HIDE) {
            view.setVisibility(View.GONE);
            subscriber.onCompleted();
            return;
        }

        float translationFrom = 0.0f;
        float alphaFrom = 1.0f;

        // The start state is set before the animation begins. Only the slide-in modes start
        // off-screen and transparent, e.g. SLIDE_IN_LEFT with distance 300 starts at translationX
        // 300 and alpha 0. Slide-out modes start at 0 and 1.
        switch (mode) {
            case AnimationMode.SLIDE_IN_LEFT:
                translationFrom = distance;
                alphaFrom = 0.0f;
                break;
            case AnimationMode.SLIDE_IN_RIGHT:
                translationFrom = -distance;
                alphaFrom = 0.0f;
                break;
            default: break;
        }

        view.setTranslationX(translationFrom);
        view.setAlpha(alphaFrom);

        float translationTo = 0.0f;
        float alphaTo = 1.0f;
        // Only the slide-out modes end away from the rest position. SLIDE_OUT_LEFT with distance
        // 300 ends at translationX -300 and alpha 0, so left and right use opposite signs for in
        // and out.
        switch (mode) {
            case AnimationMode.SLIDE_OUT_LEFT:
                translationTo = -distance;
                alphaTo = 0.0f;
                break;
            case AnimationMode.SLIDE_OUT_RIGHT:
                translationTo = distance;
                alphaTo = 0.0f;
                break;
            default: break;
        }

        // If we slide in then show the view.
        final boolean shouldHide = mode == AnimationMode.SLIDE_IN_LEFT || mode == AnimationMode.SLIDE_IN_RIGHT;
        if (shouldHide) {
            view.setVisibility(View.VISIBLE);
        }

        // Animate and notify when finished.
        ViewCompat
            .animate(view)
            .translationX(translationTo)
            .alpha(alphaTo)
            .setInterpolator(interpolator)
            .setDuration(duration)
            .withEndAction(new Runnable() {
                // The subscriber completes only after the animation has run. Hiding first means
                // that work done on completion sees the final visibility.
                @Override
                public void run() {
                    // If we slid out then hide the view.
                    if (!shouldHide) {
                        view.setVisibility(View.GONE);
                    }
                    subscriber.onCompleted();
                }
            });
    }
}
