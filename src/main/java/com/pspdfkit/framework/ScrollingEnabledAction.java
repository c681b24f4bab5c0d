/*
 * ViewAction that passes its stored scrolling flag to whatever DocumentView it is run with.
 */
package com.pspdfkit.framework;

import android.view.View;
import android.widget.FrameLayout;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.ui.PSPDFPasswordView;

public final class ScrollingEnabledAction implements PSPDFFragmentViewCoordinator.ViewAction {
    final PSPDFFragmentViewCoordinator coordinator;
    final boolean scrollingEnabled;

    public ScrollingEnabledAction(PSPDFFragmentViewCoordinator coordinator, boolean scrollingEnabled) {
        this.coordinator = coordinator;
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override // com.pspdfkit.framework.PSPDFFragmentViewCoordinator.ViewAction
    public final void run(FrameLayout layout, PSPDFPasswordView passwordView, View pageView, DocumentView documentView) {
        // Uses the argument rather than coordinator.state, so the caller must pass a non-null
        // view.
        documentView.setScrollingEnabled(this.scrollingEnabled);
    }
}
