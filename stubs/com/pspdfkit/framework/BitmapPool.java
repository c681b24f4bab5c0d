// Stand-in for the PDF SDK's bitmap pool (not in the first commit): released bitmaps are handed out again for the same size.
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class BitmapPool {
    private static final int MAX_POOLED = 16;
    private final List<Bitmap> pool = new ArrayList<>();

    public synchronized Bitmap acquireBitmap(int width, int height) {
        for (int i = 0; i < pool.size(); i++) {
            Bitmap bitmap = pool.get(i);
            if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                return pool.remove(i);
            }
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public Bitmap obtain(int width, int height) {
        return acquireBitmap(width, height);
    }

    public Bitmap getBitmap(int width, int height) {
        return acquireBitmap(width, height);
    }

    /** Takes the bitmap back; null is ignored. */
    public synchronized void releaseBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled() && pool.size() < MAX_POOLED && !pool.contains(bitmap)) {
            pool.add(bitmap);
        }
    }

    public void release(Bitmap bitmap) {
        releaseBitmap(bitmap);
    }

    public void recycle(Bitmap bitmap) {
        releaseBitmap(bitmap);
    }
}
