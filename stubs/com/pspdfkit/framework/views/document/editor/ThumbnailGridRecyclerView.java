// Stand-in for the PDF SDK's thumbnail grid (not in the first commit): a grid of the document's pages.
package com.pspdfkit.framework.views.document.editor;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailGridRecyclerView extends RecyclerView {
    public interface ThumbnailGridListener {
        void onPageClick(int pageIndex);

        void onPageLongClick(int pageIndex);

        void onPageSelectionStateChanged();
    }

    public ThumbnailGridRecyclerView(Context context, int columns) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, columns));
    }
}
