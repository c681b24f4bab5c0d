/*
 * Passes each integer frame of the ValueAnimator built in SlideAnimator.animateValues to the
 * slider's listener via onUpdate, unboxing the animated Integer.
 */
package com.pspdfkit.framework;

import android.animation.ValueAnimator;

final class AnimatorUpdateAction implements ValueAnimator.AnimatorUpdateListener {

    final SlideAnimator slider;

    AnimatorUpdateAction(SlideAnimator slider) {
        this.slider = slider;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        slider.listener.onUpdate((Integer) valueAnimator.getAnimatedValue());
    }
}
