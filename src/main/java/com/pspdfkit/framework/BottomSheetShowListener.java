/*
 * Global layout callback that asks the given sheet's slide animator to play its show animation
 * whenever a layout pass completes.
 */
package com.pspdfkit.framework;

import android.view.ViewTreeObserver;

public final class BottomSheetShowListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BottomSheetLayout sheet;

    public BottomSheetShowListener(final BottomSheetLayout sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onGlobalLayout() {
        sheet.animator.animateShow();
    }
}
