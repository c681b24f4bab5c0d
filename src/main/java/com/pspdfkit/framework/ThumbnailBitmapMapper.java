/*
 * Wraps each rendered page bitmap in a ThumbnailDrawable together with the placeholder shown
 * before it, and marks as slow any render that finished more than 50 ms after processRenderQueue
 * started it.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import rx.functions.Func1;

final class ThumbnailBitmapMapper implements Func1 {
    final ThumbnailGridAdapter adapter;
    final long startTime;
    final Drawable placeholder;

    ThumbnailBitmapMapper(ThumbnailGridAdapter adapter, long startTime, Drawable placeholder) {
        this.adapter = adapter;
        this.startTime = startTime;
        this.placeholder = placeholder;
    }

    @Override
    public Object call(Object t1) {
        Bitmap bitmap = (Bitmap)t1;
        boolean slow = SystemClock.uptimeMillis() - startTime > 50;
        return new ThumbnailDrawable(adapter.context.getResources(), bitmap, placeholder, slow);
    }
}
