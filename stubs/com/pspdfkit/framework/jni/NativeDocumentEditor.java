// Stand-in for the PDF SDK's native document editor (not in the first commit): document editing is not licensed, so none is made.
package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;

import com.pspdfkit.utils.Size;

public abstract class NativeDocumentEditor {
    public abstract int getPageCount();

    public abstract Size getRotatedPageSize(int pageIndex);

    public abstract void render(int pageIndex, Bitmap bitmap, NativePageRenderingConfig config);
}
