/*
 * Lays out a document view's pages at one shared zoom factor and drives its scroll and zoom
 * animations. Page sizes from pageSizes are multiplied by zoomScale for measuring and layout, and
 * the scroll position is kept as negated offsets in scrollOffsetX/Y, which a Scroller animates.
 * Each animation frame goes through isZoomedIn, which advances the Scroller, clamps the offsets,
 * reports page changes and lays out every child page again. Zoom-to-rect requests are converted
 * from page to layout coordinates and handed to a ZoomHelper, delayed by a post when a page switch
 * has to start first. The pendingScroll and scrollFinished flags decide whether offsets are
 * clamped, and isMoving and isInteracting expose them.
 */
package com.pspdfkit.framework;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.Size;

/**
 * Base class for document layouts that scroll and zoom their pages.
 */
public abstract class ScrollableDocumentLayout extends FitPageLayout {
    protected int currentPage = 0;
    protected int lastPage = 0;
    protected boolean pendingScroll = false;
    protected boolean scrollFinished = false;

    /**
     * Offsets are stored negated: getScrollX and getScrollY return their negation, and getViewRect
     * subtracts them.
     */
    protected int scrollOffsetX;
    protected int scrollOffsetY;
    protected float zoomScale = 1.0f;
    protected float zoomAnchorX;
    protected float zoomAnchorY;
    protected float baseZoom;
    protected float minZoom2;
    protected float targetX;
    protected float targetY;

    protected boolean forcedStop;

    protected Scroller scroller;
    protected ZoomHelper scrollHelper;

    public ScrollableDocumentLayout(final DocumentView documentView, final int viewWidth, final int viewHeight, final float minZoom, final float maxZoom, final int pageSpacing, final boolean fitToPage) {
        super(documentView, viewWidth, viewHeight, minZoom, maxZoom, pageSpacing, fitToPage);

        this.scrollHelper = new ZoomHelper(documentView, this);
        scroller = new Scroller(documentView.getContext(), new LinearInterpolator());
        this.zoomScale = 1.0f;

        if (currentPage == -1) {
            currentPage = 0;
        }
    }

    @Override
    public final void measurePage(final PageLayout view, int widthSpec, int heightSpec) {
        // The incoming specs are used as measure modes, not sizes. The size is the base page size
        // times zoomScale, truncated; for example, 612 wide at zoom 1.5 measures 918.
        int pageIndex = view.getState().pageIndex;
        int pageWidth = getPageWidth(pageIndex);
        int pageHeight = getPageHeight(pageIndex);
        view.measure(
            View.MeasureSpec.makeMeasureSpec(pageWidth, widthSpec),
            View.MeasureSpec.makeMeasureSpec(pageHeight, heightSpec));
    }

    @Override
    public final void layoutPage(final PageLayout view) {
        final int pageIndex = view.getState().pageIndex;
        final int left = getPageLeft(pageIndex), top = getPageTop(pageIndex);
        view.layout(left, top, left + getPageWidth(pageIndex), top + getPageHeight(pageIndex));
    }

    public final int getPageWidth(int page) {
        return (int) (pageSizes.get(page).width * zoomScale);
    }

    @Override
    public final int getPageHeight(int page) {
        return (int) (pageSizes.get(page).height * zoomScale);
    }

    /**
     * Offsets are clamped against this value in isZoomedIn.
     */
    protected abstract int getViewportWidth();

    protected abstract int getViewportHeight();

    @Override
    public final int getCurrentPage() {
        return currentPage;
    }

    @Override
    public final int getScrollX() {
        return -scrollOffsetX;
    }

    @Override
    public final int getScrollY() {
        return -scrollOffsetY;
    }

    @Override
    public final int getContentWidth() {
        // Equals viewWidth minus the viewport width, so it grows as the viewport value becomes
        // more negative.
        return -getViewportWidth() + viewWidth;
    }

    @Override
    public final int getContentHeight() {
        return -getViewportHeight() + viewHeight;
    }

    @Override
    public final Size getPageSize(int pageIndex) {
        return pageSizes.get(pageIndex);
    }

    @Override
    public final float getPageZoom(int pageIndex) {
        return zoomScale;
    }

    @Override
    public final boolean onDown() {
        // Force-finishing the Scroller stops any running fling, so the next isZoomedIn call
        // returns false until a new scroll starts.
        forcedStop = false;
        scrollFinished = true;
        scroller.forceFinished(true);
        return true;
    }

    @Override
    public final void setSmoothScrolling(boolean smooth) {
        // Only true has an effect: it clears both flags, and false leaves them as they are.
        if (smooth) {
            pendingScroll = false;
            scrollFinished = false;
        }
    }

    @Override
    public boolean onDoubleTap(int x, int y) {
        // Double tap zoom is only applied at the initial zoom level.
        final int clickX = x - viewWidth / 2, clickY = y - viewHeight / 2;
        final PageLayout view = documentView.getPageLayout(getPageIndexAt(clickX, clickY));
        if (view != null) {
            final int page = view.getState().pageIndex;
            if (zoomScale == initialZoom) {
                // Detect which page area was tapped.
                final RectF bounds = view.getZoomableRectAt(x + documentView.getScrollX() - getPageLeft(page),
                    y + documentView.getScrollY() - getPageTop(page));
                if (bounds != null) {
                    setBoundsForPage(bounds, page);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean isZoomedIn() {
        // Advances one animation step and returns true while the Scroller is still running.
        documentView.prepareScrollUpdate();

        if (scroller.computeScrollOffset()) {
            // Offsets are clamped to the viewport unless a pending scroll is active and the view
            // is not both at or above the initial zoom and finished scrolling.
            if (!pendingScroll || (zoomScale >= initialZoom && scrollFinished)) {
                scrollOffsetX = GeometryUtils.clamp(scroller.getCurrX(), getViewportWidth(), getMinScrollX());
                scrollOffsetY = GeometryUtils.clamp(scroller.getCurrY(), getViewportHeight(), getMaxScrollY());
            } else { // Allow scrolling outside boundaries during animation.
                scrollOffsetX = scroller.getCurrX();
                scrollOffsetY = scroller.getCurrY();
            }

            // Notify page changed.
            int page = getPageIndexAt(0, 0);
            // Page changes are reported only at or above the initial zoom, and the index is read
            // again after notifying in case the listener moved the content.
            if (page != currentPage && zoomScale >= initialZoom) {

                documentView.notifyPageChanged(page);
                page = getPageIndexAt(0, 0);
                currentPage = page;
            }

            // Every child is laid out again because page positions depend on the new offsets.
            for (int i = 0, l = documentView.getChildCount(); i < l; i++) {
                layoutPage(documentView.getChildPageLayout(i));
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setCurrentPage(int page) {
        // The second argument is true only when the target is within two pages; for example, going
        // from page 3 to page 5 passes true, and from 3 to 6 passes false.
        scrollToPage(page, Math.abs(page - currentPage) <= 2);
    }

    @Override
    public final void setZoom(final float zoom) {
        zoomScale = zoom;
        // Restore to default zoom.
        if (Math.abs(zoomScale - initialZoom) < 0.1) {
            zoomScale = initialZoom;
            zoomAnchorX = baseZoom;
            zoomAnchorY = minZoom2;
        }

        // Every attached page is remeasured with EXACTLY at the new scale, laid out, re-rendered
        // and invalidated.
        for (int i = 0, l = documentView.getChildCount(); i < l; i++) {
            final PageLayout view = documentView.getChildPageLayout(i);
            measurePage(view, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
            layoutPage(view);
            view.refreshRendering(true);
            ViewUtils.postInvalidateCompat(view);
        }

        // Correct scroll position if zoomed out.
        if (zoomScale < initialZoom) {
            // Below the initial zoom, a double tap at targetX/targetY is posted 50 ms later and
            // pendingScroll is set, so isZoomedIn stops clamping offsets in the meantime.
            documentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onDoubleTap((int) targetX, (int) targetY);
                }
            }, 50);
            pendingScroll = true;
        } else {
            if (!scrollFinished) {
                pendingScroll = false;
            }
        }
    }

    @Override
    public final boolean isInteracting() {
        return scrollFinished;
    }

    // Scrolls so that the given position ends up in the center of the view.
    @Override
    public final void scrollToPosition(int pageX, int pageY, int duration) {
        // Scroller.startScroll takes deltas, so the final offset is the current offset plus the
        // viewWidth/2 - pageX shift; for example, offset 0, pageX 300 and viewWidth 1000 end at
        // 200.
        scroller.startScroll(scrollOffsetX, scrollOffsetY, -pageX + viewWidth / 2, -pageY + viewHeight / 2, duration);
        ViewCompat.postInvalidateOnAnimation(documentView);
    }

    @Override
    public final void scrollAndZoomTo(final int page, final int pageX, final int pageY, final float zoomTarget, final long duration) {
        // zoomTarget is relative to the current zoom: at zoomScale 2, a zoomTarget of 1.5 animates
        // to 3.
        animateZoomTo(page, pageX, pageY, zoomScale * zoomTarget, duration);
    }

    @Override
    protected final void scrollAndZoomToWithDuration(final int page, final int pageX, final int pageY, final float zoom, final long duration, long delay) {
        // When the page changes, the page scroll starts first and the zoom waits the given delay;
        // on the same page the delay is dropped.
        if (page != currentPage) {
            scrollToPage(page, false);
        } else {
            delay = 0;
        }
        documentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Transform the target position with the page matrix.
                final PointF scrollPosition = new PointF(pageX, pageY);
                MatrixUtils.transformPoint(scrollPosition, getPageMatrix(page, null));

                // Build target rect centered at the calculated position. The dimensions are a function of the zoom factor.
                final float scale = zoom / zoomScale;
                // The target rect shrinks as the zoom ratio grows; for example, with viewWidth
                // 1000, zoom 4 and zoomScale 2 the scale is 2, so the rect is 500 wide around the
                // point.
                int rectWidth = (int) (viewWidth / scale), rectHeight = (int) (viewHeight / scale);
                final RectF targetRect = new RectF(scrollPosition.x - rectWidth / 2, scrollPosition.y - rectHeight / 2, scrollPosition.x + rectWidth / 2, scrollPosition.y + rectHeight / 2);

                animateToRectInternal(targetRect, page, duration);
            }
        }, delay);
    }

    @Override
    public final void animateToRect(final RectF bounds, final int page, final long duration) {
        long delay = 0;
        if (page != currentPage) {
            scrollToPage(page, false);
            // A page switch gets 500 ms before the rect animation starts.
            delay = 500;
        }
        documentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                final RectF targetRect = new RectF();
                MatrixUtils.transformRect(bounds, targetRect, getPageMatrix(page, null));
                animateToRectInternal(targetRect, page, duration);
            }
        }, delay);
    }

    @Override
    protected final void animateToRectInternal(RectF bounds, int page, long duration) {
        // A zero-width rect is ignored, so no zoom is computed from it.
        if (bounds.width() == 0) {
            return;
        }
        final int offsetX = getPageLeft(page), offsetY = getPageTop(page);
        final RectF rect = new RectF(0, 0, viewWidth, viewHeight);
        // Mutates the passed rect in place, moving it from page to layout coordinates using the
        // page's origin.
        bounds.left += offsetX;
        bounds.right += offsetX;
        bounds.top += offsetY;
        bounds.bottom += offsetY;

        // The clamp area is the union of the page and the view rect, so the target can reach the
        // view edges even when the page is smaller than the view.
        final int contentLeft = Math.min(getPageLeft(page), 0), contentTop = Math.min(getPageTop(page), 0);
        final int contentRight = Math.max(offsetX + getPageWidth(page), viewWidth), contentBottom = Math.max(offsetY + getPageHeight(page), viewHeight);
        final RectF clamp = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        RectFUtil.clampRectInside(bounds, clamp);
        scrollHelper.animateToRect(rect, bounds, zoomScale, duration);
    }

    // Restore saved position.
    @Override
    protected final void setBounds(RectF bounds) {
        if (bounds.width() == 0) {
            return;
        }
        // Same shift as animateToRectInternal, but by the current scroll offsets instead of a page
        // origin, and with zero duration so the change applies at once.
        final int offsetX = scrollOffsetX, offsetY = scrollOffsetY;
        final RectF rect = new RectF(0, 0, viewWidth, viewHeight);
        bounds.left += offsetX;
        bounds.right += offsetX;
        bounds.top += offsetY;
        bounds.bottom += offsetY;

        scrollHelper.animateToRect(rect, bounds, zoomScale, 0);
    }

    // Called with rect in page coordinates.
    @Override
    protected final void setBoundsForPage(RectF bounds, int page) {
        // Calculate new zoom scale.
        float scale = viewWidth * zoomScale / bounds.width();

        // Detect target rect.
        final int pageLeft = getPageLeft(page) - documentView.getScrollX();
        int left = ZoomHelper.interpolateOffset((int) bounds.left + pageLeft, (int) bounds.right + pageLeft, 0, viewWidth);

        final int pageTop = getPageTop(page) - documentView.getScrollY();
        int top = ZoomHelper.interpolateOffset((int) bounds.top + pageTop, (int) bounds.bottom + pageTop, 0, viewHeight);

        scrollHelper.zoomTo(left, top, zoomScale, scale);
    }

    @Override
    public final boolean isMoving() {
        return pendingScroll;
    }

    @Override
    public final void stopAnimation() {
        // Stopping an animation recenters the content instead of leaving it at an intermediate
        // position.
        centerContent(true);
    }

    @Override
    public final RectF getViewRect() {
        final RectF rect = new RectF();
        rect.left = documentView.getScrollX() - scrollOffsetX;
        rect.top = documentView.getScrollY() - scrollOffsetY;
        rect.right = rect.left + viewWidth;
        rect.bottom = rect.top + viewHeight;
        return rect;
    }

    @Override
    public final void restoreState(final DocumentLayout.ViewState viewState) {
        final RectF bounds = viewState.bounds;
        final PointF center = RectFUtil.getRectCenter(bounds);
        // The saved bounds' center is mapped through the page matrix, and a rect of view size
        // divided by the saved zoom is built around it; for example, zoom 2 with viewWidth 1000
        // gives a rect 500 wide, clamped and then applied without animation.
        MatrixUtils.transformPoint(center, getPageMatrix(viewState.page, null));
        final int sizeX = (int) (viewWidth / viewState.zoom), sizeY = (int) (viewHeight / viewState.zoom);
        RectF dest = new RectF(center.x - sizeX / 2, center.y - sizeY / 2, center.x + sizeX / 2, center.y + sizeY / 2);
        dest = clampRect(dest);
        setBounds(dest);
    }
}
