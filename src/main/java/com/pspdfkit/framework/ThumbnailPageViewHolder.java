/*
 * A thumbnail grid cell that reports clicks to a grid listener and keeps its selection look in
 * sync with a shared ThumbnailSelectionManager. On each dirty bind it registers itself in the
 * manager's weak holder cache under its adapter position, applies any pending highlight once, and
 * lets the manager update its selection state. The manager writes inSelectionMode, which decides
 * whether a click toggles selection or is passed on as a page click.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.PSPDFViewHolderBindDirtyReporter;

import com.pspdfkit.framework.views.document.editor.ThumbnailGridRecyclerView;

import java.lang.ref.WeakReference;

import rx.Subscription;

public final class ThumbnailPageViewHolder extends PSPDFViewHolderBindDirtyReporter implements View.OnClickListener, View.OnLongClickListener {

    /** Subscription for currently running thumbnail load operation. */
    public Subscription subscription;

    /** Last generated thumbnail for the page represented by the viewholder. */
    public Bitmap thumbnail;

    public final ThumbnailGridRecyclerView.ThumbnailGridListener listener;

    /** Provides information about a items selected for the current document. */
    public final ThumbnailSelectionManager selectionManager;

    /**
     * Written by ThumbnailSelectionManager.updateHolder, which compares it with the manager's
     * state to decide whether to animate the indicators.
     */
    boolean inSelectionMode = false;

    public ThumbnailPageViewHolder(View itemView, ThumbnailGridRecyclerView.ThumbnailGridListener listener,
                                   ThumbnailSelectionManager selectionManager) {
        super(itemView);
        this.listener = listener;
        this.selectionManager = selectionManager;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override protected final void onViewHolderBindDirty() {
        // Register the holder and apply a pending highlight for its position.
        selectionManager.holderCache.holders.put(getAdapterPosition(), new WeakReference<>(this));
        // The pending highlight is consumed by the first matching bind and reset to -1, so later
        // rebinds of that position don't highlight again.
        if (selectionManager.pendingHighlightPosition != -1
                && getAdapterPosition() == selectionManager.pendingHighlightPosition) {
            ((ThumbnailItemView) itemView).setHighlighted(true);
            selectionManager.pendingHighlightPosition = -1;
        }

        selectionManager.updateHolder(this);
    }

    @Override public final void onClick(View v) {
        if (inSelectionMode) {
            // Toggle selection state.
            selectionManager.toggleSelection(this);
            if (listener != null) {
                listener.onPageSelectionStateChanged();
            }
        } else {
            if (listener != null) {
                listener.onPageClick(getAdapterPosition());
            }
        }
    }

    /**
     * Long presses are always consumed; in selection mode they do nothing, so no page long-click
     * fires while selecting.
     */
    @Override public final boolean onLongClick(View v) {
        if (!inSelectionMode && listener != null) {
            listener.onPageLongClick(getAdapterPosition());
        }
        return true;
    }
}
