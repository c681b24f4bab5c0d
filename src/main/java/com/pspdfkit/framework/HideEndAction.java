/*
 * Runs when the hide slide completes, calling the listener's onEnd and then onHidden.
 */
package com.pspdfkit.framework;

final class HideEndAction implements Runnable {

    final SlideAnimator slider;

    HideEndAction(SlideAnimator slider) {
        this.slider = slider;
    }

    @Override
    public final void run() {
        slider.listener.onEnd();
        slider.listener.onHidden();
    }
}
