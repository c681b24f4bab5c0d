// Stand-in for the PDF SDK's view slide animation (not in the first commit): slides a view in or out by a distance while fading it (the first commit's ColorFadeAnimation), and completes when done; a view slid out ends GONE.
package com.pspdfkit.framework;

import android.view.View;

import rx.Completable;
import rx.CompletableSubscriber;

public final class ViewTransitionAnimation implements Completable.OnSubscribe {
    /** ENTER comes in from the end side and EXIT leaves to the start side; the REVERSE types go the other way. */
    public enum TransitionType {
        ENTER, EXIT, ENTER_REVERSE, EXIT_REVERSE
    }

    /** The slide of each transition type, in the order of the types. */
    private static final int[] MODES = {ColorFadeAnimation.AnimationMode.SLIDE_IN_LEFT, ColorFadeAnimation.AnimationMode.SLIDE_OUT_LEFT,
            ColorFadeAnimation.AnimationMode.SLIDE_IN_RIGHT, ColorFadeAnimation.AnimationMode.SLIDE_OUT_RIGHT};

    private final View view;
    private final TransitionType type;
    private final int distance;

    public ViewTransitionAnimation(View view, TransitionType type, int distance) {
        this.view = view;
        this.type = type;
        this.distance = distance;
    }

    @Override
    public void call(final CompletableSubscriber subscriber) {
        new ColorFadeAnimation(view, MODES[type.ordinal()], distance).call(subscriber);
    }
}
