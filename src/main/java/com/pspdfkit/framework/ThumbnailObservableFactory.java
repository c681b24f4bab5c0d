/*
 * Builds the render Observable for one thumbnail at subscription time, which through defer happens
 * on the computation scheduler. It returns the holder's previous bitmap to the pool and obtains a
 * fresh one of the task's width and height. It then renders the page into that bitmap, either from
 * the document or, when the adapter has an editor set, from the editor's state.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import rx.Observable;
import rx.functions.Func0;

final class ThumbnailObservableFactory implements Func0 {
    final ThumbnailGridAdapter adapter;
    final ThumbnailPageViewHolder holder;
    final int width, height, pageIndex;

    ThumbnailObservableFactory(ThumbnailGridAdapter adapter, ThumbnailPageViewHolder holder, int width, int height, int pageIndex) {
        this.adapter = adapter;
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.pageIndex = pageIndex;
    }

    @Override
    public Object call() {
        return renderThumbnail();
    }

    private Observable<Bitmap> renderThumbnail() {
        // Releasing before obtaining hands the holder's previous thumbnail back to the pool, so
        // bitmaps are reused across renders and the holder keeps only the newest.
        GlobalState.getBitmapPool().release(holder.thumbnail);
        holder.thumbnail = GlobalState.getBitmapPool().obtain(width, height);
        // Without an editor the page comes straight from the document; in both branches the render
        // size is read back from the obtained bitmap.
        if (adapter.editor == null) {
            return PageRenderer.renderPage(new RenderRequest.RenderRequestBuilder(adapter.document.getInternal(), pageIndex)
                    .setThreadType(5)
                    .setBitmap(holder.thumbnail)
                    .setWidth(holder.thumbnail.getWidth())
                    .setHeight(holder.thumbnail.getHeight())
                    .setBackgroundColor(adapter.backgroundColor)
                    .setRenderFormFields(adapter.grayscale)
                    .setRenderAnnotations(adapter.invertColors)
                    .setAnnotationTypes(adapter.excludedTypes)
                    .build());
        }
        // The editor path marks the request as high priority and passes the editor so its state is
        // rendered.
        EditorRenderRequest.EditorRenderRequestBuilder builder =
                new EditorRenderRequest.EditorRenderRequestBuilder(
                        adapter.document.getInternal(),
                        pageIndex, adapter.editor)
                        .setHighPriority()
                        .setBitmap(holder.thumbnail)
                        .setWidth(holder.thumbnail.getWidth())
                        .setHeight(holder.thumbnail.getHeight())
                        .setBackgroundColor(adapter.backgroundColor)
                        .setRenderFormFields(adapter.grayscale)
                        .setRenderAnnotations(adapter.invertColors)
                        .setAnnotationTypes(adapter.excludedTypes);
        return PageRenderer.renderEditedPage(new EditorRenderRequest(builder.source, builder.pageIndex,
                builder.threadType, builder.bitmap, builder.width, builder.height,
                builder.backgroundColor, builder.renderAnnotations, builder.renderFormFields,
                builder.annotationIds, builder.editor, builder.annotationTypes));
    }
}
