package com.pspdfkit.framework;

import androidx.recyclerview.widget.RecyclerView;

/** Listens for drag events of pages in document editors. */
public interface PageDragListener {

	/** Called when a holder started being dragged. */
	void onDragStarted(RecyclerView.ViewHolder holder);

	/** Called when a holder has been moved. */
	void onItemMoved(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target);

	/** Called when a holder stopped being dragged. */
	void onDragEnded(RecyclerView.ViewHolder holder);
}
