// Stand-in for the PDF SDK's go-to-page action (not in the first commit).
package com.pspdfkit.annotations.actions;

public final class GoToAction extends Action {
    private final int pageIndex;

    public GoToAction(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public ActionType getType() {
        return ActionType.GOTO;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
