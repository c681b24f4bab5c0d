package com.pspdfkit.framework;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-only ItemTouchHelper callback: a long press starts a drag in all four directions, swiping
 * is off, and events are passed to the listener.
 */
public final class PageDragCallback extends ItemTouchHelper.Callback {

	/** Listener for drag and drop events. */
	private final PageDragListener listener;

	public PageDragCallback(PageDragListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Swipe flags are 0, which together with isItemViewSwipeEnabled returning false turns
		// swiping off entirely.
		return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT, 0);
	}

	// Swipe to dismiss not allowed
	@Override public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

	@Override
	public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
		// Returning false keeps the dragged item in place over a target of another view type, and
		// the listener is not told.
		if (viewHolder.getItemViewType() != viewHolder2.getItemViewType()) {
			return false; // Only items of the same view type can be swapped.
		}

		listener.onItemMoved(viewHolder, viewHolder2);
		return true;
	}

	// Long press to drag
	@Override public final boolean isLongPressDragEnabled() {
		return true;
	}

	// No swipe to remove
	@Override public final boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// onSelectedChanged is called when view becomes either selected or deselected.
		// Only call on selected, ie actionState != ACTION_STATE_IDLE
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			listener.onDragStarted(viewHolder);
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	/**
	 * Called when the user interaction with the view is over.
	 */
	@Override public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		// The super call comes first, so the view is reset before the listener sees the drag end.
		listener.onDragEnded(viewHolder);
	}
}
