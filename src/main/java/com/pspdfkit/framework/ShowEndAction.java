/*
 * Runs when the show slide completes, calling the listener's onEnd and then onShown.
 */
package com.pspdfkit.framework;

final class ShowEndAction implements Runnable {

    final SlideAnimator slider;

    ShowEndAction(SlideAnimator slider) {
        this.slider = slider;
    }

    @Override
    public final void run() {
        slider.listener.onEnd();
        slider.listener.onShown();
    }
}
