// Stand-in for the PDF SDK's native print settings (not in the first commit).
package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class NativePrintConfiguration {
    final NativeDocument document;
    final List<Integer> pagesToPrint = new ArrayList<>();

    private NativePrintConfiguration(NativeDocument document) {
        this.document = document;
    }

    public static NativePrintConfiguration create(NativeDocument document) {
        return new NativePrintConfiguration(document);
    }

    public void setPagesToPrint(HashSet<Integer> pages) {
        pagesToPrint.clear();
        pagesToPrint.addAll(pages);
        Collections.sort(pagesToPrint);
    }

    public void setMediaSize(int width, int height) {
    }

    public void setDensity(int density) {
    }

    public void setMonochrome(boolean monochrome) {
    }

    public void setPreview(boolean preview) {
    }

    public void setCache(LruCache<String, Bitmap> cache) {
    }
}
