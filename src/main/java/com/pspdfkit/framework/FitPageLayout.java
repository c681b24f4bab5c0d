package com.pspdfkit.framework;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

public abstract class FitPageLayout extends DocumentLayout {
    protected boolean fitToPage;
    protected List<Size> pageSizes;

    public FitPageLayout(DocumentView documentView, int i, int i2, float f, float f2, int i3, boolean z) {
        super(documentView, i, i2, 1.0f, f, f2, i3);
        this.fitToPage = z;
        int pageCount = this.document.getPageCount();
        this.pageSizes = new ArrayList<>(pageCount);
        for (int i4 = 0; i4 < pageCount; i4++) {
            Size pageSize = this.document.getPageSize(i4);
            float f3 = pageSize.width;
            float f4 = pageSize.height;
            // Without fitToPage, pages fit the view width only, so tall pages can be taller than
            // the view. Sizes are truncated to whole pixels.
            float min = this.fitToPage ? Math.min(this.viewWidth / f3, this.viewHeight / f4) : this.viewWidth / f3;
            this.pageSizes.add(new Size((int) (f3 * min), (int) (f4 * min)));
        }
    }
}
