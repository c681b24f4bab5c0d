/*
 * Shows one page at a time, each in its own slot one view width plus spacing wide. Within the
 * current page, drags and flings pan the page through scroller and offsetX/offsetY. onDown records
 * whether the page already touches the left or right view edge. When onScroll or onFling then
 * pushes outward past that edge, or interaction is off, snapToCenter decides the move. If it
 * returns true, overScroller moves documentView's own scroll, and a fling goes to the neighbouring
 * slot. onDown must therefore run before each drag or fling.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.views.document.DocumentView;

public final class PagedLayout extends PagedLayout2 {

    /**
     * Slot start of each page: i * (view width + spacing). Example: width 1080 and spacing 16 put
     * page 2 at 2192.
     */
    private int[] pageOffsets;
    /**
     * Set in onDown: the current page's left edge is at or right of the view's left edge, so a
     * further rightward drag leaves the page.
     */
    private boolean atLeftEdge = false;
    private boolean atRightEdge = false;

    public PagedLayout(DocumentView documentView, int width, int height, float zoom, float minZoom, int pageSpacing, boolean smoothScrolling) {
        super(documentView, width, height, zoom, minZoom, pageSpacing, smoothScrolling);
        int pageCount = document.getPageCount();
        pageOffsets = new int[pageCount];
        pageOffsets[0] = 0;
        for (int i = 1; i < pageCount; ++i) {
            pageOffsets[i] = pageOffsets[i - 1] + width + pageSpacing;
        }

        // Called after pageOffsets is filled, because page positions are read from it.
        setCurrentPage2(currentPage);
    }

    @Override
    public final int getPageStartX(int pageIndex) {
        return pageOffsets[pageIndex];
    }

    @Override
    public final int getPageLeft(int pageIndex) {
        float pageWidth = pageSizes.get(pageIndex).width * initialZoom;
        int x;
        if (pageIndex < currentPage && currentPage != -1) {
            x = viewWidth > (int) pageWidth ? (viewWidth - (int) pageWidth) / 2 : viewWidth - (int) pageWidth;
        } else if (pageIndex == currentPage) {
            x = offsetX;
        } else {
            x = Math.max((viewWidth - (int) pageWidth) / 2, 0);
        }
        return pageOffsets[pageIndex] + x;
    }

    @Override
    public final int getPageStartY(int pageIndex) {
        return 0;
    }

    @Override
    public final int getMinScrollX() {
        int index = document.getPageCount() - 1;
        return pageOffsets[index];
    }

    @Override
    public final int getMaxScrollY() {
        return 0;
    }

    @Override
    public final int getContentWidth() {
        return viewWidth + getMinScrollX();
    }

    @Override
    public final int getContentHeight() {
        return viewHeight + (zoom != initialZoom ? getMaxScrollY2() - getMinScrollY() : 0);
    }

    @Override
    public final int getScrollX() {
        return Math.max(documentView.getScrollX(), 0);
    }

    @Override
    public final int getScrollY() {
        return zoom != initialZoom ? -offsetY : 0;
    }

    @Override
    public final int getPageIndexAt(int x, int y) {
        int centerX = x + viewWidth / 2;
        int selectedPage = currentPage;
        for (int i = 0, size = pageOffsets.length; i < size; ++i) {
            if (i == size - 1 || pageOffsets[i] <= centerX && centerX < pageOffsets[i + 1]) {
                selectedPage = i;
                break;
            }
        }
        return selectedPage;
    }

    @Override
    public final boolean onDown() {
        super.onDown();
        boolean result;
        scroller.forceFinished(true);
        atLeftEdge = offsetX >= 0;
        atRightEdge = (int) (pageSizes.get(currentPage).width * zoom) + offsetX <= viewWidth;
        result = true;
        return result;
    }

    @Override
    public final boolean onScroll(int distanceX, int distanceY) {
        boolean result;
        if ((atLeftEdge && distanceX < 0 || atRightEdge && distanceX > 0) || !interactive) {
            result = snapToCenter();
        } else {
            result = false;
        }
        if (!result) {
            int pageHeight = (int) (pageSizes.get(currentPage).height * zoom);
            int pageWidth = (int) (pageSizes.get(currentPage).width * zoom);
            int destX = pageWidth < viewWidth ? 0 : -distanceX;
            int destY = pageHeight < viewHeight ? 0 : -distanceY;
            scroller.startScroll(offsetX, offsetY, destX, destY, 0);
        } else {
            overScroller.startScroll(documentView.getScrollX(), documentView.getScrollY(), distanceX, distanceY, 0);
        }
        ViewUtils.postInvalidateCompat(documentView);
        return true;
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        if (dragging) {
            return false;
        }

        boolean result;
        if ((atLeftEdge && velocityX < 0 || atRightEdge && velocityX > 0) || !interactive) {
            result = snapToCenter();
        } else {
            result = false;
        }
        if (!result) {
            scroller.forceFinished(true);
            int pageHeight = (int) (pageSizes.get(currentPage).height * zoom);
            int pageWidth = (int) (pageSizes.get(currentPage).width * zoom);
            int vX = pageWidth < viewWidth ? 0 : velocityX;
            int vY = pageHeight < viewHeight ? 0 : velocityY;
            scroller.fling(offsetX, offsetY, -vX, -vY, getMinScrollX2() - 200, getMaxScrollX() + 200, getMinScrollY() - 200, getMaxScrollY2() + 200);
        } else {
            // Flinging past the page edge moves to the neighbouring page.
            int destPage = GeometryUtils.clamp(getPageIndexAt(savedScrollX, savedScrollY) + (int) Math.signum(velocityX), 0, document.getPageCount() - 1);
            int destX = pageOffsets[destPage] - documentView.getScrollX();
            overScroller.startScroll(documentView.getScrollX(), documentView.getScrollY(), destX, 0, 200);
        }
        ViewUtils.postInvalidateCompat(documentView);
        return true;
    }
}
