/*
 * Lays every page out in one vertical column, then pans and zooms the column as a whole. The
 * constructor records the widest page width in zoomAnchorX, each page's top in pageOffsets and the
 * full column height in zoomAnchorY, and centres the column horizontally. scroller moves
 * scrollOffsetX/scrollOffsetY, the column's origin in view coordinates, so scrolling down drives
 * scrollOffsetY negative; page positions are derived from that origin and zoomScale. A pinch
 * rescales the column size by the zoom change while the gaps between pages stay pageSpacing, then
 * lays out every child page again.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.Size;

public final class VerticalContinuousLayout extends ScrollableDocumentLayout {
    private final PointF lastTouch = new PointF();
    private final PointF currentTouch = new PointF();
    private final Matrix matrix = new Matrix();
    private int[] pageOffsets;

    public VerticalContinuousLayout(DocumentView documentView, int viewWidth, int viewHeight, float minZoom, float maxZoom, int pageSpacing, boolean fitToPage) {
        super(documentView, viewWidth, viewHeight, minZoom, maxZoom, pageSpacing, fitToPage);
        // zoomAnchorX is raised to the widest page's base width, which becomes the column width.
        for (Size size : this.pageSizes) {
            if (size.width > this.zoomAnchorX) {
                this.zoomAnchorX = size.width;
            }
        }
        this.zoomAnchorX *= 1.0f;
        // Centres the column: view 1000 and widest page 800 give 100; a column wider than the view
        // gives a negative start.
        this.scrollOffsetX = (viewWidth - ((int) this.zoomAnchorX)) / 2;
        int pageCount = this.document.getPageCount();
        this.pageOffsets = new int[pageCount];
        // Needs at least one page: pageOffsets[0] throws for an empty document.
        this.pageOffsets[0] = 0;
        for (int pageIndex = 1; pageIndex < pageCount; pageIndex++) {
            int[] offsets = this.pageOffsets;
            int previousIndex = pageIndex - 1;
            // Each page starts one page height plus spacing (pageSpacing) below the previous one.
            offsets[pageIndex] = offsets[previousIndex] + ((int) this.pageSizes.get(previousIndex).height) + pageSpacing;
        }
        int lastIndex = pageCount - 1;
        // Column height is the last page's top plus its height: pages 1000 high with spacing 20
        // give offsets 0, 1020 and 2040 and a height of 3040.
        this.zoomAnchorY = (this.pageOffsets[lastIndex] + this.pageSizes.get(lastIndex).height) * 1.0f;
        this.minZoom2 = this.zoomAnchorY;
        this.baseZoom = this.zoomAnchorX;
    }

    @Override
    public final void scrollToPage(int pageIndex, boolean animate) {
        // Scrolls so page pageIndex is vertically centred. A page taller than the view is centred
        // too, so its top is above the screen.
        int pageTop = getPageTop(pageIndex) + ((getPageHeight(pageIndex) - this.documentView.getHeight()) / 2);
        this.scroller.forceFinished(true);
        // The move is relative to the current origin: a page whose top is at 2000 in the view,
        // 1000 high in an 800 view, gives pageTop 2100 and ends with its top at -100.
        this.scroller.startScroll(this.scrollOffsetX, this.scrollOffsetY, 0, -pageTop, animate ? 200 : 0);
        ViewUtils.postInvalidateCompat(this.documentView);
    }

    @Override
    public final int getPageLeft(int pageIndex) {
        // Each page is centred within the column width at zoomScale and never starts left of the
        // column.
        return ((int) Math.max((this.zoomAnchorX - (this.pageSizes.get(pageIndex).width * this.zoomScale)) / 2.0f, 0.0f)) + this.scrollOffsetX;
    }

    @Override
    public final int getPageTop(int pageIndex) {
        // Only page heights scale and the gaps stay pageSpacing: with offset 2040, spacing 20 and
        // zoomScale 2, page 2 starts (2040 - 40) * 2 + 40 = 4040 below the origin.
        return this.scrollOffsetY + ((int) (((this.pageOffsets[pageIndex] - (this.pageSpacing * pageIndex)) * this.zoomScale) + (pageIndex * this.pageSpacing)));
    }

    @Override
    public final int getViewportWidth() {
        // The horizontal origin ranges from min(0, view - column) here to max(0, view - column) in
        // getMinScrollX: view 1000 and column 1500 give -500..0.
        return Math.min(0, this.viewWidth - ((int) this.zoomAnchorX));
    }

    @Override
    public final int getMinScrollX() {
        return Math.max(0, this.viewWidth - ((int) this.zoomAnchorX));
    }

    @Override
    public final int getViewportHeight() {
        // A column taller than the view ranges from viewHeight - height up to 0; a shorter one
        // uses its centred position for both bounds.
        return (int) (this.zoomAnchorY > ((float) this.viewHeight) ? this.viewHeight - this.zoomAnchorY : (this.viewHeight - this.zoomAnchorY) / 2.0f);
    }

    @Override
    public final int getMaxScrollY() {
        return (int) (this.zoomAnchorY > ((float) this.viewHeight) ? 0.0f : (this.viewHeight - this.zoomAnchorY) / 2.0f);
    }

    @Override
    public final int getPageIndexAt(int x, int y) {
        // Returns the first page while the column top is in view and the last page once the column
        // bottom is in view; otherwise it returns the page whose span contains y plus half the
        // view height.
        if (getPageTop(0) >= 0) {
            return 0;
        }
        if (getPageTop(this.pageOffsets.length - 1) + getPageHeight(this.pageOffsets.length - 1) <= this.viewHeight) {
            return this.pageOffsets.length - 1;
        }
        int centerY = y + (this.viewHeight / 2);
        if (centerY < getPageTop(0)) {
            return 0;
        }
        for (int pageIndex = 0; pageIndex < this.pageOffsets.length - 1; pageIndex++) {
            if (getPageTop(pageIndex) <= centerY && centerY < getPageTop(pageIndex + 1)) {
                return pageIndex;
            }
        }
        return this.pageOffsets.length - 1;
    }

    @Override
    public final boolean onScroll(int offsetX, int offsetY) {
        this.scroller.forceFinished(true);
        // A diagonal drag loses its horizontal part when the column fits the view width; the
        // deltas are negated because the origin moves opposite to the scroll.
        if (offsetX != 0 && offsetY != 0 && this.viewWidth >= this.zoomAnchorX) {
            offsetX = 0;
        }
        this.scroller.startScroll(this.scrollOffsetX, this.scrollOffsetY, -offsetX, -offsetY, 0);
        ViewUtils.postInvalidateCompat(this.documentView);
        return true;
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        // forcedStop, set when a pinch begins, blocks flings. Velocity is halved and negated, and
        // the bounds reach 200 past the scroll range on each side; when the column is narrower
        // than the view, x stays fixed.
        if (this.forcedStop) {
            return false;
        }
        this.scroller.forceFinished(true);
        if (this.viewWidth > this.zoomAnchorX) {
            if (velocityX != 0 && velocityY != 0) {
                velocityX = 0;
            }
            this.scroller.fling(this.scrollOffsetX, this.scrollOffsetY, (-velocityX) / 2, (-velocityY) / 2, this.scrollOffsetX, this.scrollOffsetX, getViewportHeight() - 200, getMaxScrollY() + 200);
        } else {
            this.scroller.fling(this.scrollOffsetX, this.scrollOffsetY, (-velocityX) / 2, (-velocityY) / 2, getViewportWidth() - 200, getMinScrollX() + 200, getViewportHeight() - 200, getMaxScrollY() + 200);
        }
        ViewUtils.postInvalidateCompat(this.documentView);
        return true;
    }

    @Override
    public final boolean onDoubleTap(int x, int y) {
        // The base class handles the tap first.
        if (super.onDoubleTap(x, y)) {
            return true;
        }
        // Zoomed in: zooms back to initialZoom, with focus x from interpolateOffset given the
        // column width divided by zoomScale, centred, and the current column span; focus y stays
        // at the tap.
        if (this.zoomScale != this.initialZoom) {
            this.scrollHelper.zoomTo(ZoomHelper.interpolateOffset((this.viewWidth - ((int) (this.zoomAnchorX / this.zoomScale))) / 2, ((this.viewWidth - ((int) (this.zoomAnchorX / this.zoomScale))) / 2) + ((int) (this.zoomAnchorX / this.zoomScale)), this.scrollOffsetX, this.scrollOffsetX + ((int) this.zoomAnchorX)), y, this.zoomScale, this.initialZoom);
            return true;
        }
        // Zooms in 2.5x with focus x clamped as in PagedLayout2.onDoubleTap: scrollOffsetX 100 at
        // zoom 1 gives minX 166.
        float newZoom = this.zoomScale * 2.5f;
        int minX = (int) (this.scrollOffsetX * (newZoom / (newZoom - 1.0f)));
        int maxX = this.viewWidth - minX;
        int focusX = minX >= maxX ? this.viewWidth / 2 : GeometryUtils.clamp(x, minX, maxX);
        this.scrollHelper.zoomTo(focusX, y, this.zoomScale, newZoom);
        return true;
    }

    @Override
    public final boolean onScaleBegin(float scale, float focusX, float focusY) {
        // Stops flings and records the page under the focus; the y passed is focusY less half the
        // view height, which getPageIndexAt adds back.
        this.forcedStop = true;
        this.pendingScroll = true;
        this.targetX = focusX;
        this.targetY = focusY;
        this.lastPage = getPageIndexAt(0, (-this.viewHeight) / 2 + (int) focusY);
        this.lastTouch.set(focusX, focusY);
        this.documentView.getPageTransformation(this.lastPage, this.matrix);
        MatrixUtils.mapPoint(this.lastTouch, this.matrix);
        return true;
    }

    @Override
    public final boolean onScale(float scaleFactor, float focusX, float focusY) {
        this.pendingScroll = true;
        float newZoom = GeometryUtils.clamp(this.zoomScale * scaleFactor, this.minZoom, this.maxZoom);
        if (newZoom == this.zoomScale) {
            return true;
        }
        // scaleChange is relative, so zoom 1 to 2 gives 2; three pages of 1000 with spacing 20
        // grow from 3040 to 3000 * 2 + 40 = 6040.
        float scaleChange = newZoom / this.zoomScale;
        this.zoomScale = newZoom;
        // Only the pages scale, the spacing between them stays the same.
        float pagesHeight = this.zoomAnchorY - ((this.documentView.getPageCount() - 1) * this.pageSpacing);
        this.zoomAnchorX *= scaleChange;
        this.zoomAnchorY = pagesHeight * scaleChange + (this.documentView.getPageCount() - 1) * this.pageSpacing;
        this.currentTouch.set(focusX, focusY);
        this.documentView.getPageTransformation(this.lastPage, this.matrix);
        MatrixUtils.mapPoint(this.currentTouch, this.matrix);
        // The focus shift since the gesture start, mapped back to pixels with y negated, is
        // applied as a zero-length scroll of the origin.
        int scrollDeltaX = (int) MatrixUtils.mapDistance(this.currentTouch.x - this.lastTouch.x, this.matrix);
        int scrollDeltaY = (int) (-MatrixUtils.mapDistance(this.currentTouch.y - this.lastTouch.y, this.matrix));
        this.scroller.forceFinished(true);
        this.scroller.startScroll(this.scrollOffsetX, this.scrollOffsetY, scrollDeltaX, scrollDeltaY, 0);
        // Every attached page view is measured and laid out again at the new zoom.
        int childCount = this.documentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PageLayout pageLayout = this.documentView.getChildPageLayout(i);
            measurePage(pageLayout, 1073741824, 1073741824);
            layoutPage(pageLayout);
            pageLayout.refreshRendering(false);
            ViewUtils.postInvalidateCompat(this.documentView);
        }
        return true;
    }

    @Override
    public final void centerContent(boolean animate) {
        // Centres only horizontally, and only when the column fits the view width; a wider column
        // is left where it is.
        if (this.zoomAnchorX <= this.viewWidth) {
            int centeredScrollX = (this.viewWidth - ((int) this.zoomAnchorX)) / 2;
            if (centeredScrollX != this.scrollOffsetX) {
                this.scroller.forceFinished(true);
                this.scroller.startScroll(this.scrollOffsetX, this.scrollOffsetY, centeredScrollX - this.scrollOffsetX, 0, animate ? 200 : 0);
                ViewUtils.postInvalidateCompat(this.documentView);
            }
        }
    }

    @Override
    public final RectF clampRect(RectF rect) {
        // Vertically the rect is kept within 0..column height, with its bottom aligned if it runs
        // past. Horizontally it is kept within the current page width, or centred on the page when
        // wider.
        RectF clampedRect = new RectF(rect);
        int pageWidth = getPageWidth(getCurrentPage());
        float shiftY = this.zoomAnchorY < clampedRect.bottom ? this.zoomAnchorY - clampedRect.bottom : -Math.min(clampedRect.top, 0.0f);
        float shiftX = pageWidth < rect.width() ? -(((int) ((rect.width() - pageWidth) / 2.0f)) + clampedRect.left) : -Math.min(clampedRect.left, Math.max(clampedRect.right - pageWidth, 0.0f));
        clampedRect.top += shiftY;
        clampedRect.bottom += shiftY;
        clampedRect.left += shiftX;
        clampedRect.right += shiftX;
        return clampedRect;
    }
}
