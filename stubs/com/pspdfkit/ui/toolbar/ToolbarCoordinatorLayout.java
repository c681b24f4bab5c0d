// Stand-in for the PDF SDK's contextual toolbar layout (not in the first commit): its callers only name its listeners.
package com.pspdfkit.ui.toolbar;

public final class ToolbarCoordinatorLayout {
    public interface OnContextualToolbarLifecycleListener {
    }

    public interface OnContextualToolbarMovementListener {
    }
}
