/*
 * Handed to the sheet's slide animator when shrinking, it pins the sheet's measured height to the
 * listener's target and requests layout.
 */
package com.pspdfkit.framework;

final class BottomSheetHeightRunnable implements Runnable {
    final BottomSheetHeightListener listener;

    BottomSheetHeightRunnable(final BottomSheetHeightListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.sheet.updateMeasuredDimension(listener.sheet.getMeasuredWidth(), listener.targetHeight);
        listener.sheet.setTranslationY(0);
        listener.sheet.requestLayout();
    }
}
