/*
 * Shows one page at a time: the current page is drawn at zoom and placed at offsetX/offsetY inside
 * its slot, while every other page is drawn at initialZoom and centred. Two animators split the
 * work: overScroller moves the document view's scroll between page slots, and scroller moves
 * offsetX/offsetY when panning or zooming inside the current page. isZoomedIn is the per-frame
 * step that advances both, makes another page current once the scroll rests on its slot, and lays
 * the current page out again. A pinch is accepted only when the scroll sits exactly on the current
 * page's slot, and double taps are ignored while interactive is false. currentPage is assigned
 * only in setCurrentPage2, which resets zoom, so zoom never carries over to another page.
 */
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

abstract class PagedLayout2 extends FitPageLayout {
    /**
     * Index of the only page drawn at zoom and offsetX/offsetY; getPageWidth, getPageLeft and the
     * other page getters switch on it.
     */
    int currentPage = 0;
    /**
     * Top-left of the current page relative to its slot origin (getPageStartX/getPageStartY); set
     * by setCurrentPage2 and moved by scroller.
     */
    int offsetX;
    int offsetY;
    /**
     * Animates the document view's scroll between page slots; isZoomedIn reads its position back
     * and applies it.
     */
    OverScroller overScroller;
    private int previousPage = 0;
    /**
     * Animates offsetX/offsetY within the current page; onScale drives it with zero-length
     * scrolls.
     */
    Scroller scroller;
    int savedScrollX;
    int savedScrollY;
    /**
     * True from onDown until setSmoothScrolling(true) or a double tap; while true, centerContent
     * returns at once and isInteracting reports true.
     */
    private boolean animating = false;
    /**
     * Set when a pinch starts with the scroll on the current page; while set, isZoomedIn applies
     * scroller positions unclamped and centerContent starts no centring scroll.
     */
    private boolean zoomGesture = false;
    boolean dragging;
    /**
     * Becomes false whenever the scroll is not exactly on a page slot; double taps are then
     * ignored and scroller steps are not applied.
     */
    boolean interactive = true;
    float zoom;
    /**
     * Pinch focus at gesture start, mapped through the current page's transformation; onScale
     * measures the focus shift from it.
     */
    private final PointF focusOrigin = new PointF();
    private final PointF focusPoint = new PointF();
    private final Matrix matrix = new Matrix();
    private ZoomHelper zoomHelper;

    PagedLayout2(DocumentView documentView, int viewWidth, int viewHeight, float minZoom, float maxZoom, int pageSpacing, boolean fitToPage) {
        super(documentView, viewWidth, viewHeight, minZoom, maxZoom, pageSpacing, fitToPage);
        Context context = documentView.getContext();
        this.overScroller = new OverScroller(context, new LinearInterpolator());
        this.scroller = new Scroller(context, new LinearInterpolator());
        this.zoomHelper = new ZoomHelper(documentView, this);
    }

    @Override
    public void measurePage(PageLayout pageLayout, int widthSpec, int heightSpec) {
        // Sizes the page view to its current pixel size; the two spec arguments are used as the
        // measure-spec modes, not as sizes.
        int pageIndex = pageLayout.getState().pageIndex;
        pageLayout.measure(View.MeasureSpec.makeMeasureSpec(getPageWidth(pageIndex), widthSpec), View.MeasureSpec.makeMeasureSpec(getPageHeight(pageIndex), heightSpec));
    }

    @Override
    public void layoutPage(PageLayout pageLayout) {
        int pageIndex = pageLayout.getState().pageIndex;
        int pageLeft = getPageLeft(pageIndex);
        int pageTop = getPageTop(pageIndex);
        pageLayout.layout(pageLeft, pageTop, getPageWidth(pageIndex) + pageLeft, getPageHeight(pageIndex) + pageTop);
    }

    @Override
    public int getPageHeight(int pageIndex) {
        // Only the current page uses zoom, every other page uses initialZoom; the product is
        // truncated, so 1000.9 gives 1000.
        return (int) ((pageIndex == this.currentPage ? this.pageSizes.get(pageIndex).height * this.zoom : this.pageSizes.get(pageIndex).height * this.initialZoom));
    }

    public int getPageWidth(int pageIndex) {
        return (int) ((pageIndex == this.currentPage ? this.pageSizes.get(pageIndex).width * this.zoom : this.pageSizes.get(pageIndex).width * this.initialZoom));
    }

    @Override
    public int getPageLeft(int pageIndex) {
        // A non-current page is centred at initialZoom and never starts left of its slot: view
        // 1000 and page 800 give 100, while page 1200 gives max(-100, 0) = 0. getPageTop does the
        // same vertically.
        return (pageIndex == this.currentPage ? this.offsetX : (int) Math.max((this.viewWidth - (this.pageSizes.get(pageIndex).width * this.initialZoom)) / 2.0f, 0.0f)) + getPageStartX(pageIndex);
    }

    @Override
    public int getPageTop(int pageIndex) {
        return (pageIndex == this.currentPage ? this.offsetY : (int) Math.max((this.viewHeight - (this.pageSizes.get(pageIndex).height * this.initialZoom)) / 2.0f, 0.0f)) + getPageStartY(pageIndex);
    }

    @Override
    public Size getPageSize(int pageIndex) {
        // Returns the base size from FitPageLayout, with no zoom applied.
        return this.pageSizes.get(pageIndex);
    }

    @Override
    public float getPageZoom(int pageIndex) {
        return this.currentPage == pageIndex ? this.zoom : this.initialZoom;
    }

    @Override
    public boolean onDown() {
        // Stops a page-to-page scroll in progress and marks a touch as active until
        // setSmoothScrolling(true).
        this.dragging = false;
        this.animating = true;
        this.overScroller.forceFinished(true);
        this.savedScrollX = this.documentView.getScrollX();
        this.savedScrollY = this.documentView.getScrollY();
        return true;
    }

    @Override
    public boolean onScroll(int offsetX, int offsetY) {
        // Drags and flings are not handled by this layout and report false.
        return false;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        return false;
    }

    @Override
    public void setSmoothScrolling(boolean enabled) {
        // Only enabling ends the touch state; zoomGesture is kept while the zoom helper is still
        // animating, so isZoomedIn keeps applying offsets unclamped.
        if (enabled) {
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
    public boolean onDoubleTap(int x, int y) {
        // Ignored while the scroll is not on a page slot.
        if (!this.interactive) {
            return false;
        }
        this.animating = false;
        PageLayout pageLayout = this.documentView.getPageLayout(this.currentPage);
        // At initial zoom, a tap on a zoomable area zooms to that area; the tap becomes page-local
        // by adding the scroll and subtracting the page origin.
        if (pageLayout != null && this.zoom == this.initialZoom) {
            RectF zoomableRect = pageLayout.getZoomableRectAt(this.documentView.getScrollX() + x - getPageLeft(this.currentPage), this.documentView.getScrollY() + y - getPageTop(this.currentPage));
            if (zoomableRect != null) {
                setBoundsForPage(zoomableRect, this.currentPage);
                return true;
            }
        }
        // Zoomed in: animate back to initialZoom. The horizontal focus comes from
        // interpolateOffset, given the page span when centred and its current span; a page taller
        // than the view keeps the tap's y as the vertical focus.
        if (this.zoom != this.initialZoom) {
            float pageWidth = this.pageSizes.get(this.currentPage).width;
            float pageHeight = this.pageSizes.get(this.currentPage).height;
            int pageLeft = this.offsetX;
            int pageTop = this.offsetY;
            float centeredLeft = (this.viewWidth - pageWidth) / 2.0f;
            float centeredTop = (this.viewHeight - pageHeight) / 2.0f;
            this.zoomHelper.zoomTo(ZoomHelper.interpolateOffset((int) centeredLeft, (int) (pageWidth + centeredLeft), pageLeft, (int) (pageLeft + (pageWidth * this.zoom))), pageHeight > ((float) this.viewHeight) ? y : ZoomHelper.interpolateOffset((int) centeredTop, (int) (centeredTop + pageHeight), pageTop, (int) (pageTop + (pageHeight * this.zoom))), this.zoom, this.initialZoom);
        } else {
            // Zooming in by 2.5x. The focus is clamped so the page edges do not pull inside the
            // view. targetZoom/(targetZoom-1) is the factor that keeps an edge at offset x fixed,
            // e.g. zoom 1 gives targetZoom = 2.5 and factor 2.5/1.5 ≈ 1.67. If the allowed range
            // is empty, the view centre is used instead.
            float targetZoom = this.zoom * 2.5f;
            float edgeFactor = targetZoom / (targetZoom - 1.0f);
            int minX = (int) (this.offsetX * edgeFactor);
            int maxX = this.viewWidth - minX;
            // Example: offsetX 100, view width 1000 and zoom 1 give minX 166 and maxX 834, so a
            // tap at x 50 zooms around 166; offsetX 600 gives minX 1000 ≥ maxX 0, so the centre
            // 500 is used.
            int focusX = minX >= maxX ? this.viewWidth / 2 : GeometryUtils.clamp(x, minX, maxX);
            int minY = (int) (this.offsetY * edgeFactor);
            int maxY = this.viewHeight - minY;
            int focusY = minY >= maxY ? this.viewHeight / 2 : GeometryUtils.clamp(y, minY, maxY);
            this.zoomHelper.zoomTo(focusX, focusY, this.zoom, targetZoom);
        }
        return true;
    }

    @Override
    public boolean isZoomedIn() {
        // Per-frame animation step; it returns true while something still moves. A running
        // overScroller first scrolls the document view, clamped to 0..getMinScrollX() and
        // 0..getMaxScrollY(), and reports the page at that position.
        if (this.overScroller.computeScrollOffset()) {
            int scrollX = GeometryUtils.clamp(this.overScroller.getCurrX(), 0, getMinScrollX());
            int scrollY = GeometryUtils.clamp(this.overScroller.getCurrY(), 0, getMaxScrollY());
            this.documentView.scrollTo(scrollX, scrollY);
            this.documentView.notifyPageChanged(getPageIndexAt(scrollX, scrollY));
            return true;
        }
        // Once the scroll rests, interactive records whether it sits exactly on a page slot;
        // landing on a slot other than currentPage makes that page current with its zoom reset,
        // posts a redraw and returns false.
        int pageIndexAt = getPageIndexAt(this.documentView.getScrollX(), this.documentView.getScrollY());
        boolean atPage = scrollToPageInternal(pageIndexAt, false, true);
        this.interactive = atPage;
        if (atPage && this.currentPage != pageIndexAt) {
            setCurrentPage2(pageIndexAt);
            this.documentView.refreshPages();
            ViewUtils.postInvalidateCompat(this.documentView);
            return false;
        }
        this.documentView.refreshPages();
        // A running scroller then moves the current page, clamped so that a page wider than the
        // view keeps covering it and a narrower one stays inside it; during a pinch gesture the
        // positions are applied unclamped.
        if (this.scroller.computeScrollOffset() && this.interactive) {
            if (this.zoomGesture) {
                this.offsetX = this.scroller.getCurrX();
                this.offsetY = this.scroller.getCurrY();
            } else {
                this.offsetX = GeometryUtils.clamp(this.scroller.getCurrX(), getMinScrollX2(), getMaxScrollX());
                this.offsetY = GeometryUtils.clamp(this.scroller.getCurrY(), getMinScrollY(), getMaxScrollY2());
            }
            PageLayout pageLayout = this.documentView.getPageLayout(this.currentPage);
            if (pageLayout != null) {
                layoutPage(pageLayout);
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
    public void centerContent(boolean animate) {
        if (this.animating) {
            return;
        }
        // Does nothing during a touch. Otherwise starts a scroll (200 ms, or instant) to the slot
        // of the page under the scroll position, then centres the current page unless a pinch is
        // in progress.
        boolean atPage = scrollToPageInternal(getPageIndexAt(this.documentView.getScrollX(), this.documentView.getScrollY()), true, animate);
        this.interactive = atPage;
        centerPage(!this.zoomGesture, animate);
    }

    @Override
    public boolean onScaleBegin(float scale, float focusX, float focusY) {
        this.dragging = true;
        // The pinch is accepted only when the scroll already sits on the current page's slot, and
        // that result also becomes zoomGesture.
        boolean atPage = scrollToPageInternal(this.currentPage, false, true);
        this.zoomGesture = atPage;
        this.focusOrigin.set(focusX, focusY);
        this.documentView.getPageTransformation(this.currentPage, this.matrix);
        MatrixUtils.mapPoint(this.focusOrigin, this.matrix);
        return atPage;
    }

    @Override
    public boolean onScale(float scaleFactor, float focusX, float focusY) {
        // Zoom is clamped to minZoom..maxZoom; a factor that leaves it unchanged, such as one
        // applied at maxZoom, changes nothing.
        float newZoom = GeometryUtils.clamp(this.zoom * scaleFactor, this.minZoom, this.maxZoom);
        if (newZoom == this.zoom) {
            return true;
        }
        this.zoom = newZoom;
        this.focusPoint.set(focusX, focusY);
        this.documentView.getPageTransformation(this.currentPage, this.matrix);
        MatrixUtils.mapPoint(this.focusPoint, this.matrix);
        // The focus shift since the gesture start is mapped back to pixels, with y negated, and
        // handed to scroller as a zero-length scroll, so the next animation step moves the offsets
        // by it at once.
        int distanceX = (int) MatrixUtils.mapDistance(this.focusPoint.x - this.focusOrigin.x, this.matrix);
        int distanceY = (int) (-MatrixUtils.mapDistance(this.focusPoint.y - this.focusOrigin.y, this.matrix));
        PageLayout pageLayout = this.documentView.getPageLayout(this.currentPage);
        if (pageLayout != null) {
            // The current page is measured and laid out at the new zoom before the redraw, so its
            // size follows the pinch frame by frame.
            measurePage(pageLayout, 1073741824, 1073741824);
            layoutPage(pageLayout);
            pageLayout.refreshRendering(false);
            ViewUtils.postInvalidateCompat(this.documentView);
        }
        this.scroller.startScroll(this.offsetX, this.offsetY, distanceX, distanceY, 0);
        return true;
    }

    @Override
    public void setZoom(float zoom) {
        // Ends the pinch state, refreshes the current page's rendering and posts stopAnimation, so
        // centring runs after this call has returned.
        this.zoomGesture = false;
        PageLayout pageLayout = this.documentView.getPageLayout(this.currentPage);
        if (pageLayout != null) {
            pageLayout.refreshRendering(true);
        }
        this.documentView.post(new Runnable() {
            @Override
            public final void run() {
                PagedLayout2.this.stopAnimation();
            }
        });
    }

    @Override
    public void scrollToPosition(int x, int y, int duration) {
        // Moves the offsets so the point (x, y) lands at the centre of the view.
        this.scroller.startScroll(this.offsetX, this.offsetY, (this.viewWidth / 2) + (-x), (-y) + (this.viewHeight / 2), duration);
        ViewCompat.postInvalidateOnAnimation(this.documentView);
    }

    @Override
    public void scrollAndZoomTo(int destX, int destY, int destPage, float zoom, long duration) {
        // The zoom argument is a factor on the current zoom: 2 at zoom 1.5 asks for 3.
        animateZoomTo(destX, destY, destPage, this.zoom * zoom, duration);
    }

    @Override
    protected final void scrollAndZoomToWithDuration(final int x, final int y, final int pageIndex, final float targetZoom, final long duration, long delay) {
        // A different page is first shown without animation and the caller's delay is kept; on the
        // current page the work runs on the next post.
        if (this.currentPage != pageIndex) {
            scrollToPage(pageIndex, false);
        } else {
            delay = 0L;
        }
        this.documentView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                PointF point = new PointF(x, y);
                MatrixUtils.transformPoint(point, PagedLayout2.this.getPageMatrix(pageIndex, null));
                // Builds the rect the view would show at targetZoom, centred on the point in view
                // coordinates: view 1000x800, zoom 1 and targetZoom 2 give scale 2 and a 500x400
                // rect.
                float scale = targetZoom / PagedLayout2.this.zoom;
                int width = (int) (PagedLayout2.this.viewWidth / scale);
                int height = (int) (PagedLayout2.this.viewHeight / scale);
                float halfWidth = width / 2;
                float halfHeight = height / 2;
                RectF targetRect = new RectF(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight);
                PagedLayout2.this.animateToRectInternal(targetRect, pageIndex, duration);
            }
        }, delay);
    }

    @Override
    public void animateToRect(RectF rect, int pageIndex, long duration) {
        int delay = 0;
        // After switching pages the zoom waits 500 ms; on the current page the delay is 0.
        if (this.currentPage != pageIndex) {
            scrollToPage(pageIndex, false);
            delay = 500;
        }
        final RectF pageRect = rect;
        final int targetPage = pageIndex;
        final long animationDuration = duration;
        this.documentView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                RectF targetRect = new RectF();
                // The page-space rect is mapped through the page matrix into view coordinates
                // before zooming.
                MatrixUtils.transformRect(pageRect, targetRect, PagedLayout2.this.getPageMatrix(targetPage, null));
                PagedLayout2.this.animateToRectInternal(targetRect, targetPage, animationDuration);
            }
        }, delay);
    }

    @Override
    protected final void animateToRectInternal(RectF rect, int pageIndex, long duration) {
        // Animated and clamped to the page; the zoom always targets currentPage.
        zoomToRectInternal(rect, this.currentPage, duration, true);
    }

    @Override
    protected final void setBounds(RectF bounds) {
        // Applied at once and without clamping.
        zoomToRectInternal(bounds, this.currentPage, 0L, false);
    }

    private void zoomToRectInternal(RectF targetRect, int pageIndex, long duration, boolean clampToPage) {
        // targetRect is shifted in place by the current offsets, so callers pass a rect they no
        // longer need. With clampToPage, it is clamped against the box that spans both the view
        // and the current page at the current zoom.
        RectF viewRect = new RectF(0.0f, 0.0f, this.viewWidth, this.viewHeight);
        targetRect.left += this.offsetX;
        targetRect.right += this.offsetX;
        targetRect.top += this.offsetY;
        targetRect.bottom += this.offsetY;
        if (clampToPage) {
            int minLeft = Math.min(this.offsetX, 0);
            int minTop = Math.min(this.offsetY, 0);
            RectFUtil.clampRectInside(targetRect, new RectF(minLeft, minTop, Math.max(this.offsetX + getPageWidth(pageIndex), this.viewWidth), Math.max(this.offsetY + getPageHeight(pageIndex), this.viewHeight)));
        }
        this.zoomHelper.animateToRect(viewRect, targetRect, this.zoom, duration);
    }

    @Override
    protected final void setBoundsForPage(RectF bounds, int pageIndex) {
        // The rect is moved into view coordinates by the offsets before its spans are compared
        // with the full view size.
        int focusX = ZoomHelper.interpolateOffset((int) bounds.left + this.offsetX, (int) bounds.right + this.offsetX, 0, this.viewWidth);
        // The target zoom fits the rect width to the view width. bounds.width() of 0 gives an
        // infinite zoom.
        this.zoomHelper.zoomTo(focusX, ZoomHelper.interpolateOffset((int) bounds.top + this.offsetY, (int) bounds.bottom + this.offsetY, 0, this.viewHeight), this.zoom, this.zoom * this.viewWidth / bounds.width());
    }

    private boolean scrollToPageInternal(int pageIndex, boolean scroll, boolean animate) {
        // Returns true only when the view is already scrolled exactly to page pageIndex. Otherwise,
        // when scroll is set, it animates the overScroller there.
        int deltaX = getPageStartX(pageIndex) - this.documentView.getScrollX();
        int deltaY = getPageStartY(pageIndex) - this.documentView.getScrollY();
        if (deltaX == 0 && deltaY == 0) {
            return true;
        }
        if (scroll) {
            // Takes 200 ms when animate is set; otherwise it completes on the next step.
            this.overScroller.startScroll(this.documentView.getScrollX(), this.documentView.getScrollY(), deltaX, deltaY, animate ? 200 : 0);
            ViewUtils.postInvalidateCompat(this.documentView);
        }
        return false;
    }

    final boolean snapToCenter() {
        // Reports whether the current page is already centred, without ever starting a scroll.
        return centerPage(false, true);
    }

    private boolean centerPage(boolean scroll, boolean animate) {
        // Centring is decided per axis from the current page's pixel size at zoom: view 1000 and
        // page 800 wide give target x 100, while a page wider than the view keeps its offset.
        int pageWidth = (int) (this.pageSizes.get(this.currentPage).width * this.zoom);
        int pageHeight = (int) (this.pageSizes.get(this.currentPage).height * this.zoom);
        int currentX = this.offsetX;
        int currentY = this.offsetY;
        int targetX = pageWidth <= this.viewWidth ? (this.viewWidth - pageWidth) / 2 : currentX;
        int targetY = pageHeight <= this.viewHeight ? (this.viewHeight - pageHeight) / 2 : currentY;
        // Only zoom more than 0.01 below initialZoom counts here: with initial 1, zoom 0.995 does
        // not.
        if (this.zoom + 0.01f < this.initialZoom) {
            // Zoomed out below the initial zoom: animate back to the page bounds.
            if (scroll) {
                RectF pageRect = this.document.getPageSize(this.currentPage).toRect();
                // With fitToPage the whole page rect is the target; otherwise it is a strip two
                // units tall across the page width, placed at the vertical middle of the visible
                // rect.
                animateToRect(!this.fitToPage ? new RectF(pageRect.left, (getVisibleRect().bottom + getVisibleRect().top) / 2.0f + 1.0f, pageRect.right,
                        (getVisibleRect().bottom + getVisibleRect().top) / 2.0f - 1.0f) : pageRect, this.currentPage, animate ? 200L : 0L);
            }
            return false;
        } else if (currentX == targetX && currentY == targetY) {
            // Returns true only when no scroll is needed.
            return true;
        } else {
            if (scroll) {
                this.scroller.startScroll(currentX, currentY, targetX - currentX, targetY - currentY, animate ? 200 : 0);
                ViewUtils.postInvalidateCompat(this.documentView);
            }
            return false;
        }
    }

    /**
     * These four methods bound the current page's offsets at current zoom. A page wider than the
     * view ranges from viewWidth - pageWidth up to 0, a narrower one from 0 up to viewWidth -
     * pageWidth: view 1000 with page 1500 gives -500..0, and with page 800 gives 0..200.
     */
    final int getMinScrollX2() {
        int pageWidth = (int) (this.pageSizes.get(this.currentPage).width * this.zoom);
        return Math.min(this.viewWidth - pageWidth, 0);
    }

    final int getMaxScrollX() {
        int pageWidth = (int) (this.pageSizes.get(this.currentPage).width * this.zoom);
        return Math.max(this.viewWidth - pageWidth, 0);
    }

    final int getMinScrollY() {
        int pageHeight = (int) (this.pageSizes.get(this.currentPage).height * this.zoom);
        return Math.min(this.viewHeight - pageHeight, 0);
    }

    final int getMaxScrollY2() {
        int pageHeight = (int) (this.pageSizes.get(this.currentPage).height * this.zoom);
        return Math.max(this.viewHeight - pageHeight, 0);
    }

    @Override
    public void setCurrentPage(int pageIndex) {
        // Animates only for jumps of at most two pages: 3 to 5 animates, 3 to 6 does not.
        scrollToPage(pageIndex, Math.abs(pageIndex - this.currentPage) <= 2);
    }

    @Override
    public void scrollToPage(int pageIndex, boolean animate) {
        // The page becomes current first, so its zoom and offsets are reset before any scrolling.
        setCurrentPage2(pageIndex);
        if (!scrollToPageInternal(pageIndex, false, true)) {
            // The scroll starts from the overScroller's last position, not from the view's scroll,
            // and targets the slot clamped to 0..getMinScrollX() and 0..getMaxScrollY().
            int currX = this.overScroller.getCurrX();
            int currY = this.overScroller.getCurrY();
            int targetX = GeometryUtils.clamp(getPageStartX(pageIndex), 0, getMinScrollX());
            int targetY = GeometryUtils.clamp(getPageStartY(pageIndex), 0, getMaxScrollY());
            this.overScroller.startScroll(currX, currY, targetX - currX, targetY - currY, animate ? 200 : 0);
            ViewUtils.postInvalidateCompat(this.documentView);
            return;
        }
        // Already on the slot: the page is centred with animation instead.
        centerPage(true, true);
    }

    final void setCurrentPage2(int pageIndex) {
        // A page index of -1 is treated as page 0.
        if (pageIndex == -1) {
            pageIndex = 0;
        }
        // Reset the zoom and re-layout the previously current page.
        this.zoom = this.initialZoom;
        // Computed before currentPage changes, so a new page takes the centred offsets of a
        // non-current page; for the same page the offsets stay as they are.
        this.offsetX = getPageLeft(pageIndex) - getPageStartX(pageIndex);
        this.offsetY = getPageTop(pageIndex) - getPageStartY(pageIndex);
        this.currentPage = pageIndex;
        // That page is no longer current at this point, so it is measured at initialZoom.
        PageLayout previousPageLayout = this.documentView.getPageLayout(this.previousPage);
        if (previousPageLayout != null) {
            measurePage(previousPageLayout, 1073741824, 1073741824);
            layoutPage(previousPageLayout);
        }
        this.previousPage = this.currentPage;
    }

    @Override
    public int getCurrentPage() {
        return this.currentPage;
    }

    @Override
    public boolean isMoving() {
        // Reports whether a pinch is in progress.
        return this.zoomGesture;
    }

    @Override
    public RectF getViewRect() {
        // Gives the visible area in the current page's pixel coordinates: the scroll minus the
        // page origin, one view in size.
        RectF viewRect = new RectF();
        int currentPage = getCurrentPage();
        viewRect.left = this.documentView.getScrollX() - getPageLeft(currentPage);
        viewRect.top = this.documentView.getScrollY() - getPageTop(currentPage);
        viewRect.right = viewRect.left + this.viewWidth;
        viewRect.bottom = viewRect.top + this.viewHeight;
        return viewRect;
    }

    @Override
    public RectF clampRect(RectF rect) {
        // Moves rect so it lies within the current page at current zoom; on an axis where rect is
        // larger than the page, it is centred on the page instead. With a page 1000 wide, rect
        // 50..1250 shifts by -150 to -100..1100, and rect -20..480 shifts by 20 to 0..500.
        RectF clampedRect = new RectF(rect);
        int pageBottom = getPageHeight(getCurrentPage());
        int pageWidth = getPageWidth(getCurrentPage());
        float bottomLimit = pageBottom;
        float shiftY = rect.height() > bottomLimit ? -(((int) ((rect.height() - bottomLimit) / 2.0f)) + clampedRect.top) : -Math.min(clampedRect.top, Math.max(rect.bottom - bottomLimit, 0.0f));
        float rightLimit = pageWidth;
        float shiftX = rect.width() > rightLimit ? -(((int) ((rect.width() - rightLimit) / 2.0f)) + clampedRect.left) : -Math.min(clampedRect.left, Math.max(rect.right - rightLimit, 0.0f));
        clampedRect.top += shiftY;
        clampedRect.bottom += shiftY;
        clampedRect.left += shiftX;
        clampedRect.right += shiftX;
        return clampedRect;
    }

    @Override
    public void restoreState(ViewState viewState) {
        // Jumps to the saved page at once. On the next post it zooms to a rect of the view size
        // divided by the saved zoom, centred on the saved bounds, clamped and applied without
        // animation; zoom 2 with view 1000x800 gives 500x400.
        final ViewState state = viewState;
        scrollToPage(viewState.page, false);
        this.documentView.post(new Runnable() {
            @Override
            public final void run() {
                PointF center = RectFUtil.getRectCenter(state.bounds);
                MatrixUtils.transformPoint(center, PagedLayout2.this.getPageMatrix(state.page, null));
                int width = (int) (PagedLayout2.this.viewWidth / state.zoom);
                int height = (int) (PagedLayout2.this.viewHeight / state.zoom);
                RectF bounds = new RectF(center.x - (width / 2), center.y - (height / 2), center.x + (width / 2), center.y + (height / 2));
                PagedLayout2.this.setBounds(PagedLayout2.this.clampRect(bounds));
            }
        });
    }

    /**
     * Slot origins, page lookup and scroll bounds all return 0 in this class, so every page slot
     * sits at the origin.
     */
    public int getPageStartX(int pageIndex) {
        return 0;
    }

    @Override
    public int getPageIndexAt(int x, int y) {
        return 0;
    }

    public int getPageStartY(int pageIndex) {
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
