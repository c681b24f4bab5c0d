package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.Size;

/**
 * Single-page layout. Only the current page is drawn at the live zoom and offset. Every other page
 * uses initialZoom and is centred inside its own slot.
 */
abstract class PagedLayout2 extends FitPageLayout {
    int currentPage = 0;
    int offsetX;
    int offsetY;
    OverScroller overScroller;
    private int previousPage = 0;
    Scroller scroller;
    int savedScrollX;
    int savedScrollY;
    private boolean animating = false;
    private boolean zoomGesture = false;
    boolean dragging;
    boolean interactive = true;
    float zoom;
    /**
     * The pinch focus at gesture start, mapped into page coordinates. onScale measures movement
     * from this point.
     */
    private final PointF focusOrigin = new PointF();
    private final PointF focusPoint = new PointF();
    private final Matrix matrix = new Matrix();
    private ZoomHelper zoomHelper;

    PagedLayout2(DocumentView documentView, int i, int i2, float f, float f2, int i3, boolean z) {
        super(documentView, i, i2, f, f2, i3, z);
        Context context = documentView.getContext();
        this.overScroller = new OverScroller(context, new LinearInterpolator());
        this.scroller = new Scroller(context, new LinearInterpolator());
        this.zoomHelper = new ZoomHelper(documentView, this);
    }

    @Override
    public void measurePage(PageLayout pageLayout, int i, int i2) {
        int i3 = pageLayout.getState().pageIndex;
        pageLayout.measure(View.MeasureSpec.makeMeasureSpec(getPageWidth(i3), i), View.MeasureSpec.makeMeasureSpec(getPageBottom(i3), i2));
    }

    @Override
    public void layoutPage(PageLayout pageLayout) {
        int i = pageLayout.getState().pageIndex;
        int pageLeft = getPageLeft(i);
        int pageTop = getPageTop(i);
        pageLayout.layout(pageLeft, pageTop, getPageWidth(i) + pageLeft, getPageBottom(i) + pageTop);
    }

    @Override
    public int getPageBottom(int i) {
        // For the current page the live zoom applies, for all others initialZoom. Changing
        // currentPage therefore changes the size of both the old and the new page.
        return (int) ((i == this.currentPage ? this.pageSizes.get(i).height * this.zoom : this.pageSizes.get(i).height * this.initialZoom));
    }

    public int getPageWidth(int i) {
        return (int) ((i == this.currentPage ? this.pageSizes.get(i).width * this.zoom : this.pageSizes.get(i).width * this.initialZoom));
    }

    @Override
    public int getPageLeft(int i) {
        // The current page sits at offsetX. Any other page is centred horizontally, and the offset
        // is floored at 0 so a page wider than the view starts at its left edge.
        return (i == this.currentPage ? this.offsetX : (int) Math.max((this.viewWidth - (this.pageSizes.get(i).width * this.initialZoom)) / 2.0f, 0.0f)) + getPageStartX(i);
    }

    @Override
    public int getPageTop(int i) {
        return (i == this.currentPage ? this.offsetY : (int) Math.max((this.viewHeight - (this.pageSizes.get(i).height * this.initialZoom)) / 2.0f, 0.0f)) + getPageStartY(i);
    }

    @Override
    public Size getPageSize(int i) {
        return this.pageSizes.get(i);
    }

    @Override
    public float getPageZoom(int i) {
        return this.currentPage == i ? this.zoom : this.initialZoom;
    }

    @Override
    public boolean onDown() {
        this.dragging = false;
        // animating is set here and cleared by setSmoothScrolling(true) or a double tap. While it
        // is true, centerContent does nothing, so a press never snaps mid-gesture.
        this.animating = true;
        this.overScroller.forceFinished(true);
        this.savedScrollX = this.documentView.getScrollX();
        this.savedScrollY = this.documentView.getScrollY();
        return true;
    }

    @Override
    public boolean onScroll(int i, int i2) {
        return false;
    }

    @Override
    public boolean onFling(int i, int i2) {
        return false;
    }

    @Override
    public void setSmoothScrolling(boolean z) {
        if (z) {
            // A zoom animation still running keeps zoomGesture true. This keeps isZoomedIn from
            // clamping the offsets it is driving.
            if (!this.zoomHelper.animating) {
                this.zoomGesture = false;
            }
            this.animating = false;
        }
    }

    @Override
    public boolean isInteracting() {
        return this.animating;
    }

    @Override
    public boolean onDoubleTap(int i, int i2) {
        if (!this.interactive) {
            return false;
        }
        this.animating = false;
        PageLayout b = this.documentView.getPageLayout(this.currentPage);
        // Only at the initial zoom does a double tap try to zoom to a zoomable rect under the
        // finger. The tap is turned into page coordinates first.
        if (b != null && this.zoom == this.initialZoom) {
            RectF a = b.getZoomableRectAt(this.documentView.getScrollX() + i - getPageLeft(this.currentPage), this.documentView.getScrollY() + i2 - getPageTop(this.currentPage));
            if (a != null) {
                setBoundsForPage(a, this.currentPage);
                return true;
            }
        }
        if (this.zoom != this.initialZoom) {
            float f = this.pageSizes.get(this.currentPage).width;
            float f2 = this.pageSizes.get(this.currentPage).height;
            int i3 = this.offsetX;
            int i4 = this.offsetY;
            float f3 = (this.viewWidth - f) / 2.0f;
            float f4 = (this.viewHeight - f2) / 2.0f;
            // Zooming back out: horizontally, and vertically when the page fits the view, the
            // focus is chosen so the page lands centred. A page taller than the view keeps the
            // tap's Y.
            this.zoomHelper.zoomTo(ZoomHelper.interpolateOffset((int) f3, (int) (f + f3), i3, (int) (i3 + (f * this.zoom))), f2 > ((float) this.viewHeight) ? i2 : ZoomHelper.interpolateOffset((int) f4, (int) (f4 + f2), i4, (int) (i4 + (f2 * this.zoom))), this.zoom, this.initialZoom);
        } else {
            // Zooming in by 2.5x. The focus is clamped so the page edges do not pull inside the
            // view. f5/(f5-1) is the factor that keeps an edge at offset x fixed, e.g. zoom 1
            // gives f5 = 2.5 and factor 2.5/1.5 ≈ 1.67. If the allowed range is empty, the view
            // centre is used instead.
            float f5 = this.zoom * 2.5f;
            float f6 = f5 / (f5 - 1.0f);
            int minX = (int) (this.offsetX * f6);
            int maxX = this.viewWidth - minX;
            int focusX = minX >= maxX ? this.viewWidth / 2 : GeometryUtils.clamp(i, minX, maxX);
            int minY = (int) (this.offsetY * f6);
            int maxY = this.viewHeight - minY;
            int focusY = minY >= maxY ? this.viewHeight / 2 : GeometryUtils.clamp(i2, minY, maxY);
            this.zoomHelper.zoomTo(focusX, focusY, this.zoom, f5);
        }
        return true;
    }

    @Override
    public boolean isZoomedIn() {
        // This is the per-frame step. A page-to-page overScroller animation runs first, clamped to
        // the scroll range, and only after it ends does the in-page scroller move offsetX/offsetY.
        if (this.overScroller.computeScrollOffset()) {
            int clamp = GeometryUtils.clamp(this.overScroller.getCurrX(), 0, getMinScrollX());
            int clamp2 = GeometryUtils.clamp(this.overScroller.getCurrY(), 0, getMaxScrollY());
            this.documentView.scrollTo(clamp, clamp2);
            this.documentView.notifyPageChanged(getPageIndexAt(clamp, clamp2));
            return true;
        }
        int pageIndexAt = getPageIndexAt(this.documentView.getScrollX(), this.documentView.getScrollY());
        boolean scrollToPageInternal = scrollToPageInternal(pageIndexAt, false, true);
        this.interactive = scrollToPageInternal;
        // The page under the viewport changed once the scroll settled. The current page switches,
        // which resets zoom, and this frame ends without moving offsets.
        if (scrollToPageInternal && this.currentPage != pageIndexAt) {
            setCurrentPage2(pageIndexAt);
            this.documentView.refreshPages();
            ViewUtils.postInvalidateCompat(this.documentView);
            return false;
        }
        this.documentView.refreshPages();
        if (this.scroller.computeScrollOffset() && this.interactive) {
            // During a pinch the offsets follow the gesture unclamped. Otherwise they are clamped
            // so the page either stays centred or covers the view.
            if (this.zoomGesture) {
                this.offsetX = this.scroller.getCurrX();
                this.offsetY = this.scroller.getCurrY();
            } else {
                this.offsetX = GeometryUtils.clamp(this.scroller.getCurrX(), getMinScrollX2(), getMaxScrollX());
                this.offsetY = GeometryUtils.clamp(this.scroller.getCurrY(), getMinScrollY(), getMaxScrollY2());
            }
            PageLayout b = this.documentView.getPageLayout(this.currentPage);
            if (b != null) {
                layoutPage(b);
            }
            return true;
        }
        return false;
    }

    @Override
    public void stopAnimation() {
        centerContent(true);
    }

    @Override
    public void centerContent(boolean z) {
        if (this.animating) {
            return;
        }
        boolean scrollToPageInternal = scrollToPageInternal(getPageIndexAt(this.documentView.getScrollX(), this.documentView.getScrollY()), true, z);
        this.interactive = scrollToPageInternal;
        centerPage(!this.zoomGesture, z);
    }

    @Override
    public boolean onScaleBegin(float f, float f2, float f3) {
        this.dragging = true;
        // A pinch is accepted only when the view is scrolled exactly to the current page's start.
        // The result becomes zoomGesture.
        boolean scrollToPageInternal = scrollToPageInternal(this.currentPage, false, true);
        this.zoomGesture = scrollToPageInternal;
        this.focusOrigin.set(f2, f3);
        this.documentView.getPageTransformation(this.currentPage, this.matrix);
        MatrixUtils.mapPoint(this.focusOrigin, this.matrix);
        return scrollToPageInternal;
    }

    @Override
    public boolean onScale(float f, float f2, float f3) {
        // A scale step that hits the zoom limits is absorbed without relayout.
        float clamp = GeometryUtils.clamp(this.zoom * f, this.minZoom, this.maxZoom);
        if (clamp == this.zoom) {
            return true;
        }
        this.zoom = clamp;
        this.focusPoint.set(f2, f3);
        this.documentView.getPageTransformation(this.currentPage, this.matrix);
        MatrixUtils.mapPoint(this.focusPoint, this.matrix);
        // The Y distance is negated, matching the sign the scroller gives to offsetY.
        int mapDistance = (int) MatrixUtils.mapDistance(this.focusPoint.x - this.focusOrigin.x, this.matrix);
        int mapDistance2 = (int) (-MatrixUtils.mapDistance(this.focusPoint.y - this.focusOrigin.y, this.matrix));
        PageLayout b = this.documentView.getPageLayout(this.currentPage);
        if (b != null) {
            measurePage(b, 1073741824, 1073741824);
            layoutPage(b);
            b.refreshRendering(false);
            ViewUtils.postInvalidateCompat(this.documentView);
        }
        // With a zero duration the scroller jumps straight to the shifted offset. isZoomedIn
        // applies it on the next frame.
        this.scroller.startScroll(this.offsetX, this.offsetY, mapDistance, mapDistance2, 0);
        return true;
    }

    @Override
    public void setZoom(float f) {
        this.zoomGesture = false;
        PageLayout b = this.documentView.getPageLayout(this.currentPage);
        if (b != null) {
            b.refreshRendering(true);
        }
        // Posted so re-centering runs after the current zoom step finishes. animating must be
        // false by then, or centerContent returns early.
        this.documentView.post(new Runnable() {
            @Override
            public final void run() {
                PagedLayout2.this.stopAnimation();
            }
        });
    }

    @Override
    public void scrollToPosition(int i, int i2, int i3) {
        // Moves the offsets so the point (i, i2) lands at the centre of the view.
        this.scroller.startScroll(this.offsetX, this.offsetY, (this.viewWidth / 2) + (-i), (-i2) + (this.viewHeight / 2), i3);
        ViewCompat.postInvalidateOnAnimation(this.documentView);
    }

    @Override
    public void scrollAndZoomTo(int i, int i2, int i3, float f, long j) {
        animateZoomTo(i, i2, i3, this.zoom * f, j);
    }

    @Override
    protected final void scrollAndZoomToWithDuration(final int x, final int y, final int pageIndex, final float targetZoom, final long duration, long delay) {
        if (this.currentPage != pageIndex) {
            scrollToPage(pageIndex, false);
        } else {
            // No page change means nothing has to settle, so the zoom starts at once.
            delay = 0L;
        }
        this.documentView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                PointF point = new PointF(x, y);
                MatrixUtils.transformPoint(point, PagedLayout2.this.getPageMatrix(pageIndex, null));
                float scale = targetZoom / PagedLayout2.this.zoom;
                // The target rect is the viewport at the new scale, centred on the mapped point.
                // For example, a 1000px view at scale 2 gives a 500px-wide rect.
                int width = (int) (PagedLayout2.this.viewWidth / scale);
                int height = (int) (PagedLayout2.this.viewHeight / scale);
                float halfWidth = width / 2;
                float halfHeight = height / 2;
                RectF rectF = new RectF(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight);
                PagedLayout2.this.animateToRectInternal(rectF, pageIndex, duration);
            }
        }, delay);
    }

    @Override
    public void animateToRect(RectF rectF, int i, long j) {
        int delay = 0;
        if (this.currentPage != i) {
            scrollToPage(i, false);
            // Waits for the 200 ms page scroll (see scrollToPage) before reading the page matrix.
            delay = 500;
        }
        final RectF rectF2 = rectF;
        final int i2 = i;
        final long j3 = j;
        this.documentView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                RectF rectF3 = new RectF();
                MatrixUtils.transformRect(rectF2, rectF3, PagedLayout2.this.getPageMatrix(i2, null));
                PagedLayout2.this.animateToRectInternal(rectF3, i2, j3);
            }
        }, delay);
    }

    @Override
    protected final void animateToRectInternal(RectF rectF, int i, long j) {
        zoomToRectInternal(rectF, this.currentPage, j, true);
    }

    @Override
    protected final void setBounds(RectF rectF) {
        zoomToRectInternal(rectF, this.currentPage, 0L, false);
    }

    private void zoomToRectInternal(RectF rectF, int i, long j, boolean z) {
        RectF rectF2 = new RectF(0.0f, 0.0f, this.viewWidth, this.viewHeight);
        // The rect arrives page-relative and is shifted into view coordinates by the current
        // offsets. This changes the caller's RectF in place.
        rectF.left += this.offsetX;
        rectF.right += this.offsetX;
        rectF.top += this.offsetY;
        rectF.bottom += this.offsetY;
        if (z) {
            // The allowed area starts at a negative offset if the page is scrolled past the view's
            // origin. It covers at least the whole view.
            int min = Math.min(this.offsetX, 0);
            int min2 = Math.min(this.offsetY, 0);
            RectFUtil.clampRectInside(rectF, new RectF(min, min2, Math.max(getPageWidth(i), this.viewWidth), Math.max(getPageBottom(i), this.viewHeight)));
        }
        this.zoomHelper.animateToRect(rectF2, rectF, this.zoom, j);
    }

    @Override
    protected final void setBoundsForPage(RectF rectF, int i) {
        int a = ZoomHelper.interpolateOffset((int) rectF.left + this.offsetX, (int) rectF.right + this.offsetX, 0, this.viewWidth);
        // The target zoom fits the rect width to the view width. rectF.width() of 0 gives an
        // infinite zoom.
        this.zoomHelper.zoomTo(a, ZoomHelper.interpolateOffset((int) rectF.top + this.offsetY, (int) rectF.bottom + this.offsetY, 0, this.viewHeight), this.zoom, this.zoom * this.viewWidth / rectF.width());
    }

    private boolean scrollToPageInternal(int i, boolean z, boolean z2) {
        // Returns true only when the view is already scrolled exactly to page i. Otherwise, when z
        // is set, it animates the overScroller there.
        int pageStartX = getPageStartX(i) - this.documentView.getScrollX();
        int pageStartY = getPageStartY(i) - this.documentView.getScrollY();
        if (pageStartX == 0 && pageStartY == 0) {
            return true;
        }
        if (z) {
            this.overScroller.startScroll(this.documentView.getScrollX(), this.documentView.getScrollY(), pageStartX, pageStartY, z2 ? 200 : 0);
            ViewUtils.postInvalidateCompat(this.documentView);
        }
        return false;
    }

    final boolean snapToCenter() {
        return centerPage(false, true);
    }

    private boolean centerPage(boolean z, boolean z2) {
        int i = (int) (this.pageSizes.get(this.currentPage).width * this.zoom);
        int i2 = (int) (this.pageSizes.get(this.currentPage).height * this.zoom);
        int i3 = this.offsetX;
        int i4 = this.offsetY;
        // A page that fits in an axis is centred on that axis. A larger page keeps its offset, and
        // the clamps elsewhere hold it in range.
        int i5 = i <= this.viewWidth ? (this.viewWidth - i) / 2 : i3;
        int i6 = i2 <= this.viewHeight ? (this.viewHeight - i2) / 2 : i4;
        // The 0.01 margin keeps float rounding at initialZoom from counting as zoomed out.
        if (this.zoom + 0.01f < this.initialZoom) {
            // Zoomed out below the initial zoom: animate back to the page bounds.
            if (z) {
                RectF a = this.document.getPageSize(this.currentPage).toRect();
                // Without fitToPage, the target is a 2px-high strip across the page at the
                // vertical centre of the visible rect. Only the width then decides the zoom.
                animateToRect(!this.fitToPage ? new RectF(a.left, (getVisibleRect().bottom + getVisibleRect().top) / 2.0f + 1.0f, a.right,
                        (getVisibleRect().bottom + getVisibleRect().top) / 2.0f - 1.0f) : a, this.currentPage, z2 ? 200L : 0L);
            }
            return false;
        } else if (i3 == i5 && i4 == i6) {
            return true;
        } else {
            if (z) {
                this.scroller.startScroll(i3, i4, i5 - i3, i6 - i4, z2 ? 200 : 0);
                ViewUtils.postInvalidateCompat(this.documentView);
            }
            return false;
        }
    }

    final int getMinScrollX2() {
        int i = (int) (this.pageSizes.get(this.currentPage).width * this.zoom);
        return Math.min(this.viewWidth - i, 0);
    }

    final int getMaxScrollX() {
        int i = (int) (this.pageSizes.get(this.currentPage).width * this.zoom);
        return Math.max(this.viewWidth - i, 0);
    }

    final int getMinScrollY() {
        int i = (int) (this.pageSizes.get(this.currentPage).height * this.zoom);
        return Math.min(this.viewHeight - i, 0);
    }

    final int getMaxScrollY2() {
        int i = (int) (this.pageSizes.get(this.currentPage).height * this.zoom);
        return Math.max(this.viewHeight - i, 0);
    }

    @Override
    public void setCurrentPage(int i) {
        // Jumps of up to two pages animate, and longer ones jump at once.
        scrollToPage(i, Math.abs(i - this.currentPage) <= 2);
    }

    @Override
    public void scrollToPage(int i, boolean z) {
        setCurrentPage2(i);
        if (!scrollToPageInternal(i, false, true)) {
            int currX = this.overScroller.getCurrX();
            int currY = this.overScroller.getCurrY();
            int clamp = GeometryUtils.clamp(getPageStartX(i), 0, getMinScrollX());
            int clamp2 = GeometryUtils.clamp(getPageStartY(i), 0, getMaxScrollY());
            this.overScroller.startScroll(currX, currY, clamp - currX, clamp2 - currY, z ? 200 : 0);
            ViewUtils.postInvalidateCompat(this.documentView);
            return;
        }
        centerPage(true, true);
    }

    final void setCurrentPage2(int i) {
        // -1 is treated as page 0.
        if (i == -1) {
            i = 0;
        }
        // Reset the zoom and re-layout the previously current page.
        this.zoom = this.initialZoom;
        // Computed before currentPage changes, so the new page's centred position at initialZoom
        // becomes its offset.
        this.offsetX = getPageLeft(i) - getPageStartX(i);
        this.offsetY = getPageTop(i) - getPageStartY(i);
        this.currentPage = i;
        // previousPage is re-laid out after currentPage changes, so it drops back to initialZoom
        // and its centred slot.
        PageLayout b = this.documentView.getPageLayout(this.previousPage);
        if (b != null) {
            measurePage(b, 1073741824, 1073741824);
            layoutPage(b);
        }
        this.previousPage = this.currentPage;
    }

    @Override
    public int getCurrentPage() {
        return this.currentPage;
    }

    @Override
    public boolean isMoving() {
        return this.zoomGesture;
    }

    @Override
    public RectF getViewRect() {
        RectF rectF = new RectF();
        int currentPage = getCurrentPage();
        rectF.left = this.documentView.getScrollX() - getPageLeft(currentPage);
        rectF.top = this.documentView.getScrollY() - getPageTop(currentPage);
        rectF.right = rectF.left + this.viewWidth;
        rectF.bottom = rectF.top + this.viewHeight;
        return rectF;
    }

    @Override
    public RectF clampRect(RectF rectF) {
        RectF rectF2 = new RectF(rectF);
        int pageBottom = getPageBottom(getCurrentPage());
        int pageWidth = getPageWidth(getCurrentPage());
        float f = pageBottom;
        // If the rect is taller than the page, it is centred on the page. Otherwise it is moved
        // back inside the page bounds, top first.
        float rectFCenterY = rectF.height() > f ? -(((int) ((rectF.height() - f) / 2.0f)) + rectF2.top) : -Math.min(rectF2.top, Math.max(rectF.bottom - f, 0.0f));
        float f2 = pageWidth;
        float rectFCenterX = rectF.width() > f2 ? -(((int) ((rectF.width() - f2) / 2.0f)) + rectF2.left) : -Math.min(rectF2.left, Math.max(rectF.right - f2, 0.0f));
        rectF2.top += rectFCenterY;
        rectF2.bottom += rectFCenterY;
        rectF2.left += rectFCenterX;
        rectF2.right += rectFCenterX;
        return rectF2;
    }

    @Override
    public void restoreState(ViewState viewState) {
        final ViewState viewState2 = viewState;
        scrollToPage(viewState.page, false);
        this.documentView.post(new Runnable() {
            @Override
            public final void run() {
                PointF rectFCenter = RectFUtil.getRectCenter(viewState2.bounds);
                MatrixUtils.transformPoint(rectFCenter, PagedLayout2.this.getPageMatrix(viewState2.page, null));
                // The viewport size in page units at the saved zoom, centred on the saved bounds'
                // centre. Posted so scrollToPage has applied first.
                int i = (int) (PagedLayout2.this.viewWidth / viewState2.zoom);
                int i2 = (int) (PagedLayout2.this.viewHeight / viewState2.zoom);
                RectF rectF = new RectF(rectFCenter.x - (i / 2), rectFCenter.y - (i2 / 2), rectFCenter.x + (i / 2), rectFCenter.y + (i2 / 2));
                PagedLayout2.this.setBounds(PagedLayout2.this.clampRect(rectF));
            }
        });
    }

    /**
     * The default places every page at the origin. Subclasses spread the pages out.
     */
    public int getPageStartX(int i) {
        return 0;
    }

    @Override
    public int getPageIndexAt(int i, int i2) {
        return 0;
    }

    public int getPageStartY(int i) {
        return 0;
    }

    @Override
    public int getMinScrollX() {
        return 0;
    }

    @Override
    public int getMaxScrollY() {
        return 0;
    }
}
