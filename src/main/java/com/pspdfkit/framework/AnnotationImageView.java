/*
 * Renders an annotation into a bitmap sized to this view and displays it, stretched to the view by
 * the FIT_XY scale type. setAnnotation positions the view from the annotation's bounding box and
 * marks it dirty. onLayout then renders while the flag is set. onSizeChanged only re-arms the flag
 * when the size has drifted enough. Rendering is delayed and runs on the computation scheduler;
 * the result arrives on the main thread, where it replaces the previous bitmap, returns that one
 * to the shared pool and notifies the ready callback.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.pspdfkit.annotations.Annotation;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class AnnotationImageView extends ImageView implements AnnotationView<Annotation> {
    private Annotation annotation;
    private Subscription subscription;
    private Bitmap bitmap;
    private boolean dirty;
    private int viewWidth;
    private int viewHeight;
    private AnnotationView.OnReadyForDisplayCallback<Annotation> readyCallback;

    public AnnotationImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (dirty) {
            renderAnnotation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Marks the view for re-rendering only when a bitmap already exists and either side moved
        // more than 10 px from the size last rendered. For example, 300x200 to 305x200 keeps the
        // old bitmap, while 300x200 to 315x200 re-renders on the next onLayout.
        if (!dirty && bitmap != null && (Math.abs(w - viewWidth) > 10 || Math.abs(h - viewHeight) > 10)) {
            dirty = true;
        }
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public void setAnnotation(Annotation annotation) {
        // Re-setting an equal annotation is a no-op, so it causes no layout churn and no redundant
        // render.
        if (this.annotation == null || !this.annotation.equals(annotation)) {
            this.annotation = annotation;
            setLayoutParams(new PageRectLayout.PageRectParams(this.annotation.getBoundingBox(), PageRectLayout.PageRectParams.PositionMode.SCREEN));
            dirty = true;
        }
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public Annotation getAnnotation() {
        return annotation;
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final void show() {
        dirty = true;
        renderAnnotation();
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public void setOnReadyForDisplayCallback(AnnotationView.OnReadyForDisplayCallback readyCallback) {
        this.readyCallback = readyCallback;
        // Fires at once only if nothing is pending: no dirty flag and no live render subscription.
        // Otherwise the onRendered action delivers the callback when the bitmap arrives.
        if (readyCallback != null && !dirty && (subscription == null || subscription.isUnsubscribed())) {
            readyCallback.onReadyForDisplay(this);
        }
    }

    private void renderAnnotation() {
        // Records the size this render is for; onSizeChanged compares later sizes against it.
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Each side is capped at 2048 px. A 3000x1000 view gets a 2048x1000 bitmap, which FIT_XY
        // stretches back to the full width.
        int width = Math.min(2048, viewWidth);
        int height = Math.min(2048, viewHeight);
        // Skips when the view has no size yet, there is no annotation, or its object number equals
        // Integer.MIN_VALUE. The dirty flag then stays set, so the next onLayout retries.
        if (!(width == 0 || height == 0 || annotation == null || annotation.getObjectNumber() == Integer.MIN_VALUE)) {
            dirty = false;
            // Cancelling the in-flight render keeps an older, slower result from overwriting a
            // newer request.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // Deferral means the pool bitmap is taken and the render started only when the delayed
            // subscription actually fires, on the computation thread.
            Observable<Bitmap> defer = Observable.defer(new Func0<Observable<Bitmap>>() {
                @Override // rx.functions.Func0
                public final Observable<Bitmap> call() {
                    return annotation.renderToBitmapAsync(GlobalState.getBitmapPool().getBitmap(width, height));
                }
            });
            GlobalState.ensureInitialized();
            Action1<Bitmap> onRendered = new Action1<Bitmap>() {
                @Override // rx.functions.Action1
                public final void call(Bitmap result) {
                    // The previous bitmap goes back to the pool before the new one replaces it.
                    GlobalState.getBitmapPool().releaseBitmap(AnnotationImageView.this.bitmap);
                    bitmap = result;
                    setImageBitmap(bitmap);
                    subscription = null;
                    if (readyCallback != null) {
                        readyCallback.onReadyForDisplay(AnnotationImageView.this);
                    }
                    // If the rendered bitmap's size differs from what was requested, show() marks
                    // the view dirty and renders again.
                    if (width != result.getWidth() || height != result.getHeight()) {
                        show();
                    }
                }
            };
            Action1<Throwable> onError = new Action1<Throwable>() {
                @Override // rx.functions.Action1
                public final void call(Throwable error) {
                    // Failures are only logged; the old bitmap stays on screen and the ready
                    // callback is not called.
                    Logger.error(2, "View", error, "Could not render annotation: " + annotation, new Object[0]);
                }
            };
            // With the 50 ms subscription delay, repeated render calls inside that window cancel
            // each other at the unsubscribe step above, so only the last one does any work.
            subscription = defer.delaySubscription(50, TimeUnit.MILLISECONDS, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(onRendered, onError);
        }
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final boolean isEditable() {
        return true;
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final boolean select() {
        return false;
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final boolean isResizable() {
        return false;
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final void transform(Matrix matrix, float f) {
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final View getView() {
        return this;
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final void hide() {
    }
}
