// Stand-in for the PDF SDK's outline entry (not in the first commit): one entry of the file's outline.
package com.pspdfkit.document;

import com.pspdfkit.annotations.actions.Action;

import java.util.List;

public final class OutlineElement {
    private final String title;
    private final List<OutlineElement> children;
    private final int color;
    private final int style;
    private final Action action;
    private final String pageLabel;

    public OutlineElement(String title, List<OutlineElement> children, int color, int style, Action action, String pageLabel) {
        this.title = title;
        this.children = children;
        this.color = color;
        this.style = style;
        this.action = action;
        this.pageLabel = pageLabel;
    }

    public String getTitle() {
        return title;
    }

    public List<OutlineElement> getChildren() {
        return children;
    }

    public int getColor() {
        return color;
    }

    /** A {@link android.graphics.Typeface} style. */
    public int getStyle() {
        return style;
    }

    public Action getAction() {
        return action;
    }

    public String getPageLabel() {
        return pageLabel;
    }
}
