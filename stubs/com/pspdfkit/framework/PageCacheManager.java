// Stand-in for the PDF SDK's page cache (not in the first commit): rendered pages kept in memory by document and page.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.util.LruCache;

import rx.Observable;

public final class PageCacheManager {
    /** Sized in bytes: an eighth of the heap. */
    public final LruCache<String, Bitmap> pageCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static String pageKey(String documentUid, int pageIndex) {
        return documentUid + "/" + pageIndex;
    }

    /** Pages are cached as they are rendered, so a new document needs no preparation. */
    public Observable<Object> addDocument(String documentUid, int pageCount) {
        return Observable.empty();
    }
}
