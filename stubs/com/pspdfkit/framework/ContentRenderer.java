// Stand-in for the PDF SDK's page content renderer (not in the first commit): renders its page view's page at the view's size, off the main thread.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.views.page.PageLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class ContentRenderer extends PageView.PageHandlerBase {
    final AtomicBoolean fullRenderAvailable = new AtomicBoolean(false);
    final Rect sourceRect = new Rect();
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Bitmap fullBitmap;
    /** The page rendered at an earlier size, drawn scaled while the current size renders. */
    Bitmap previewBitmap;
    private final ArrayList<AnnotationType> excludedAnnotationTypes;
    private Subscription subscription;
    private boolean rendering;

    ContentRenderer(PageView pageView, PageLayout.PageState state, ArrayList<AnnotationType> excludedAnnotationTypes) {
        super(pageView, state);
        this.excludedAnnotationTypes = excludedAnnotationTypes;
    }

    /** Renders the page at the view's size, unless a render runs or the page is rendered at that size. */
    public void render() {
        final int width = pageView.getWidth();
        final int height = pageView.getHeight();
        if (width <= 0 || height <= 0 || rendering
                || (fullBitmap != null && fullBitmap.getWidth() == width && fullBitmap.getHeight() == height)) {
            return;
        }
        RenderRequest request = new RenderRequest.RenderRequestBuilder(state.document.getInternal(), state.pageIndex)
                .setThreadType(10)
                .setBitmap(GlobalState.getBitmapPool().getBitmap(width, height))
                .setWidth(width)
                .setHeight(height)
                .setBackgroundColor(backgroundColor)
                .setRenderAnnotations(invertColors)
                .setRenderFormFields(toGrayscale)
                .setAnnotationTypes(excludedAnnotationTypes)
                .build();
        rendering = true;
        subscription = PageRenderer.renderPage(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (fullBitmap != null) {
                            GlobalState.getBitmapPool().releaseBitmap(previewBitmap);
                            previewBitmap = fullBitmap;
                        }
                        fullBitmap = bitmap;
                        sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        fullRenderAvailable.set(true);
                        rendering = false;
                        pageView.invalidate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        rendering = false;
                    }
                });
    }

    /** Stops a running render and gives the page's bitmaps back to the pool. */
    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        rendering = false;
        fullRenderAvailable.set(false);
        GlobalState.getBitmapPool().releaseBitmap(fullBitmap);
        GlobalState.getBitmapPool().releaseBitmap(previewBitmap);
        fullBitmap = null;
        previewBitmap = null;
    }
}
