/*
 * Receives a finished thumbnail drawable on the main thread and shows it only if the holder's view
 * is still tagged with the rendered page. It then starts the next queued render.
 */
package com.pspdfkit.framework;

final class ThumbnailSubscriber extends LoggingSubscriber {
    final ThumbnailGridAdapter adapter;
    final ThumbnailPageViewHolder holder;
    final int pageIndex;

    ThumbnailSubscriber(ThumbnailGridAdapter adapter, ThumbnailPageViewHolder holder, int pageIndex) {
        this.adapter = adapter;
        this.holder = holder;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onNext(Object bitmap) {
        ThumbnailDrawable d = (ThumbnailDrawable)bitmap;
        if (((Integer)((ThumbnailItemView) holder.itemView).getTag()) == pageIndex) {
            ((ThumbnailItemView) holder.itemView).setThumbnailDrawable(d);
        }
        ThumbnailGridAdapter.processRenderQueue(adapter);
    }
}
