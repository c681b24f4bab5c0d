/*
 * Renders a group of annotation shapes into one off-screen bitmap on a background scheduler and
 * publishes the result on the main thread. Each renderAsync subscription first cancels the
 * previous render, then takes copies of the rect, shape list and matrix. It draws each shape that
 * is not HIDDEN into a bitmap sized to the rect, and then marks pending shapes RENDERED. bitmap,
 * bitmapValid and invalidRect are the published state, and hasValidBitmap tells callers whether
 * bitmap may be drawn.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.CompletableEmitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public final class ShapeRenderCache implements Disposable {
    /**
     * The last published render; its pixel (0,0) corresponds to the top-left corner of
     * invalidRect.
     */
    public Bitmap bitmap = null;
    /**
     * Cleared as soon as a render starts or is cancelled, and set again on the main thread when a
     * bitmap is published.
     */
    boolean bitmapValid = false;
    /**
     * Drawn into only on the render scheduler; its target changes only when a new bitmap is
     * created.
     */
    final Canvas canvas = new Canvas();
    final Paint borderPaint;
    final Paint fillPaint;
    /**
     * The area the current bitmap covers, or the requested rect after an empty render.
     */
    public Rect invalidRect = new Rect();
    /**
     * Shared copy of the draw matrix, set when a render starts and overwritten by the next render.
     */
    final Matrix matrix = new Matrix();
    final RenderScheduler renderScheduler;
    /**
     * Non-null while a render runs; cleared when it finishes or is cancelled.
     */
    Subscription renderSubscription;

    public ShapeRenderCache(Paint fillPaint, Paint borderPaint) {
        // The paints are copied, so later changes to the caller's paints do not reach the renders.
        this.fillPaint = new Paint(fillPaint);
        if (borderPaint != null) {
            this.borderPaint = new Paint(borderPaint);
        } else {
            this.borderPaint = null;
        }
        GlobalState.ensureInitialized();
        // Each cache has its own scheduler, and each render's drawing step runs on it.
        this.renderScheduler = ExecutorFactory.createScheduler("pspdfkit-shape-render");
    }

    /**
     * Nothing starts until the Completable is subscribed, and drawing begins only after
     * delayMillis. The Completable completes once the bitmap is published, or at once for an empty
     * list; a render cancelled through cancelPending never signals its emitter.
     */
    public final Completable renderAsync(final Rect rect,
                                         final List<? extends AnnotationShape>
                                                 annotationShapes,
                                         final Matrix drawMatrix, final float scale, final long delayMillis) {
        return Completable.fromEmitter(new Action1() {
            @Override
            public final void call(Object untypedEmitter) {
                final CompletableEmitter emitter = (CompletableEmitter) untypedEmitter;
                cancelPending();
                Observable<Bitmap> bitmapObservable;
                // With no shapes, nothing is drawn; bitmapValid stays false after cancelPending,
                // and invalidRect takes the requested area.
                if (annotationShapes.size() == 0) {
                    bitmapObservable = Observable.empty();
                    invalidRect = rect;
                } else {
                    bitmapValid = false;
                    // The copies keep the background step from seeing later changes to the
                    // caller's rect or list.
                    final Rect renderRect = new Rect(rect);
                    final ArrayList<AnnotationShape> shapesCopy = new ArrayList<>(annotationShapes);
                    matrix.set(drawMatrix);
                    // The bitmap field is read here, on the calling thread, so the background step
                    // starts from the bitmap that was last published.
                    bitmapObservable = Observable.just(bitmap)
                            .subscribeOn(renderScheduler.getScheduler(5))
                            .map(new Func1() {
                                @Override
                                public final Object call(Object untypedBitmap) {
                                    Bitmap bitmap = (Bitmap) untypedBitmap;
                                    // A bitmap is replaced only when its size differs, and
                                    // otherwise it is cleared and reused: a 200×100 rect with a
                                    // 200×100 bitmap clears it, while a 300×100 rect recycles it
                                    // and allocates a new one.
                                    if (bitmap == null || bitmap.getWidth() != renderRect.width() || bitmap.getHeight() != renderRect.height()) {
                                        if (bitmap != null) {
                                            bitmap.recycle();
                                        }
                                        bitmap = Bitmap.createBitmap(renderRect.width(), renderRect.height(), Bitmap.Config.ARGB_8888);
                                        canvas.setBitmap(bitmap);
                                    } else {
                                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                    }
                                    canvas.save();
                                    // Shifts drawing so the rect's top-left corner lands on the
                                    // bitmap origin: for a rect at (50, 80), a shape point at (60,
                                    // 90) is drawn at (10, 10).
                                    canvas.translate((float) (-renderRect.left), (float) (-renderRect.top));
                                    for (AnnotationShape annotationShape : shapesCopy) {
                                        if (annotationShape.state != AnnotationShape.ShapeState.HIDDEN) {
                                            annotationShape.draw(canvas, fillPaint, borderPaint, matrix, scale);
                                        }
                                    }
                                    canvas.restore();
                                    return bitmap;
                                }
                            })
                            .delaySubscription(delayMillis, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Action1() {
                                @Override
                                public final void call(Object untypedBitmap) {
                                    // On the main thread, only PENDING shapes move to RENDERED, so
                                    // a shape whose state changed in the meantime keeps its new
                                    // state; then the bitmap and its area are published together.
                                    Bitmap bitmap = (Bitmap) untypedBitmap;
                                    for (AnnotationShape annotationShape : shapesCopy) {
                                        if (annotationShape.state == AnnotationShape.ShapeState.PENDING) {
                                            annotationShape.state = AnnotationShape.ShapeState.RENDERED;
                                        }
                                    }
                                    ShapeRenderCache.this.bitmap = bitmap;
                                    invalidRect = renderRect;
                                    bitmapValid = true;
                                }
                            })
                            .doOnCompleted(new Action0() {
                                @Override
                                public final void call() {
                                    invalidRect = renderRect;
                                }
                            })
                            .doOnUnsubscribe(new Action0() {
                                @Override
                                public final void call() {
                                    // On unsubscribe, including through cancelPending, shapes that
                                    // are neither RENDERED nor HIDDEN go back to PENDING.
                                    for (AnnotationShape annotationShape : shapesCopy) {
                                        if (annotationShape.state != AnnotationShape.ShapeState.RENDERED
                                                && annotationShape.state != AnnotationShape.ShapeState.HIDDEN) {
                                            annotationShape.state = AnnotationShape.ShapeState.PENDING;
                                        }
                                    }
                                }
                            });
                }
                // Kept so that cancelPending can stop this render; both handlers clear the field
                // before signalling the Completable.
                renderSubscription = bitmapObservable.subscribe(new LoggingSubscriber<Bitmap>() {
                    @Override
                    public final void onCompleted() {
                        renderSubscription = null;
                        emitter.onCompleted();
                    }

                    @Override
                    public final void onError(Throwable e) {
                        super.onError(e);
                        renderSubscription = null;
                        emitter.onError(e);
                    }
                });
            }
        });
    }

    @Override
    public final void release() {
        // Any render is cancelled before the pixels are freed; with the field set to null, the
        // next render allocates a new bitmap.
        cancelPending();
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    public final boolean hasValidBitmap() {
        // Also checks that the bitmap has not been recycled, for example by release.
        return this.bitmapValid && this.bitmap != null && !this.bitmap.isRecycled();
    }

    public final void cancelPending() {
        // Marks the bitmap invalid even when no render is running.
        this.bitmapValid = false;
        if (this.renderSubscription != null) {
            this.renderSubscription.unsubscribe();
            this.renderSubscription = null;
        }
    }
}
