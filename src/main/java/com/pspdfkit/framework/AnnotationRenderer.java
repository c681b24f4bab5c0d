package com.pspdfkit.framework;

import android.graphics.Bitmap;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.framework.jni.NativeAnnotation;

import rx.Observable;
import rx.functions.Func1;

/**
 * Helper class for rendering annotations
 */
public final class AnnotationRenderer {

    /**
     * Renders the annotation into the given bitmap.
     *
     * @param documentSource Provides the scheduler the rendering runs on.
     * @param annotation     Native annotation instance to render.
     * @param provider       Annotation provider for the annotation.
     * @param bitmap         Bitmap to render into.
     * @return Observable emitting the bitmap with the rendered annotation
     */
    public static Observable<Bitmap> renderAnnotationAsync(DocumentSource2 documentSource,
                                                           final NativeAnnotation annotation,
                                                           final AnnotationProvider provider,
                                                           Bitmap bitmap) {
        // Width and height are read before the map step so the render fills the whole bitmap, from
        // the origin to its full size.
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        return Observable.just(bitmap)
            .map(new Func1<Bitmap, Bitmap>() {
                @Override
                public Bitmap call(Bitmap bitmap) {
                    // Alpha is enabled and the bitmap is erased to transparent first, so pixels
                    // the annotation does not cover stay see-through and no earlier content shows
                    // through.
                    bitmap.setHasAlpha(true);
                    bitmap.eraseColor(0);
                    provider.renderAnnotation(annotation, bitmap, 0, 0, width, height);
                    return bitmap;
                }
            })
                .subscribeOn(documentSource.getScheduler(5))
            .single();
    }
}
