/*
 * Turns render requests into lazy RxJava observables that draw a document page into a bitmap and
 * emit it once. Each of the three entry points runs the same sequence: get a target bitmap through
 * ReusableBitmap, lock on it, build a NativePageRenderingConfig from the request, render natively,
 * then emit unless the subscriber has gone away. renderPage can go through the global page cache,
 * renderPageRegion draws a region, and renderEditedPage draws through the request's editor. Work
 * runs on the scheduler that the request's source returns for its thread type.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pspdfkit.framework.jni.Converters;
import com.pspdfkit.framework.jni.NativeAnnotationType;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;

/**
 * Central page renderer dispatch.
 */
public final class PageRenderer {

    /**
     * Holds NOTE, is shared by every render call and is never changed: each config gets a copy of
     * it with only its own request's types added.
     */
    private static final ArrayList<NativeAnnotationType> annotationTypes =
            new ArrayList<>(Collections.singletonList(NativeAnnotationType.NOTE));

    /**
     * Nothing renders until the returned observable is subscribed. Each subscription runs the body
     * again and acquires a fresh pooled bitmap when none was supplied.
     */
    public static Observable<Bitmap> renderPage(final RenderRequest request) {

        final long startTime = System.currentTimeMillis();
        // Read once, when renderPage is called on the caller's thread, and captured by the
        // subscription body for the cached path.
        final PageCacheManager cacheManager = GlobalState.getCacheManager();

        final Observable<Bitmap> renderObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {

                long bitmapAllocTime = System.currentTimeMillis();
                // Throws IllegalArgumentException inside the subscription body when the request's
                // bitmap and sizes break the rules in ReusableBitmap.
                ReusableBitmap bitmap = new ReusableBitmap(request.bitmap, request.width, request.height);

                // Locking on the bitmap object makes concurrent requests that target the same
                // supplied bitmap render one at a time, so they don't draw over each other
                // mid-render.
                synchronized (bitmap.getBitmap()) {
                    Bitmap renderBitmap = bitmap.getBitmap();
                    // If the subscriber left before rendering started, a pooled bitmap goes back
                    // to the pool and nothing is emitted.
                    if (subscriber.isUnsubscribed()) {
                        bitmap.release();
                        return;
                    }

                    // Starts from a copy of the shared NOTE list so that list is never changed,
                    // then appends the converted request types and skips duplicates. For example,
                    // a converted list of [X, NOTE, X] ends as [NOTE, X].
                    final ArrayList<NativeAnnotationType> configAnnotationTypes = new ArrayList<>(PageRenderer.annotationTypes);
                    for (final NativeAnnotationType annotationType : Converters.annotationTypesToNativeAnnotationTypes(request.annotationTypes)) {
                        if (!configAnnotationTypes.contains(annotationType)) {
                            configAnnotationTypes.add(annotationType);
                        }
                    }

                    // The flag after the literal byte is true only for a translucent background.
                    // 0x80FFFFFF has alpha 0x80, which is below 0xFF, and gives true; the default
                    // 0xFFFFFFFF gives false.
                    NativePageRenderingConfig config = new NativePageRenderingConfig(request.backgroundColor,
                            true,
                            request.annotationIds,
                            configAnnotationTypes,
                            request.renderFormFields,
                            request.renderAnnotations,
                            false,
                            true,
                            (byte) 0,
                            true,
                            Color.alpha(request.backgroundColor) < 0xFF,
                            false);

                    long renderTime = System.currentTimeMillis();
                    // The cached path passes the global page cache and a key built from the
                    // document uid and page index. The other path draws from 0, 0 at the bitmap's
                    // own width and height.
                    if (request.useCache) {
                        DocumentSource2 documentSource2 = request.source;
                        int pageIndex = request.pageIndex;
                        documentSource2.getNativePageBox(pageIndex).nativePage.renderPageWithCache(renderBitmap, cacheManager.pageCache, PageCacheManager.pageKey(documentSource2.documentUid, pageIndex), config);
                    } else {
                        // render
                        request.source.getNativePageBox(request.pageIndex)
                                .nativePage
                                .renderPage(renderBitmap, 0, 0, renderBitmap.getWidth(), renderBitmap.getHeight(), config);
                    }
                    // Uses the same alpha test as the config, so a translucent background leaves
                    // the bitmap marked as having alpha and an opaque one does not.
                    renderBitmap.setHasAlpha(Color.alpha(request.backgroundColor) < 0xFF);

                    // Checked again because the subscriber may have unsubscribed while the native
                    // render ran. A caller's own bitmap is left alone, since release only acts on
                    // pooled ones.
                    if (subscriber.isUnsubscribed()) {
                        bitmap.release();
                        return;
                    }

                    long overallTime = System.currentTimeMillis() - startTime;
                }

                // Emitted after the lock is released. release() is not called on this path, so a
                // pooled bitmap reaches the subscriber still acquired from the pool.
                subscriber.onNext(bitmap.getBitmap());
                subscriber.onCompleted();
            }
        });

        // The source picks the scheduler from the request's thread type, so the native work runs
        // there and not on the subscribing thread.
        return renderObservable.subscribeOn(request.source.getScheduler(request.threadType));
    }

    /**
     * Wraps the target bitmap and records whether it came from the global bitmap pool; that flag
     * decides whether release() gives it back.
     */
    static final class ReusableBitmap {

        private final boolean recyclable;
        private Bitmap bitmap;

        /**
         * For example, a null bitmap with 400x300 acquires a 400x300 pooled bitmap, and a null
         * bitmap with width 0 throws. A supplied 400x300 bitmap with width 400 and the builder's
         * default height of 0 also throws, since the sizes must match exactly. A matching supplied
         * bitmap is used as is.
         */
        private ReusableBitmap(Bitmap bitmap, int width, int height) {
            if (bitmap == null) {
                if (width <= 0 || height <= 0) {
                    throw new IllegalArgumentException("Reusable bitmap is not provided and at least one of size parameters is less or equal to 0.");
                }
                this.bitmap = GlobalState.getBitmapPool().acquireBitmap(width, height);
                recyclable = true;
            } else if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                throw new IllegalArgumentException("Reusable bitmap size doesn't conform to width and height parameters!");
            } else {
                recyclable = false;
                this.bitmap = bitmap;
            }
        }

        /**
         * Throws IllegalStateException once release() has nulled a pooled bitmap, so any use after
         * release fails.
         */
        Bitmap getBitmap() {
            if (bitmap != null) {
                return bitmap;
            }
            throw new IllegalStateException("Attempted to use recycled bitmap.");
        }

        /**
         * Only pooled bitmaps go back to the pool; for a caller-supplied bitmap the call does
         * nothing and the caller keeps it.
         */
        void release() {
            if (recyclable) {
                GlobalState.getBitmapPool().releaseBitmap(bitmap);
                bitmap = null;
            }
        }
    }

    /**
     * Same flow as renderPage, without the cache: it draws a region of the page into the bitmap
     * and never reads the cache manager.
     */
    public static Observable<Bitmap> renderPageRegion(final RegionRenderRequest request) {

        final long startTime = System.currentTimeMillis();

        final Observable<Bitmap> renderObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {

                long bitmapAllocTime = System.currentTimeMillis();
                ReusableBitmap bitmap = new ReusableBitmap(request.bitmap, request.width, request.height);

                synchronized (bitmap.getBitmap()) {
                    Bitmap renderBitmap = bitmap.getBitmap();
                    if (subscriber.isUnsubscribed()) {
                        bitmap.release();
                        return;
                    }

                    final ArrayList<NativeAnnotationType> configAnnotationTypes = new ArrayList<>(PageRenderer.annotationTypes);
                    for (final NativeAnnotationType annotationType : Converters.annotationTypesToNativeAnnotationTypes(request.annotationTypes)) {
                        if (!configAnnotationTypes.contains(annotationType)) {
                            configAnnotationTypes.add(annotationType);
                        }
                    }

                    NativePageRenderingConfig config = new NativePageRenderingConfig(request.backgroundColor,
                            true,
                            request.annotationIds,
                            configAnnotationTypes,
                            request.renderFormFields,
                            request.renderAnnotations,
                            false,
                            true,
                            (byte) 0,
                            true,
                            Color.alpha(request.backgroundColor) < 0xFF,
                            false);

                    // The native call below passes the request's offsets and region size where
                    // renderPage passes 0, 0 and the bitmap's size.
                    long renderTime = System.currentTimeMillis();
                    // render
                    request.source.getNativePageBox(request.pageIndex)
                            .nativePage
                            .renderPage(renderBitmap, request.offsetX, request.offsetY, request.regionWidth, request.regionHeight, config);
                    renderBitmap.setHasAlpha(Color.alpha(request.backgroundColor) < 0xFF);

                    if (subscriber.isUnsubscribed()) {
                        bitmap.release();
                        return;
                    }

                    long overallTime = System.currentTimeMillis() - startTime;
                }

                subscriber.onNext(bitmap.getBitmap());
                subscriber.onCompleted();
            }
        });

        return renderObservable.subscribeOn(request.source.getScheduler(request.threadType));
    }

    /**
     * Same flow as renderPage, but the request's editor draws the page from only its page index,
     * the bitmap and the config. The source is used here only to pick the scheduler.
     */
    public static Observable<Bitmap> renderEditedPage(final EditorRenderRequest request) {

        final long startTime = System.currentTimeMillis();

        final Observable<Bitmap> renderObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {

                long bitmapAllocTime = System.currentTimeMillis();
                ReusableBitmap bitmap = new ReusableBitmap(request.bitmap, request.width, request.height);

                synchronized (bitmap.getBitmap()) {
                    Bitmap renderBitmap = bitmap.getBitmap();
                    if (subscriber.isUnsubscribed()) {
                        bitmap.release();
                        return;
                    }

                    final ArrayList<NativeAnnotationType> configAnnotationTypes = new ArrayList<>(PageRenderer.annotationTypes);
                    for (final NativeAnnotationType annotationType : Converters.annotationTypesToNativeAnnotationTypes(request.annotationTypes)) {
                        if (!configAnnotationTypes.contains(annotationType)) {
                            configAnnotationTypes.add(annotationType);
                        }
                    }

                    NativePageRenderingConfig config = new NativePageRenderingConfig(request.backgroundColor,
                            true,
                            request.annotationIds,
                            configAnnotationTypes,
                            request.renderFormFields,
                            request.renderAnnotations,
                            false,
                            true,
                            (byte) 0,
                            true,
                            Color.alpha(request.backgroundColor) < 0xFF,
                            false);

                    long renderTime = System.currentTimeMillis();
                    // render
                    request.editor.render(request.pageIndex, bitmap.getBitmap(), config);
                    renderBitmap.setHasAlpha(Color.alpha(request.backgroundColor) < 0xFF);

                    if (subscriber.isUnsubscribed()) {
                        bitmap.release();
                        return;
                    }

                    long overallTime = System.currentTimeMillis() - startTime;
                }

                subscriber.onNext(bitmap.getBitmap());
                subscriber.onCompleted();
            }
        });

        return renderObservable.subscribeOn(request.source.getScheduler(request.threadType));
    }
}
