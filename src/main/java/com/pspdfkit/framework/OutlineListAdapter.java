package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pspdfkit.R;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.annotations.actions.GoToAction;
import com.pspdfkit.document.OutlineElement;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter displaying a hierarchical list of outline elements.
 */
public final class OutlineListAdapter extends BaseAdapter {
    public boolean showPageLabels;
    private final LayoutInflater inflater;
    private final ArrayList<OutlineItem> items;
    private final int indentWidth;
    public int defaultColor;

    public OutlineListAdapter(Context context, List<OutlineElement> outline) {
        // Indentation is 16dp per depth level, converted to pixels once.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.indentWidth = ViewUtils.dpToPx(context, 16);
        this.items = new ArrayList<>();
        // The child index is passed along so that OutlineItem equality can tell siblings apart.
        for (int i = 0, length = outline.size(); i < length; i++) {
            flatten(items, outline.get(i), i, 0);
        }
    }

    /**
     * Converts a tree of outline elements into a flattened list so that we can display it correctly.
     *
     * @param items The flattened list that will be constructed by this method.
     * @param elem The current element.
     * @param childIndex The index of {@code elem} among all its siblings.
     * @param depth The recursion depth (how far the element is indented).
     */
    private static void flatten(List<OutlineItem> items, OutlineElement elem, int childIndex, int depth) {
        // Do not even bother displaying an empty item.
        if (elem.getTitle() == null || elem.getTitle().length() == 0) {
            // Skipping an empty title also skips its entire subtree, even when the children have
            // titles.
            return;
        }
        items.add(new OutlineItem(elem, childIndex, depth));
        List<OutlineElement> children = elem.getChildren();
        for (int i = 0, length = children.size(); i < length; i++) {
            // Depth grows by one per level and drives the left padding: depth 2 gives 32dp of
            // padding.
            flatten(items, children.get(i), i, depth + 1);
        }
    }

    /**
     * <b>Do not use this method, it's only here because of interface requirements!</b>
     * Use {@link #getElementAt(int)} instead.
     */
    @Override
    public Object getItem(int position) {
        return getElementAt(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public OutlineElement getElementAt(int position) {
        // Throws for an out-of-range position, unlike the annotation adapter's getter.
        return items.get(position).element;
    }

    @Override
    public long getItemId(int position) {
        // OutlineItem overrides equals but not hashCode, so this is the identity hash, which
        // varies per item.
        return items.get(position).hashCode();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        OutlineViewHolder holder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.pspdf__outline_pager_outline_list_item, parent, false);
            holder = new OutlineViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (OutlineViewHolder) rowView.getTag();
        }
        OutlineItem item = items.get(position);
        holder.titleView.setText(item.element.getTitle());
        // Set the indentation.
        holder.titleView.setPadding(indentWidth * item.depth, 0, 0, 0);
        // Apply the color set in the document.
        holder.titleView.setTextColor(item.element.getColor() != Color.BLACK ? item.element.getColor() : defaultColor);
        holder.titleView.setTypeface(null, item.element.getStyle());

        // Display the correctly formatted page index of the target page, if we have one.
        Action action = item.element.getAction();
        if (action != null && action.getType() == ActionType.GOTO) {
            holder.pageNumberView.setVisibility(View.VISIBLE);
            OutlineElement element = item.element;
            Action targetAction = element.getAction();
            // The inner action check repeats the outer one, so the null branch is never reached. A
            // page label is used only when one exists and labels are enabled; otherwise the page
            // index is shown one-based.
            holder.pageNumberView.setText(targetAction != null && targetAction.getType() == ActionType.GOTO
                    ? element.getPageLabel() != null && showPageLabels ? element.getPageLabel()
                    : String.valueOf(((GoToAction) targetAction).getPageIndex() + 1)
                    : null);
            holder.pageNumberView.setTextColor(item.element.getColor() != Color.BLACK ? item.element.getColor() : defaultColor);
        } else {
            holder.pageNumberView.setVisibility(View.GONE);
        }
        return rowView;
    }

    /**
     * A single outline item.
     */
    static final class OutlineItem implements Comparable {
        public final OutlineElement element;
        public final int index;
        public final int depth;

        private OutlineItem(OutlineElement element, int index, int depth) {
            this.element = element;
            this.index = index;
            this.depth = depth;
        }

        @Override
        public int compareTo(Object another) {
            OutlineItem o = (OutlineItem) another;

            if (this.depth == o.depth) {
                // Items are ordered by depth first, then by sibling index; items with the same
                // depth and index compare equal even under different parents.
                return this.index - o.index;
            }

            return this.depth - o.depth;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OutlineItem that = (OutlineItem) o;

            // Equality ignores the element itself and matches on depth and sibling index only.
            return (depth == that.depth && index == that.index);
        }
    }

    /**
     * Stores references to an outline element's subviews.
     */
    static final class OutlineViewHolder {
        public final TextView titleView;
        public final TextView pageNumberView;

        public OutlineViewHolder(View row) {
            this.titleView = (TextView) row.findViewById(R.id.pspdf__outline_text);
            this.pageNumberView = (TextView) row.findViewById(R.id.pspdf__outline_page_number);
        }
    }
}
