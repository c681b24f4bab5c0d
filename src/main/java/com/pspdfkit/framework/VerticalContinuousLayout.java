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

    public VerticalContinuousLayout(DocumentView documentView, int i, int i2, float f, float f2, int i3, boolean z) {
        super(documentView, i, i2, f, f2, i3, z);
        for (Size size : this.pageSizes) {
            // zoomAnchorX ends up as the widest page width, and it holds the content width from
            // here on.
            if (size.width > this.zoomAnchorX) {
                this.zoomAnchorX = size.width;
            }
        }
        this.zoomAnchorX *= 1.0f;
        // Content narrower than the view starts centred horizontally.
        this.scrollOffsetX = (i - ((int) this.zoomAnchorX)) / 2;
        int pageCount = this.document.getPageCount();
        this.pageOffsets = new int[pageCount];
        // Requires at least one page, since index 0 and pageCount-1 are read without a check.
        this.pageOffsets[0] = 0;
        for (int i4 = 1; i4 < pageCount; i4++) {
            int[] iArr = this.pageOffsets;
            int i5 = i4 - 1;
            // Each page starts one page height plus spacing (i3) below the previous one.
            iArr[i4] = iArr[i5] + ((int) this.pageSizes.get(i5).height) + i3;
        }
        int lastIndex = pageCount - 1;
        // The total content height, from the top of page 0 to the bottom of the last page.
        this.zoomAnchorY = (this.pageOffsets[lastIndex] + this.pageSizes.get(lastIndex).height) * 1.0f;
        this.minZoom2 = this.zoomAnchorY;
        this.baseZoom = this.zoomAnchorX;
    }

    @Override
    public final void scrollToPage(int i, boolean z) {
        // Scrolls so page i is vertically centred. A page taller than the view is centred too, so
        // its top is above the screen.
        int pageTop = getPageTop(i) + ((getPageBottom(i) - this.documentView.getHeight()) / 2);
        this.scroller.forceFinished(true);
        this.scroller.startScroll(this.scrollOffsetX, this.scrollOffsetY, 0, -pageTop, z ? 200 : 0);
        ViewUtils.postInvalidateCompat(this.documentView);
    }

    @Override
    public final int getPageLeft(int i) {
        return ((int) Math.max((this.zoomAnchorX - (this.pageSizes.get(i).width * this.zoomScale)) / 2.0f, 0.0f)) + this.scrollOffsetX;
    }

    @Override
    public final int getPageTop(int i) {
        // Only page heights scale, never the spacing. The spacing part is taken out of the offset,
        // the rest is scaled, and it is added back. For example, offset 1100 with spacing 100 at
        // page 1 and zoom 2 gives (1000·2)+100 = 2100.
        return this.scrollOffsetY + ((int) (((this.pageOffsets[i] - (this.pageSpacing * i)) * this.zoomScale) + (i * this.pageSpacing)));
    }

    @Override
    public final int getViewportWidth() {
        return Math.min(0, this.viewWidth - ((int) this.zoomAnchorX));
    }

    @Override
    public final int getMinScrollX() {
        return Math.max(0, this.viewWidth - ((int) this.zoomAnchorX));
    }

    @Override
    public final int getViewportHeight() {
        // Content taller than the view can scroll up until its bottom meets the view. Shorter
        // content is centred.
        return (int) (this.zoomAnchorY > ((float) this.viewHeight) ? this.viewHeight - this.zoomAnchorY : (this.viewHeight - this.zoomAnchorY) / 2.0f);
    }

    @Override
    public final int getMaxScrollY() {
        return (int) (this.zoomAnchorY > ((float) this.viewHeight) ? 0.0f : (this.viewHeight - this.zoomAnchorY) / 2.0f);
    }

    @Override
    public final int getPageIndexAt(int i, int i2) {
        // While page 0's top is still on screen, it is the current page. When the last page's
        // bottom is visible, the last page is current.
        if (getPageTop(0) >= 0) {
            return 0;
        }
        if (getPageTop(this.pageOffsets.length - 1) + getPageBottom(this.pageOffsets.length - 1) <= this.viewHeight) {
            return this.pageOffsets.length - 1;
        }
        // Otherwise, the page containing the vertical centre of the view wins.
        int i3 = i2 + (this.viewHeight / 2);
        if (i3 < getPageTop(0)) {
            return 0;
        }
        for (int i4 = 0; i4 < this.pageOffsets.length - 1; i4++) {
            if (getPageTop(i4) <= i3 && i3 < getPageTop(i4 + 1)) {
                return i4;
            }
        }
        return this.pageOffsets.length - 1;
    }

    @Override
    public final boolean onScroll(int i, int i2) {
        this.scroller.forceFinished(true);
        // A diagonal drag on content no wider than the view scrolls vertically only.
        if (i != 0 && i2 != 0 && this.viewWidth >= this.zoomAnchorX) {
            i = 0;
        }
        this.scroller.startScroll(this.scrollOffsetX, this.scrollOffsetY, -i, -i2, 0);
        ViewUtils.postInvalidateCompat(this.documentView);
        return true;
    }

    @Override
    public final boolean onFling(int i, int i2) {
        if (this.forcedStop) {
            return false;
        }
        this.scroller.forceFinished(true);
        if (this.viewWidth > this.zoomAnchorX) {
            if (i != 0 && i2 != 0) {
                i = 0;
            }
            // Fling speed is halved. The vertical limits allow 200px of overscroll, and the
            // horizontal limits do too when the content is wider than the view.
            this.scroller.fling(this.scrollOffsetX, this.scrollOffsetY, (-i) / 2, (-i2) / 2, this.scrollOffsetX, this.scrollOffsetX, getViewportHeight() - 200, getMaxScrollY() + 200);
        } else {
            this.scroller.fling(this.scrollOffsetX, this.scrollOffsetY, (-i) / 2, (-i2) / 2, getViewportWidth() - 200, getMinScrollX() + 200, getViewportHeight() - 200, getMaxScrollY() + 200);
        }
        ViewUtils.postInvalidateCompat(this.documentView);
        return true;
    }

    @Override
    public final boolean onDoubleTap(int i, int i2) {
        // A zoomable-rect hit from the base class takes priority.
        if (super.onDoubleTap(i, i2)) {
            return true;
        }
        if (this.zoomScale != this.initialZoom) {
            this.scrollHelper.zoomTo(ZoomHelper.interpolateOffset((this.viewWidth - ((int) (this.zoomAnchorX / this.zoomScale))) / 2, ((this.viewWidth - ((int) (this.zoomAnchorX / this.zoomScale))) / 2) + ((int) (this.zoomAnchorX / this.zoomScale)), this.scrollOffsetX, this.scrollOffsetX + ((int) this.zoomAnchorX)), i2, this.zoomScale, this.initialZoom);
            return true;
        }
        float f = this.zoomScale * 2.5f;
        int minX = (int) (this.scrollOffsetX * (f / (f - 1.0f)));
        int maxX = this.viewWidth - minX;
        int focusX = minX >= maxX ? this.viewWidth / 2 : GeometryUtils.clamp(i, minX, maxX);
        this.scrollHelper.zoomTo(focusX, i2, this.zoomScale, f);
        return true;
    }

    @Override
    public final boolean onScaleBegin(float f, float f2, float f3) {
        this.forcedStop = true;
        this.pendingScroll = true;
        this.targetX = f2;
        this.targetY = f3;
        // The pinch's page is found from the finger's Y, turned into the scroll coordinate that
        // getPageIndexAt centres on.
        this.lastPage = getPageIndexAt(0, (-this.viewHeight) / 2 + (int) f3);
        this.lastTouch.set(f2, f3);
        this.documentView.getPageTransformation(this.lastPage, this.matrix);
        MatrixUtils.mapPoint(this.lastTouch, this.matrix);
        return true;
    }

    @Override
    public final boolean onScale(float f, float f2, float f3) {
        this.pendingScroll = true;
        float clamp = GeometryUtils.clamp(this.zoomScale * f, this.minZoom, this.maxZoom);
        if (clamp == this.zoomScale) {
            return true;
        }
        float f5 = clamp / this.zoomScale;
        this.zoomScale = clamp;
        // Only the pages scale, the spacing between them stays the same.
        float pagesHeight = this.zoomAnchorY - ((this.documentView.getPageCount() - 1) * this.pageSpacing);
        // Widths scale fully. The height is rebuilt so the spacing stays the same, which keeps
        // getPageTop consistent.
        this.zoomAnchorX *= f5;
        this.zoomAnchorY = pagesHeight * f5 + (this.documentView.getPageCount() - 1) * this.pageSpacing;
        this.currentTouch.set(f2, f3);
        this.documentView.getPageTransformation(this.lastPage, this.matrix);
        MatrixUtils.mapPoint(this.currentTouch, this.matrix);
        int mapDistance = (int) MatrixUtils.mapDistance(this.currentTouch.x - this.lastTouch.x, this.matrix);
        int mapDistance2 = (int) (-MatrixUtils.mapDistance(this.currentTouch.y - this.lastTouch.y, this.matrix));
        this.scroller.forceFinished(true);
        this.scroller.startScroll(this.scrollOffsetX, this.scrollOffsetY, mapDistance, mapDistance2, 0);
        int childCount = this.documentView.getChildCount();
        // Every attached page is re-measured, since all of them change size together.
        for (int i = 0; i < childCount; i++) {
            PageLayout a = this.documentView.getChildPageLayout(i);
            measurePage(a, 1073741824, 1073741824);
            layoutPage(a);
            a.refreshRendering(false);
            ViewUtils.postInvalidateCompat(this.documentView);
        }
        return true;
    }

    @Override
    public final void centerContent(boolean z) {
        // Only content no wider than the view is re-centred. Wider content stays where it is.
        if (this.zoomAnchorX <= this.viewWidth) {
            int i = (this.viewWidth - ((int) this.zoomAnchorX)) / 2;
            if (i != this.scrollOffsetX) {
                this.scroller.forceFinished(true);
                this.scroller.startScroll(this.scrollOffsetX, this.scrollOffsetY, i - this.scrollOffsetX, 0, z ? 200 : 0);
                ViewUtils.postInvalidateCompat(this.documentView);
            }
        }
    }

    @Override
    public final RectF clampRect(RectF rectF) {
        RectF rectF2 = new RectF(rectF);
        int pageWidth = getPageWidth(getCurrentPage());
        // The rect is moved up if it runs below the content, or down if it starts above it.
        // Horizontally it uses the current page's width like the base class.
        float height = this.zoomAnchorY < rectF2.bottom ? this.zoomAnchorY - rectF2.bottom : -Math.min(rectF2.top, 0.0f);
        float width = pageWidth < rectF.width() ? -(((int) ((rectF.width() - pageWidth) / 2.0f)) + rectF2.left) : -Math.min(rectF2.left, Math.max(rectF2.right - pageWidth, 0.0f));
        rectF2.top += height;
        rectF2.bottom += height;
        rectF2.left += width;
        rectF2.right += width;
        return rectF2;
    }
}
