/*
 * Shows stamp items in a two-column RecyclerView grid and reports taps through
 * OnStampClickListener. setItems copies the given items into the internal list and tells
 * StampAdapter to rebind. Each view holder remembers the item bound to it, so a tap reports that
 * item. Items without a bitmap are drawn from a stamp annotation they create; others show their
 * bitmap scaled to their default PDF size.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.R;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.ui.dialog.stamps.StampPickerItem;

import java.util.ArrayList;
import java.util.List;

public final class StampPickerGridView extends LinearLayout {

    private final OnStampClickListener listener;
    @NonNull
    private List<StampPickerItem> items = new ArrayList<>();
    private int selectedIndex;
    private RecyclerView recyclerView;
    private StampAdapter adapter;

    public interface OnStampClickListener {
        void onStampClicked(StampPickerItem stampPickerItem);
    }

    public StampPickerGridView(Context context, @Nullable OnStampClickListener listener) {
        super(context);
        this.listener = listener;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        selectedIndex = -1;
        setBackgroundColor(Color.WHITE);
        recyclerView = new RecyclerView(getContext());
        int padding = ViewUtils.dpToPx(getContext(), 8);
        recyclerView.setPadding(padding, 0, padding, 0);
        // Two columns, so for example five stamps fill three rows with the last row half empty.
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new StampAdapter(getContext());
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Copies the entries, so later changes to newItems do not reach the grid; an empty list clears
     * it.
     */
    public final void setItems(@NonNull List<StampPickerItem> newItems) {
        items.clear();
        items.addAll(newItems);

        adapter.notifyDataSetChanged();
    }

    @NonNull
    public final List<StampPickerItem> getItems() {
        // Returns the internal list itself, not a copy; the dialog wraps it in a new ArrayList
        // before saving.
        return items;
    }

    public final class StampAdapter extends RecyclerView.Adapter {
        /**
         * Used only for inflating item layouts.
         */
        private final Context context;

        public final class StampViewHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            /**
             * Rebound on every onBindViewHolder, so a recycled holder always reports the item it
             * currently shows.
             */
            StampPickerItem item;

            public StampViewHolder(View itemView) {
                super(itemView);

                icon = (ImageView) itemView.findViewById(R.id.pspdf__icon);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Taps do nothing when no listener was given or the holder has not been
                        // bound yet.
                        if (item != null && listener != null) {
                            listener.onStampClicked(item);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            final View view = LayoutInflater.from(context).inflate(R.layout.pspdf__stamps_picker_list_item, parent, false);

            return new StampViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final StampPickerItem stampPickerItem = items.get(position);
            final StampViewHolder stampholder = (StampViewHolder) holder;

            stampholder.item = stampPickerItem;

            // Bitmap-less items get a fresh annotation and StampDrawable on every bind. Bitmap
            // items are scaled to their default PDF width and height taken as pixels, so a 200 by
            // 100 default size gives a 200 by 100 bitmap.
            if (stampPickerItem.getBitmap() == null) {
                final StampAnnotation stampAnnotation = stampPickerItem.createStampAnnotation(0);
                final StampDrawable drawable = new StampDrawable(getContext(), stampAnnotation);
                final RectF boundingBox = stampAnnotation.getBoundingBox();
                // Sorting keeps the box width and height non-negative before they size the
                // drawable.
                boundingBox.sort();

                drawable.setIntrinsicSize((int) ViewUtils.dpToPxFloat(getContext(), boundingBox.width()),
                    (int) ViewUtils.dpToPxFloat(getContext(), boundingBox.height()));
                ((StampViewHolder) holder).icon.setImageDrawable(drawable);
            } else {
                ((StampViewHolder) holder).icon.setImageBitmap(Bitmap.createScaledBitmap(stampPickerItem.getBitmap(), (int)
                    stampPickerItem.getDefaultPdfWidth(), (int) stampPickerItem.getDefaultPdfHeight(), false));
                ((StampViewHolder) holder).icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            ((StampViewHolder) holder).icon.setContentDescription(stampPickerItem.getLocalizedSubject());
        }

        /**
         * Keeps the context used to inflate item views in onCreateViewHolder.
         */
        public StampAdapter(final Context context) {
            this.context = context;
        }
    }
}
