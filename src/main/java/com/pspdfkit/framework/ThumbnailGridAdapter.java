/*
 * Binds page thumbnails in a RecyclerView grid, taking the page count and sizes from the document
 * or, while a NativeDocumentEditor is set, from the editor. Each bind shows a sized placeholder at
 * once and queues a render task. A delayed runnable then starts processRenderQueue, which renders
 * one queued page at a time, lowest page index first, on the computation scheduler.
 * ThumbnailObservableFactory renders the bitmap, ThumbnailBitmapMapper wraps it, and
 * ThumbnailSubscriber shows it on the main thread and then starts the next task, so renders run
 * one after another until the queue is empty.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.framework.jni.NativeDocumentEditor;
import com.pspdfkit.framework.views.document.editor.ThumbnailGridRecyclerView;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.PriorityQueue;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ThumbnailGridAdapter extends RecyclerView.Adapter {
    public boolean usePageLabels;
    /**
     * The position whose thumbnail is highlighted; -1 matches no page, and highlighting is off
     * while an editor is set.
     */
    public int selectedPage = -1;
    final Context context;
    final PSPDFDocument document;
    /**
     * When non-null, page count, page sizes and rendering all come from the editor instead of the
     * document.
     */
    public NativeDocumentEditor editor;
    /**
     * Orders tasks by ascending page index, so poll returns the lowest queued page; 15 is only the
     * initial heap capacity.
     */
    final PriorityQueue<ThumbnailRenderTask> renderQueue = new PriorityQueue<>(
            15,
            new Comparator<ThumbnailRenderTask>() {
                @Override
                public int compare(ThumbnailRenderTask lhs, ThumbnailRenderTask rhs) {
                    if (lhs.pageIndex < rhs.pageIndex) {
                        return -1;
                    } else if (lhs.pageIndex == rhs.pageIndex) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }
    );
    final int backgroundColor;
    final boolean invertColors, grayscale;
    final ArrayList<AnnotationType> excludedTypes;
    private final IntPair labelStyle;
    private final int thumbnailSize;
    private final ThumbnailSelectionManager callbacks;
    private final ThumbnailGridRecyclerView.ThumbnailGridListener gridListener;
    private final Handler handler = new Handler();
    private final Runnable processQueueTask = new Runnable() {
        @Override
        public void run() {
            processRenderQueue(ThumbnailGridAdapter.this);
        }
    };

    public ThumbnailGridAdapter(Context context, PSPDFDocument document,
                                IntPair labelStyle,
                                ThumbnailGridRecyclerView.ThumbnailGridListener gridListener,
                                ThumbnailSelectionManager callbacks,
                                PSPDFConfiguration configuration,
                                int thumbnailSize, boolean usePageLabels) {
        this.context = context;
        this.document = document;
        this.labelStyle = labelStyle;
        this.backgroundColor = configuration.getBackgroundColor();
        this.invertColors = configuration.isInvertColors();
        this.grayscale = configuration.isToGrayscale();
        this.usePageLabels = usePageLabels;
        this.gridListener = gridListener;
        this.callbacks = callbacks;
        this.thumbnailSize = thumbnailSize;
        excludedTypes = AnnotationUtils.getAnnotationConfiguration(context, configuration).getExcludedAnnotationTypes();
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemCount() {
        if (editor == null) {
            return document.getPageCount();
        }
        return editor.getPageCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThumbnailItemView itemView = new ThumbnailItemView(context);
        return new ThumbnailPageViewHolder(itemView, gridListener, callbacks);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ThumbnailPageViewHolder h = (ThumbnailPageViewHolder) holder;
        // Drops any queued task for this holder and then cancels its running render, since the
        // holder is being rebound and an older result would belong to another page.
        Iterator<ThumbnailRenderTask> it = renderQueue.iterator();
        while (it.hasNext()) {
            ThumbnailRenderTask r = it.next();
            if (r.holder == h)
                it.remove();
        }
        if (h.subscription != null) {
            h.subscription.unsubscribe();
            h.subscription = null;
        }
        final ThumbnailItemView itemView = ((ThumbnailItemView) h.itemView);
        final boolean pendingChanges = editor != null;
        if (usePageLabels) {
            itemView.setItemLabelText(document.getPageLabel(position, true));
        } else {
            itemView.setItemLabelText(String.valueOf(position + 1));
        }
        itemView.setItemLabelStyle(labelStyle.first);
        itemView.setItemLabelBackground(labelStyle.second);
        itemView.setHighlighted(!pendingChanges && position == selectedPage);
        Size size;
        if (pendingChanges) {
            size = editor.getRotatedPageSize(position);
        } else {
            size = document.getPageSize(position);
        }
        float wh = size.width;
        float hh = size.height;
        // A page with zero width or height cannot be scaled, so it gets a plain placeholder and no
        // render task.
        if (wh != 0 && hh != 0) {
            int w, h2;
            // Height of a thumbnail that spans the full thumbnail width.
            int fullHeight = (int) (thumbnailSize * (hh / wh));
            w = thumbnailSize;
            if (fullHeight / hh < w / wh) {
                w = (int) (wh * ((double) fullHeight / hh));
                h2 = fullHeight;
            } else {
                h2 = (int) (hh * ((double) w / wh));
            }
            ViewGroup.LayoutParams lp = itemView.getThumbnailView().getLayoutParams();
            if (lp.width != w || lp.height != h2) {
                lp.width = thumbnailSize;
                lp.height = fullHeight;
                itemView.getThumbnailView().setLayoutParams(lp);
            }
            itemView.setThumbnailDrawable(new PlaceholderDrawable(
                    invertColors ? backgroundColor ^ 0xffffff : backgroundColor, thumbnailSize, fullHeight));
            itemView.setContentDescription(context.getString(R.string.pspdf__page_with_number, position + 1));
            // ThumbnailSubscriber compares this tag with the page it rendered, so a late result
            // for an earlier page is not shown.
            itemView.setTag(position);
            renderQueue.add(new ThumbnailRenderTask(h, position, w, h2));
            // Removing and reposting delays processing until 100 ms after the latest bind, so fast
            // scrolling queues tasks instead of starting a render on each bind.
            handler.removeCallbacks(processQueueTask);
            handler.postDelayed(processQueueTask, 100);
        } else {
            // Pages without a usable size get a plain white placeholder.
            itemView.setThumbnailDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    static void processRenderQueue(ThumbnailGridAdapter adapter) {
        // Takes a single task; the next one is started by ThumbnailSubscriber once this render
        // delivers, and an empty queue ends the chain.
        ThumbnailRenderTask r = adapter.renderQueue.poll();
        if (r != null) {
            ThumbnailPageViewHolder holder = r.holder;
            int pageIndex = r.pageIndex;
            int width = r.width;
            int height = r.height;
            Drawable placeholder = ((ThumbnailItemView) holder.itemView).getThumbnailDrawable();
            final long startTime = SystemClock.uptimeMillis();
            // defer postpones the render until subscription, which subscribeOn moves to the
            // computation scheduler; results come back on the main thread.
            Observable o = Observable.defer(new ThumbnailObservableFactory(adapter, holder, width, height, pageIndex))
                    .map(new ThumbnailBitmapMapper(adapter, startTime, placeholder));
            GlobalState.ensureInitialized();
            // Kept on the holder so that a later bind can unsubscribe it.
            holder.subscription = o
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ThumbnailSubscriber(adapter, holder, pageIndex));
        }
    }

    final class ThumbnailRenderTask {
        final ThumbnailPageViewHolder holder;
        final int pageIndex, width, height;

        ThumbnailRenderTask(ThumbnailPageViewHolder holder, int pageIndex, int width, int height) {
            this.holder = holder;
            this.pageIndex = pageIndex;
            this.width = width;
            this.height = height;
        }
    }
}
