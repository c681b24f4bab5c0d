/*
 * Forwards the end of a value animation started by SlideAnimator.animateValues to the slider's
 * listener as its onEnd callback.
 */
package com.pspdfkit.framework;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimatorEndAction extends AnimatorListenerAdapter {

    final SlideAnimator slider;

    AnimatorEndAction(SlideAnimator slider) {
        this.slider = slider;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        slider.listener.onEnd();
    }
}
