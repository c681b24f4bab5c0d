// Stand-in for the PDF SDK's view slide animation (not in the first commit): slides a view in or out by a distance while fading it, and completes when done; a view slid out ends GONE.
package com.pspdfkit.framework;

import android.view.View;

import androidx.core.view.ViewCompat;

import rx.Completable;
import rx.CompletableSubscriber;

public final class ViewTransitionAnimation implements Completable.OnSubscribe {
    /** ENTER comes in from the end side and EXIT leaves to the start side; the REVERSE types go the other way. */
    public enum TransitionType {
        ENTER, EXIT, ENTER_REVERSE, EXIT_REVERSE
    }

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
        final boolean enter = type == TransitionType.ENTER || type == TransitionType.ENTER_REVERSE;
        int side = type == TransitionType.ENTER || type == TransitionType.EXIT_REVERSE ? distance : -distance;
        view.setVisibility(View.VISIBLE);
        view.setTranslationX(enter ? side : 0);
        view.setAlpha(enter ? 0 : 1);
        ViewCompat.animate(view).translationX(enter ? 0 : side).alpha(enter ? 1 : 0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!enter) {
                    view.setVisibility(View.GONE);
                }
                subscriber.onCompleted();
            }
        });
    }
}
