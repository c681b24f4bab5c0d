/*
 * Adds the same spacing on all four sides of every list item, given either in pixels or as a
 * dimension resource.
 */
package org.drarelio.nou.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mItemOffset;

    public SpacesItemDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public SpacesItemDecoration(Context context, int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each side gets the full offset, so two neighbouring items end up twice the offset apart:
        // an offset of 8 px gives 16 px between items.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
