/*
 * Computes one base size per document page from the view size, scaling each page by its own factor
 * while keeping its aspect ratio; the list is filled in page order, so pageSizes.get(i) belongs to
 * page i.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

public abstract class FitPageLayout extends DocumentLayout {
    protected boolean fitToPage;
    protected List<Size> pageSizes;

    public FitPageLayout(DocumentView documentView, int viewWidth, int viewHeight, float minZoom, float maxZoom, int pageSpacing, boolean fitToPage) {
        super(documentView, viewWidth, viewHeight, 1.0f, minZoom, maxZoom, pageSpacing);
        this.fitToPage = fitToPage;
        int pageCount = this.document.getPageCount();
        this.pageSizes = new ArrayList<>(pageCount);
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            Size pageSize = this.document.getPageSize(pageIndex);
            float pageWidth = pageSize.width;
            float pageHeight = pageSize.height;
            // With fitToPage the smaller ratio makes the whole page fit, otherwise only width
            // counts: view 1000x800 and page 500x1000 give 0.8 and 400x800, or 2 and 1000x2000.
            float scale = this.fitToPage ? Math.min(this.viewWidth / pageWidth, this.viewHeight / pageHeight) : this.viewWidth / pageWidth;
            this.pageSizes.add(new Size((int) (pageWidth * scale), (int) (pageHeight * scale)));
        }
    }
}
