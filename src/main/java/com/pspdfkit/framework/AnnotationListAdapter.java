/*
 * Turns a page-sorted list of annotations into a flat list of rows for a ListView, with a page
 * header row before the first annotation of each page. The constructor fills the row list through
 * rebuildItems. getView then reads each AnnotationItem to choose the kind of row: an item holding
 * an annotation gets an icon, title and info line, and one without gets only a "page N" title. Row
 * views are reused through a view holder kept in each view's tag. The public titleColor and
 * infoColor fields are read on every bind.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An adapter displaying all annotations in a document.
 */
public final class AnnotationListAdapter extends BaseAdapter {
    private final Context context;
    public int titleColor;
    public int infoColor;
    private List<AnnotationItem> items;
    private final LayoutInflater inflater;


    public AnnotationListAdapter(Context context, List<Annotation> annotations) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Twice the annotation count is the most rows possible, reached when every annotation is
        // on its own page and so brings one header plus one row.
        this.items = new ArrayList<>(2 * annotations.size());
        rebuildItems(annotations);
    }

    /**
     * Builds a list of items from the given annotations, inserting a page item before the annotations
     * of each page.
     *
     * @param annotations A {@link java.util.List List} of {@link com.pspdfkit.annotations.Annotation Annotations} sorted by page index.
     */
    private void rebuildItems(List<Annotation> annotations) {
        items.clear();
        // Starting at -1 makes the first annotation always open a header, as long as no annotation
        // reports page -1.
        int currentPage = -1;
        for (Annotation annotation : annotations) {
            // A header is added whenever the page differs from the previous annotation's, so the
            // input must be sorted: pages 0, 0, 2 give header 0, two rows, header 2, one row,
            // while pages 0, 2, 0 would give page 0 a second header.
            if (annotation.getPageIndex() != currentPage) {
                currentPage = annotation.getPageIndex();
                items.add(new AnnotationItem(currentPage));
            }
            items.add(new AnnotationItem(annotation));
        }
        notifyDataSetChanged();
    }

    /**
     * <b>Do not use this method, it's only here because of interface requirements!</b>
     * Use {@link #getItemAt(int)} instead.
     */
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public AnnotationItem getItemAt(int position) {
        // Out-of-range positions give null instead of throwing, so callers must check the result.
        if (position < 0 || position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not follow an item across a rebuild.
        return position;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        AnnotationViewHolder holder;
        // A null convertView means there is no row to reuse; the holder is then created once and
        // kept in the tag, so recycled rows skip the findViewById lookups.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.pspdf__outline_pager_annotation_list_item, null);
            holder = new AnnotationViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (AnnotationViewHolder) rowView.getTag();
        }
        AnnotationItem item = items.get(position);
        Annotation annotation = item.annotation;
        if (annotation != null) {
            // Display the icon, title and description for this annotation's row.
            holder.iconView.setVisibility(View.VISIBLE);
            Integer resId = AnnotationSaver.getIconResource(annotation);
            if (resId != null) {
                Drawable icon = AppCompatResources.getDrawable(context, resId);
                if (icon != null) {
                    icon = ViewUtils.tintDrawable(icon, annotation.getColor());
                    holder.iconView.setImageDrawable(icon);
                }
            }
            holder.titleView.setText(item.title);
            String creator = annotation.getCreator();
            Date date = annotation.getCreatedDate();
            String dateStr = null;
            String time = null;
            if (date != null) {
                dateStr = DateFormat.getMediumDateFormat(context).format(date);
                time = DateFormat.getTimeFormat(context).format(date);
            }
            // The info line is hidden only when creator, date and time are all empty; a missing
            // created date leaves both date and time null.
            if (!(TextUtils.isEmpty(creator) && TextUtils.isEmpty(dateStr) && TextUtils.isEmpty(time))) {
                holder.infoView.setVisibility(View.VISIBLE);
                String infoString = ColorValueProvider.join(", ", creator, dateStr, time);
                holder.infoView.setText(infoString);
                holder.infoView.setTextColor(infoColor);
            } else {
                holder.infoView.setVisibility(View.GONE);
            }
        } else {
            // This is a page separator.
            holder.iconView.setVisibility(View.GONE);
            holder.infoView.setVisibility(View.GONE);
            // Page indexes are zero-based, so index 0 is shown as page 1.
            holder.titleView.setText(context.getString(R.string.pspdf__annotation_list_page, item.pageIndex + 1));
        }

        // Set for both row kinds, since a recycled view may have been either kind before.
        holder.titleView.setTextColor(titleColor);
        return rowView;
    }

    static final class AnnotationViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView infoView;

        public AnnotationViewHolder(View row) {
            this.iconView = (ImageView) row.findViewById(R.id.pspdf__annotation_list_item_icon);
            this.titleView = (TextView) row.findViewById(R.id.pspdf__annotation_list_item_title);
            this.infoView = (TextView) row.findViewById(R.id.pspdf__annotation_list_item_info);
        }
    }

    /**
     * Represents either an annotation or the page it is on.
     */
    public final class AnnotationItem {
        public final int pageIndex;
        public final Annotation annotation;
        public final String title;

        /**
         * Reads the outer adapter's context, which is why this class is not static; the title is
         * resolved once here instead of on every bind.
         */
        public AnnotationItem(Annotation annotation) {
            this.pageIndex = annotation.getPageIndex();
            this.annotation = annotation;
            this.title = AnnotationSaver.getAnnotationTitle(context, annotation);
        }

        /**
         * Header items carry no annotation and no title; getView tells them apart by the null
         * annotation.
         */
        public AnnotationItem(int page) {
            this.pageIndex = page;
            this.annotation = null;
            this.title = null;
        }
    }
}
