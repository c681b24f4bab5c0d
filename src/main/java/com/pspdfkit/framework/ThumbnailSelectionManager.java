package com.pspdfkit.framework;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.framework.views.document.editor.ThumbnailGridRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Tracks selected adapter positions and pushes selection state to visible holders, which are found
 * through a weak cache keyed by position.
 */
public final class ThumbnailSelectionManager {
	private static final String TAG = "PSPDFKit.ThumbnailGridPageSelectionManager";

	/**
	 * While true, updateHolder still animates the mode indicators but leaves the activated state
	 * of the item views unchanged.
	 */
	public boolean suppressActivation;
	public final HashSet<Integer> selectedPositions = new HashSet<>();
	int pendingHighlightPosition = RecyclerView.NO_POSITION;
	private boolean selectionActive;

	private final ThumbnailGridRecyclerView.ThumbnailGridListener listener;
	final HolderCache holderCache = new HolderCache();

	public ThumbnailSelectionManager(ThumbnailGridRecyclerView.ThumbnailGridListener listener) {
		this.listener = listener;
	}

	/**
	 * Turning the mode off clears selections and notifies the listener; turning it on only
	 * refreshes the holders, so existing selections stay.
	 */
	public final void setSelectionMode(boolean active) {
		selectionActive = active;
		if (!active) {
			// Disabling the selection mode clears all current selections.
			clearSelection();
		} else {
			refreshHolders();
		}
	}

	/** Unselects all selected pages and forces a UI update for all known holders. */
	public final void clearSelection() {
		selectedPositions.clear();
		refreshHolders();
		if (listener != null) {
			listener.onPageSelectionStateChanged();
		}
	}

	/**
	 * Toggles the selection state of the provided holder. Will not do anything if {@code selectionActive == false}.
	 *
	 * @param holder The holder for which the selection will be toggled.
	 */
	public final void toggleSelection(ThumbnailPageViewHolder holder) {
		if (selectionActive) {
			// Selection is keyed by adapter position, so the set follows positions, not pages,
			// when items move.
			int adapterPosition = holder.getAdapterPosition();
			if (!selectedPositions.contains(adapterPosition)) {
				// Mark item as selected.
				selectedPositions.add(holder.getAdapterPosition());
			} else {
				// Remove item from selection.
				selectedPositions.remove(holder.getAdapterPosition());
			}

			if (listener != null) {
				listener.onPageSelectionStateChanged();
			}
			updateHolder(holder);
		}
	}

	/**
	 * Toggles the selection state of the provided position for this adapter. Will not do anything if {@code selectionActive == false}.
	 * This method is less performant than {@link #toggleSelection(ThumbnailPageViewHolder)} which will toggle if you have a
	 * {@link ThumbnailPageViewHolder} on hand. However Advanced use-cases where you don't have a holder object readily available,
	 * this method can be used instead.
	 *
	 * @param position The position of the page to toggle.
	 */
	public final void toggleSelectionAt(int position) {
		// Only holders still bound to this position are found; a collected or rebound holder gives
		// null and the toggle is skipped with a warning.
		ThumbnailPageViewHolder holder = holderCache.getHolder(position);
		if (holder != null) {
			toggleSelection(holder);
		} else {
			// This should not happen and is an indicator of an unexpected condition.
			Logger.warn(1, TAG, "Could not toggle selection for view holder at position " + position +
				" since" + "no view holder for that position was known.", new Object[0]);
		}
	}

	/** Triggers an UI update for all holders currently shown on screen. */
	private void refreshHolders() {
		List<ThumbnailPageViewHolder> holders = new ArrayList<>(holderCache.holders.size());

		int holderCount = holderCache.holders.size();
		// Keys are copied first since getHolder() removes stale entries from the cache.
		int[] keys = new int[holderCount];
		// The keys are copied first, because getHolder removes stale entries and would shift
		// SparseArray indices during iteration.
		for (int i = 0; i < holderCount; i++) {
			keys[i] = holderCache.holders.keyAt(i);
		}
		for (int key : keys) {
			ThumbnailPageViewHolder viewHolder = holderCache.getHolder(key);
			if (viewHolder != null) {
				holders.add(viewHolder);
			}
		}

		for (ThumbnailPageViewHolder viewHolder : holders) {
			updateHolder(viewHolder);
		}
	}

	/**
	 * This method should be called every time the data or selection model changes.
	 *
	 * @param holder The view holder for which the state should be updated.
	 */
	final void updateHolder(ThumbnailPageViewHolder holder) {
		// Check if the state of the in selection mode has changed before and later assign the state.
		boolean animateSelectionUiUpdate = (holder.inSelectionMode != selectionActive);
		// Entering or leaving the mode animates only on the first update after the mode changes;
		// later updates see equal states and skip the animation.
		holder.inSelectionMode = selectionActive;

		if (animateSelectionUiUpdate) {
			ThumbnailItemView itemView = (ThumbnailItemView) holder.itemView;
			final boolean inSelectionMode = holder.inSelectionMode;
			itemView.selectionIndicator.setVisibility(View.VISIBLE);
			ThumbnailItemView.setVisibleAnimated(itemView.defaultIndicator, !inSelectionMode);

			if (inSelectionMode) {
				itemView.selectionIndicator.animate().alpha(1).setDuration(150).scaleX(1f).scaleY(1f).setInterpolator(new
					OvershootInterpolator(10)).start();
			} else {
				ThumbnailItemView.setVisibleAnimated(itemView.selectionIndicator, false);
			}
		}

		// A negative position means the holder is not bound to an adapter item, so it has no
		// selection state to show.
		if (holder.getAdapterPosition() < 0 || suppressActivation) {
			return;
		}

		boolean activated = selectedPositions.contains(holder.getAdapterPosition());
		// setActivated is called only when the state differs, which avoids needless view state
		// refreshes.
		if (((ThumbnailItemView) holder.itemView).isActivated() != activated) {
			((ThumbnailItemView) holder.itemView).setActivated(activated);
		}
	}

	/** Cache of all thumbnail holders assigned to the grid view. */
	final class HolderCache {
		/** Maps weak references of holders to their respective positions. */
		final SparseArray<WeakReference<ThumbnailPageViewHolder>> holders = new SparseArray<>();

		final ThumbnailPageViewHolder getHolder(int position) {
			ThumbnailPageViewHolder holder = null;
			WeakReference<ThumbnailPageViewHolder> holderEntry = holders.get(position);
			if (holderEntry != null) {
				holder = holderEntry.get();
				// Entries whose holder was collected or now shows another position are stale and get removed.
				if (holder != null && holder.getAdapterPosition() == position) {
					return holder;
				} else {
					holders.remove(position);
					return null;
				}
			}
			return null;
		}
	}
}
