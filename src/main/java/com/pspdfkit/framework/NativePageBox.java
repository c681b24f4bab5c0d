/*
 * Wraps one page of a native document. The constructor fetches the page at the given index once
 * and stores it. getPageBox converts a PDFBox to its native form and reads that box's rectangle
 * from the stored page.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;

import com.pspdfkit.document.PDFBox;
import com.pspdfkit.framework.jni.Converters;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativePage;

public final class NativePageBox {
    private final NativeDocument document;
    private final int pageCount;
    private final int pageIndex;
    public NativePage nativePage;
    public String title = null;

    NativePageBox(NativeDocument document, int pageIndex, int pageCount) {
        this.document = document;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        Integer.valueOf(pageIndex);
        this.nativePage = document.getPage(pageIndex);
    }

    public final RectF getPageBox(PDFBox box) {
        return this.nativePage.getBox(Converters.pdfBoxToNativeBox(box));
    }
}
