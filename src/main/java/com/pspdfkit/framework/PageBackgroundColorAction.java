/*
 * ViewAction that sets the background color of the coordinator's current layout; it reads the
 * layout from coordinator.state rather than from its argument.
 */
package com.pspdfkit.framework;

import android.view.View;
import android.widget.FrameLayout;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.ui.PSPDFPasswordView;

public final class PageBackgroundColorAction implements PSPDFFragmentViewCoordinator.ViewAction {
    final PSPDFFragmentViewCoordinator coordinator;
    final int color;

    public PageBackgroundColorAction(PSPDFFragmentViewCoordinator coordinator, int color) {
        this.coordinator = coordinator;
        this.color = color;
    }

    @Override // com.pspdfkit.framework.PSPDFFragmentViewCoordinator.ViewAction
    public final void run(FrameLayout layout, PSPDFPasswordView passwordView, View pageView, DocumentView documentView) {
        // Skips the action when state is null at run time.
        if (this.coordinator.state != null) {
            this.coordinator.state.layout.setBackgroundColor(this.color);
        }
    }
}
