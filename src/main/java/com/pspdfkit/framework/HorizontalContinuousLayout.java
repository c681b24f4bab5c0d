/*
 * Lays every page side by side in one horizontal strip that scrolls and zooms as a whole.
 * Scrolling goes through scroller from scrollOffsetX/scrollOffsetY, then invalidates documentView.
 * zoomAnchorX holds the strip's width and zoomAnchorY its height, which is the tallest page's
 * height. Page widths scale with zoomScale, but the gaps between pages stay fixed. A pinch starts
 * in onScaleBegin, which records the focus point in the coordinates of the page under it. Each
 * onScale call then rescales the strip, scrolls so that point stays under the fingers, and
 * remeasures and relays out every child page.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.Size;

public final class HorizontalContinuousLayout extends ScrollableDocumentLayout {

    /**
     * Focus point at the start of the pinch, mapped through lastPage's transformation; each
     * onScale measures the drift from it.
     */
    private final PointF startPoint = new PointF();
    private final PointF currentPoint = new PointF();
    /**
     * Reused for every scale event instead of allocating a matrix each time.
     */
    private final Matrix tempMatrix = new Matrix();
    /**
     * Unscaled x of each page's left edge in the strip: the sum of the earlier widths plus one
     * spacing per gap.
     */
    private int[] pageOffsets;

    /**
     * Needs at least one page, because pageOffsets[0] is written unconditionally. Example: widths
     * 600 and 500 with spacing 20 give offsets 0 and 620, and a strip width of 620 + 500 = 1120.
     */
    public HorizontalContinuousLayout(DocumentView documentView, int width, int height, float zoom, float minZoom, int pageSpacing, boolean smoothScrolling) {
        super(documentView, width, height, zoom, minZoom, pageSpacing, smoothScrolling);
        // The tallest page defines the content height.
        for (Size size : pageSizes) {
            if (size.height > zoomAnchorY) {
                zoomAnchorY = 1.0f * size.height;
            }
        }
        zoomAnchorX *= 1.0f;
        // Centres the tallest page vertically. The value is negative when that page is taller than
        // the view.
        scrollOffsetY = (height - (int) zoomAnchorY) / 2;
        int pageCount = document.getPageCount();
        pageOffsets = new int[pageCount];
        pageOffsets[0] = 0;
        for (int i = 1; i < pageCount; ++i) {
            pageOffsets[i] = (int) (pageOffsets[i - 1] + pageSizes.get(i - 1).width + pageSpacing);
        }
        minZoom2 = zoomAnchorY;
        // The content height and full strip width at the starting zoom are also kept in minZoom2
        // and baseZoom.
        baseZoom = zoomAnchorX = (pageOffsets[pageCount - 1] + pageSizes.get(pageCount - 1).width) * 1.0f;
    }

    /**
     * Example: zoomScale 2, page 1 at offset 620, spacing 20: (620 - 20) * 2 + 20 = 1220, plus
     * scrollOffsetX.
     */
    @Override
    public final int getPageLeft(int pageIndex) {
        // Page widths are scaled by the zoom, the spacing between pages is not.
        return (int) ((pageOffsets[pageIndex] - (pageIndex * pageSpacing)) * zoomScale + pageIndex * pageSpacing) + scrollOffsetX;
    }

    @Override
    public final int getPageTop(int pageIndex) {
        float scaledHeight = pageSizes.get(pageIndex).height * zoomScale;
        return (int) Math.max((zoomAnchorY - scaledHeight) / 2.0f, 0) + scrollOffsetY;
    }

    @Override
    public final void scrollToPage(int pageIndex, boolean animate) {
        int offsetX = getPageLeft(pageIndex) + (getPageWidth(pageIndex) - documentView.getWidth()) / 2;
        scroller.forceFinished(true);
        scroller.startScroll(scrollOffsetX, scrollOffsetY, -offsetX, 0, animate ? 200 : 0);
        ViewUtils.postInvalidateCompat(documentView);
    }

    @Override
    public final int getViewportWidth() {
        return (int) ((zoomAnchorX > viewWidth) ? (viewWidth - zoomAnchorX) : (viewWidth - zoomAnchorX) / 2.0f);
    }

    @Override
    public final int getMinScrollX() {
        return (int) ((zoomAnchorX > viewWidth) ? 0.0f : (viewWidth - zoomAnchorX) / 2.0f);
    }

    @Override
    public final int getViewportHeight() {
        return Math.min(0, viewHeight - (int) zoomAnchorY);
    }

    @Override
    public final int getMaxScrollY() {
        return Math.max(0, viewHeight - (int) zoomAnchorY);
    }

    /**
     * Ignores y. When the strip's start or end is on screen, it returns the first or last page.
     * Otherwise it probes at x plus half the view width and returns the page whose left edge range
     * contains the probe. Callers pass a view-centred x: onScaleBegin adds -viewWidth / 2 so that
     * the probe lands on focusX.
     */
    @Override
    public final int getPageIndexAt(int x, int y) {
        if (getPageLeft(0) >= 0) {
            return 0;
        }
        if (getPageLeft(pageOffsets.length - 1) + getPageWidth(pageOffsets.length - 1) <= viewWidth) {
            return pageOffsets.length - 1;
        }
        x += viewWidth / 2;
        if (x < getPageLeft(0)) {
            return 0;
        }
        for (int i = 0; i < pageOffsets.length - 1; ++i) {
            if (getPageLeft(i) <= x && x < getPageLeft(i + 1)) {
                return i;
            }
        }
        return pageOffsets.length - 1;
    }

    /**
     * Applies the drag at once with duration 0. A diagonal drag loses its vertical part when the
     * strip fits vertically, so the content does not drift up and down.
     */
    @Override
    public final boolean onScroll(int distanceX, int distanceY) {
        scroller.forceFinished(true);
        int originX = scrollOffsetX;
        int originY = scrollOffsetY;
        int shiftX = -distanceX;
        int shiftY = (distanceX != 0 && distanceY != 0 && viewHeight >= zoomAnchorY) ? 0 : -distanceY;
        scroller.startScroll(originX, originY, shiftX, shiftY, 0);
        ViewUtils.postInvalidateCompat(documentView);
        return true;
    }

    /**
     * Refused during a pinch, which sets forcedStop. The x range is widened by 200 px on each
     * side. When the strip is shorter than the view, the y range is pinned to the current offset
     * and diagonal y velocity is dropped, so only horizontal motion remains.
     */
    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        if (forcedStop) {
            return false;
        }

        scroller.forceFinished(true);
        if (viewHeight > zoomAnchorY) {
            int flingY = (velocityX != 0 && velocityY != 0) ? 0 : velocityY;
            scroller.fling(scrollOffsetX, scrollOffsetY, -velocityX / 2, -flingY / 2, getViewportWidth() - 200, getMinScrollX() + 200, scrollOffsetY, scrollOffsetY);
        } else {
            scroller.fling(scrollOffsetX, scrollOffsetY, -velocityX / 2, -velocityY / 2, getViewportWidth() - 200, getMinScrollX() + 200, getViewportHeight() - 200, getMaxScrollY() + 200);
        }
        ViewUtils.postInvalidateCompat(documentView);
        return true;
    }

    @Override
    public final boolean onDoubleTap(int x, int y) {
        // The superclass gets the first chance to handle the tap.
        if (super.onDoubleTap(x, y)) {
            return true;
        }
        // Toggles between initialZoom and 2.5 times the current zoom. When zooming in, y is
        // clamped to a band depending on scrollOffsetY. Example: zoom 1, scrollOffsetY 100: min =
        // 100 * 2.5 / 1.5 = 166, max = viewHeight - 166. When the band is empty, the view centre
        // is used.
        if (zoomScale != initialZoom) {
            y = ZoomHelper.interpolateOffset((viewHeight - (int) (zoomAnchorY / zoomScale)) / 2,
                    ((viewHeight - (int) (zoomAnchorY / zoomScale)) / 2) + (int) (zoomAnchorY / zoomScale),
                    scrollOffsetY, scrollOffsetY + (int) zoomAnchorY);
        } else {
            float zoom2X = zoomScale * 2.5f;
            int min = (int) (scrollOffsetY * (zoom2X / (zoom2X - 1.0f)));
            int max = viewHeight - min;
            y = min >= max ? viewHeight / 2 : GeometryUtils.clamp(y, min, max);
        }

        scrollHelper.zoomTo(x, y, zoomScale, zoomScale == initialZoom ? zoomScale * 2.5f : initialZoom);
        return true;
    }

    @Override
    public final boolean onScaleBegin(float scale, float focusX, float focusY) {
        // Blocks flings while the pinch lasts and marks a scroll as pending.
        forcedStop = true;
        pendingScroll = true;
        targetX = focusX;
        targetY = focusY;
        lastPage = getPageIndexAt(-viewWidth / 2 + (int) focusX, 0);
        startPoint.set(focusX, focusY);
        documentView.getPageTransformation(lastPage, tempMatrix);
        MatrixUtils.mapPoint(startPoint, tempMatrix);
        return true;
    }

    @Override
    public final boolean onScale(float scaleFactor, float focusX, float focusY) {
        pendingScroll = true;
        // Returns early when clamping leaves the zoom unchanged, which avoids a relayout of every
        // page.
        float newZoom = GeometryUtils.clamp(scaleFactor * zoomScale, minZoom, maxZoom);
        if (newZoom == zoomScale) {
            return true;
        }
        float zoom = newZoom / zoomScale;
        zoomScale = newZoom;
        // Scales only the page widths and keeps the gaps fixed, as getPageLeft does. Example:
        // strip 1120 with one gap of 20 at ratio 2 gives (1120 - 20) * 2 + 20 = 2220.
        zoomAnchorX = (zoomAnchorX - (documentView.getPageCount() - 1) * pageSpacing) * zoom + (documentView.getPageCount() - 1) * pageSpacing;
        zoomAnchorY *= zoom;
        currentPoint.set(focusX, focusY);
        documentView.getPageTransformation(lastPage, tempMatrix);
        MatrixUtils.mapPoint(currentPoint, tempMatrix);
        // The drift of the focus point, mapped back through the page transformation, becomes the
        // scroll that keeps the pinched spot under the fingers.
        int offsetX = (int) MatrixUtils.mapDistance(currentPoint.x - startPoint.x, tempMatrix);
        int offsetY = (int) -MatrixUtils.mapDistance(currentPoint.y - startPoint.y, tempMatrix);
        scroller.forceFinished(true);
        scroller.startScroll(scrollOffsetX, scrollOffsetY, offsetX, offsetY, 0);
        for (int i = 0, size = documentView.getChildCount(); i < size; ++i) {
            PageLayout pageView = documentView.getChildPageLayout(i);
            measurePage(pageView, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
            layoutPage(pageView);
            pageView.refreshRendering(false);
            ViewUtils.postInvalidateCompat(pageView);
        }
        return true;
    }

    @Override
    public final void centerContent(boolean animate) {
        // Acts only when the strip fits vertically. A taller strip keeps its vertical scroll.
        if (zoomAnchorY <= viewHeight) {
            int centeredOffset = (viewHeight - (int) zoomAnchorY) / 2;
            if (centeredOffset != scrollOffsetY) {
                scroller.forceFinished(true);
                scroller.startScroll(scrollOffsetX, scrollOffsetY, 0, centeredOffset - scrollOffsetY, animate ? 200 : 0);
                ViewUtils.postInvalidateCompat(documentView);
            }
        }
    }

    @Override
    public final RectF clampRect(RectF viewport) {
        RectF clampedRect = new RectF(viewport);
        float y;
        float pageBottom = getPageHeight(getCurrentPage());
        if (pageBottom < clampedRect.height()) {
            y = -(clampedRect.top + (int) (clampedRect.height() - pageBottom) / 2);
        } else {
            y = -Math.min(clampedRect.top, Math.max(clampedRect.bottom - pageBottom, 0));
        }
        float x;
        if (zoomAnchorX < clampedRect.right) {
            x = zoomAnchorX - clampedRect.right;
        } else {
            x = -Math.min(clampedRect.left, 0);
        }
        clampedRect.top += y;
        clampedRect.bottom += y;
        clampedRect.left += x;
        clampedRect.right += x;
        return clampedRect;
    }
}
