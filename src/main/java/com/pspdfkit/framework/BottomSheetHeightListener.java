package com.pspdfkit.framework;

import android.view.ViewTreeObserver;

final class BottomSheetHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BottomSheetLayout sheet;
    final int startHeight;
    final int targetHeight;

    BottomSheetHeightListener(final BottomSheetLayout sheet, final int startHeight, final int targetHeight) {
        this.sheet = sheet;
        this.startHeight = startHeight;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onGlobalLayout() {
        // Skips sheets that had no height yet, since there is nothing to animate from, and sheets
        // no longer visible and settled.
        if (startHeight == 0 || sheet.state != 1) return;

        if (sheet.getHeight() > startHeight) {
            // Animate from the initial height to the new target height.
            sheet.animator.slideIntoView(startHeight, targetHeight, null);
        } else if (!sheet.retainMaxHeight && sheet.getHeight() > targetHeight) {
            // Shrink to the target height and apply it once the animation ends.
            sheet.animator.slideIntoView(startHeight, targetHeight, new BottomSheetHeightRunnable(this));
        }
    }
}
