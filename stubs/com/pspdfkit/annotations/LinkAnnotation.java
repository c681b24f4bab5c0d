// Stand-in for the PDF SDK's link annotation (not in the first commit): an area of the page with the action a tap on it runs.
package com.pspdfkit.annotations;

import com.pspdfkit.annotations.actions.Action;

public class LinkAnnotation extends Annotation {
    private final int pageIndex;
    private final Action action;

    public LinkAnnotation(int pageIndex, Action action) {
        this.pageIndex = pageIndex;
        this.action = action;
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.LINK;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    /** The action a tap runs, or null. */
    public Action getAction() {
        return action;
    }
}
