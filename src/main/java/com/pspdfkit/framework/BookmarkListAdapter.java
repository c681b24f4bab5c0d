/*
 * Shows bookmarks in a RecyclerView, lets the user reorder them by dragging and remove them by
 * swiping, and reports results through a BookmarkActionListener. Drag moves reorder the public
 * bookmarks list in place and only set a flag. The new order is sent to the listener, with one
 * onBookmarkMoved per bookmark, when the drag handles are hidden again or before a swipe is
 * handled. A swipe asks the listener whether to remove the bookmark and removes the row only if it
 * agrees.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.R;
import com.pspdfkit.bookmarks.Bookmark;

import java.util.Collections;
import java.util.List;

public final class BookmarkListAdapter extends RecyclerView.Adapter implements ItemTouchHelper2.ItemTouchListener {
    private Context context;
    /**
     * Dragging and swiping change this list in place through swap and remove, so a list set here
     * must support those operations.
     */
    public List<Bookmark> bookmarks;
    private boolean showDragHandle = false;
    /**
     * True once a drag has changed the order and the new order has not yet been reported.
     */
    private boolean orderChanged = false;
    private BookmarkActionListener listener;
    public int titleColor, subtextColor, backgroundColor;

    public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView, subtextView;
        public final ImageView dragHandle;

        BookmarkViewHolder(View rowView) {
            super(rowView);
            titleView = (TextView) rowView.findViewById(R.id.pspdf__bookmark_list_item_title);
            subtextView = (TextView) rowView.findViewById(R.id.pspdf__bookmark_list_item_subtext);
            dragHandle = (ImageView) rowView.findViewById(R.id.pspdf__bookmark_list_drag_handle);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        final int pos = getAdapterPosition();
                        // getAdapterPosition can be NO_POSITION (-1) while a layout is pending;
                        // such a tap is ignored.
                        if (pos == RecyclerView.NO_POSITION) return;
                        final Bookmark b = bookmarks.get(pos);
                        listener.onBookmarkClick(b, pos);
                    }
                }
            });
        }

    }

    public BookmarkListAdapter(Context context, BookmarkActionListener listener) {
        this.context = context;
        this.bookmarks = Collections.emptyList();
        this.listener = listener;
        // getItemId derives each stable id from the bookmark's UUID, so rows keep their identity
        // while being moved.
        setHasStableIds(true);
    }

    public long getItemId(int position) {
        return bookmarks.get(position).getUuid().hashCode();
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.pspdf__outline_bookmarks_list_item, parent, false);
        return new BookmarkViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookmarkViewHolder holder = (BookmarkViewHolder) viewHolder;
        final Bookmark bookmark = bookmarks.get(position);
        final String name = bookmark.getName();
        // A bookmark without a name shows only its one-based page as a centered title; a named one
        // shows the name above the page line.
        if (name == null) {
            holder.subtextView.setVisibility(View.GONE);
            holder.titleView.setText(context.getResources().getString(R.string.pspdf__annotation_list_page, bookmark.getPageIndex() + 1));
            holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            holder.subtextView.setVisibility(View.VISIBLE);
            holder.titleView.setText(bookmark.getName());
            holder.subtextView.setText(context.getResources().getString(R.string.pspdf__annotation_list_page, bookmark.getPageIndex() + 1));
            holder.titleView.setGravity(Gravity.BOTTOM);
            holder.subtextView.setGravity(Gravity.TOP);
        }
        holder.itemView.setBackgroundColor(backgroundColor);
        holder.titleView.setTextColor(titleColor);
        holder.subtextView.setTextColor(subtextColor);
        // Read on every bind, which is why setDragHandleVisible rebinds all rows when the flag
        // flips.
        holder.dragHandle.setVisibility(showDragHandle ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Moves the dragged bookmark one slot at a time with adjacent swaps: moving from 1 to 3
        // swaps 1 with 2, then 2 with 3, so the bookmark ends at 3 and the two that followed it
        // move up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(bookmarks, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(bookmarks, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        orderChanged = true;
    }

    @Override
    public void onItemSwiped(int position) {
        // Reports any pending order first, so the listener sees current positions before it is
        // asked about removal.
        if (orderChanged)
            dispatchPendingMoves();
        final Bookmark bookmark = bookmarks.get(position);
        boolean remove = false;
        if (listener != null)
            remove = listener.shouldRemoveBookmark(bookmark);
        // If the listener declines or is absent, the list is left unchanged.
        if (remove) {
            bookmarks.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setDragHandleVisible(boolean visible) {
        if (visible != this.showDragHandle) {
            this.showDragHandle = visible;
            this.notifyDataSetChanged();
            // Showing handles starts a drag session with nothing pending; hiding them reports the
            // order if any move happened in the meantime.
            if (visible) {
                orderChanged = false;
            } else {
                if (orderChanged)
                    dispatchPendingMoves();
            }
        }
    }

    /**
     * Sends every bookmark with its current index, not only those that moved.
     */
    private void dispatchPendingMoves() {
        if (listener != null)
            for (int i = 0; i < bookmarks.size(); i++)
                listener.onBookmarkMoved(bookmarks.get(i), i);
    }


    public interface BookmarkActionListener {
        void onBookmarkClick(Bookmark bookmark, int position);
        boolean shouldRemoveBookmark(Bookmark bookmark);
        void onBookmarkMoved(Bookmark bookmark, int position);
    }
}
