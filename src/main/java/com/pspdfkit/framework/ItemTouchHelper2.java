/*
 * Drives drag-to-reorder and swipe-left gestures for a RecyclerView through ItemTouchHelper,
 * passing each move and swipe to an ItemTouchListener as adapter positions. The public enabled
 * flag gates everything: while it is false, no movement flags, long-press drag or swipe are
 * offered. During child drawing it records the current action state for ItemGapDecoration. It also
 * paints a swipe background and icon behind bookmark rows before the default translation is
 * applied.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"NullableProblems"})
public final class ItemTouchHelper2 extends ItemTouchHelper.Callback {
    private final ItemTouchListener listener;
    public boolean enabled = false;

    public Paint swipeBackgroundPaint;
    public Drawable swipeIcon;

    // Package-private so ItemGapDecoration can read it; it holds the value last passed to
    // onChildDraw and is not set anywhere else.
    int actionState = ItemTouchHelper.ACTION_STATE_IDLE;

    public ItemTouchHelper2(final ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // Up and down by dragging, left by swipe.
        return enabled ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT) : makeMovementFlags(0, 0);
    }

    @Override
    public final boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper that the item now sits at the target position, so
        // the listener is expected to reorder its data to match.
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public final void onChildDraw(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        this.actionState = actionState;

        // If we're being swiped to the left, draw a delete icon.
        if (dX < 0 && viewHolder instanceof BookmarkListAdapter.BookmarkViewHolder) {
            final BookmarkListAdapter.BookmarkViewHolder holder = (BookmarkListAdapter.BookmarkViewHolder) viewHolder;

            // Draw "delete" background.
            if (swipeBackgroundPaint != null) {
                c.drawRect(holder.itemView.getLeft(), holder.itemView.getTop(), holder.itemView.getRight(), holder.itemView.getBottom(), swipeBackgroundPaint);
            }

            // Draw delete icon.
            if (swipeIcon != null) {
                // The icon is vertically centered and kept 8 dp from the row's right edge.
                // Example: top 100, height 60, right 500, a 24 px icon and 16 px padding give
                // bounds 460, 118, 484, 142.
                final int centerY = holder.itemView.getTop() + (holder.itemView.getHeight() / 2);
                final int padding = ViewUtils.dpToPx(recyclerView.getContext(), 8);

                swipeIcon.setBounds(holder.itemView.getRight() - swipeIcon.getIntrinsicWidth() - padding,
                        centerY - (swipeIcon.getIntrinsicHeight() / 2),
                        holder.itemView.getRight() - padding,
                        centerY + (swipeIcon.getIntrinsicHeight() / 2));
                swipeIcon.draw(c);
            }
        }

        // The rect and icon use the row's untranslated layout bounds, so they stay in place while
        // the row slides left and uncovers them.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        // Only reports the position; removing the item and notifying the adapter are left to the
        // listener.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return enabled;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return enabled;
    }

    public interface ItemTouchListener {
        void onItemMoved(int fromIndex, int toIndex);

        void onItemSwiped(int index);
    }
}
