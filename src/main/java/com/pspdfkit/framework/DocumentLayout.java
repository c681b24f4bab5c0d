/*
 * Places a document's pages inside a DocumentView and turns gestures into scrolling and zooming,
 * keeping the view size, zoom limits and page spacing that subclasses build on. The shared code
 * here relies on subclass hooks. getPageMatrix maps PDF page points to view pixels through
 * getPageHeight. zoomToRect and getVisibleRect combine that matrix with getViewRect. onSizeChanged
 * moves the current view rectangle by the view's own movement and passes the clampRect result to
 * setBounds. ViewState captures the visible rect, page and zoom so that restoreState in a subclass
 * can rebuild the position.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.Size;

public abstract class DocumentLayout {

    private static final boolean assertionsOff = true;
    protected final PSPDFDocument document;
    protected final DocumentView documentView;
    /**
     * The view's left and top as read at the previous onSizeChanged call. Because they start at 0,
     * the first call counts the view's whole current position as movement.
     */
    protected int lastLeft = 0;
    protected int lastTop = 0;
    /**
     * How far the view moved between the last two onSizeChanged calls. onSizeChanged uses these to
     * shift the view rectangle.
     */
    protected int deltaLeft = 0;
    protected int deltaTop = 0;
    protected int viewWidth;
    protected int viewHeight;
    protected final float initialZoom;
    protected final float minZoom;
    protected final float maxZoom;
    protected final int pageSpacing;

    /**
     * Snapshot of a layout position: the visible rect in page units, the page index and that
     * page's zoom. It is carried through a Parcel.
     */
    public static final class ViewState implements Parcelable {
        public static final Creator<ViewState> CREATOR = new Creator() {
            @Override
            public final Object[] newArray(int size) {
                return new ViewState[size];
            }

            @Override
            public final Object createFromParcel(Parcel source) {
                return new ViewState(source);
            }
        };
        public final RectF bounds;
        public final float zoom;
        public final int page;

        /**
         * Keeps the caller's RectF instance rather than a copy, so later changes to that rect show
         * through in bounds.
         */
        public ViewState(RectF bounds, int page, float zoom) {
            this.bounds = bounds;
            this.zoom = zoom;
            this.page = page;
        }

        /**
         * Reads bounds, page and zoom in the same order writeToParcel writes them. Changing either
         * order shifts every following read.
         */
        public ViewState(Parcel source) {
            this.bounds = source.readParcelable(RectF.class.getClassLoader());
            this.page = source.readInt();
            this.zoom = source.readFloat();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.bounds, flags);
            dest.writeInt(this.page);
            dest.writeFloat(this.zoom);
        }
    }

    public DocumentLayout(DocumentView documentView, int viewWidth, int viewHeight, float initialZoom, float minZoom, float maxZoom, int pageSpacing) {
        if (!assertionsOff && documentView.getDocument() == null) {
            throw new AssertionError();
        } else {
            this.documentView = documentView;
            document = documentView.getDocument();
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            this.initialZoom = 1.0f;
            this.minZoom = minZoom;
            this.maxZoom = maxZoom;
            this.pageSpacing = pageSpacing;
        }
    }

    public abstract void setCurrentPage(int pageIndex);

    public abstract int getCurrentPage();

    public abstract void setZoom(float zoom);

    public abstract float getPageZoom(int pageIndex);

    public abstract int getPageLeft(int pageIndex);

    public abstract int getPageTop(int pageIndex);

    public abstract int getPageHeight(int pageIndex);

    /**
     * Builds the matrix from PDF page coordinates to page-local view pixels. A matrix passed in is
     * reset and reused; on null a new one is created. Example: a page 792 units high drawn 1584
     * pixels tall gives scale 2, so y' = -2y + 1584, which maps PDF y=0 to 1584 (the bottom) and
     * y=792 to 0.
     */
    public final Matrix getPageMatrix(int pageIndex, Matrix matrix) {
        if (matrix != null) {
            matrix.reset();
        } else {
            matrix = new Matrix();
        }
        int pageBottom = getPageHeight(pageIndex);
        // Scales the page's height in PDF units to its height in view pixels; x uses the same
        // scale so the aspect ratio is kept.
        float scale = ((float) getPageHeight(pageIndex)) / document.getPageSize(pageIndex).height;
        // PDF coordinates grow upwards, view coordinates downwards.
        matrix.setScale(scale, -scale);
        // Shifts the flipped y back into 0..pageHeight; without this every mapped point would have
        // a negative y.
        matrix.postTranslate(0.0f, (float) pageBottom);
        return matrix;
    }

    /**
     * Uses destDuration as the duration argument and a fixed 500 as the zoomDuration argument.
     */
    public final void animateZoomTo(int destX, int destY, int destPage, float zoomWindow, long destDuration) {
        scrollAndZoomToWithDuration(destX, destY, destPage, zoomWindow, destDuration, 500);
    }

    public abstract void scrollAndZoomTo(int destX, int destY, int destPage, float zoom, long duration);

    protected abstract void scrollAndZoomToWithDuration(int destX, int destY, int destPage, float zoom, long duration, long zoomDuration);

    public abstract void scrollToPosition(int x, int y, int pageIndex);

    public abstract void scrollToPage(int pageIndex, boolean animate);

    public abstract boolean onDown();

    protected abstract void setBounds(RectF bounds);

    protected abstract void setBoundsForPage(RectF bounds, int pageIndex);

    /**
     * Takes rect in PDF units of destPage and maps it to view pixels. It acts only when force is
     * set, the page differs from the current one, or the mapped box is not fully inside the view
     * rect. The zoom makes the box fill 90% of the tighter dimension. It never drops below the
     * page's current zoom and is clamped to [max(minZoom, initialZoom), maxZoom]. Example: view
     * 1000x800, box 200x400, page zoom 1: scaleX 4.5, scaleY 1.8, so the new zoom is 1.8 before
     * clamping.
     */
    public final void zoomToRect(RectF rect, int destPage, long destDuration, boolean force) {
        RectF boundingBox = new RectF(rect);
        MatrixUtils.mapRect(boundingBox, getPageMatrix(destPage, null));
        RectF viewRect = getViewRect();
        if (force || destPage != getCurrentPage() || !getViewRect().contains(boundingBox)) {
            float scaleX = (viewRect.width() / boundingBox.width()) * 0.9f;
            float scaleY = (viewRect.height() / boundingBox.height()) * 0.9f;
            float pageZoom = getPageZoom(destPage);
            float newZoom = GeometryUtils.clamp(Math.max(pageZoom, Math.min(pageZoom * scaleX, pageZoom * scaleY)), Math.max(minZoom, initialZoom), maxZoom);
            // The centre comes from the unmapped rect, so it is in page units. The zoom duration
            // is a fixed 100.
            scrollAndZoomToWithDuration((int) rect.centerX(), (int) rect.centerY(), destPage, newZoom, destDuration, 100);
        }
    }

    public abstract void animateToRect(RectF rect, int pageIndex, long duration);

    protected abstract void animateToRectInternal(RectF rect, int pageIndex, long duration);

    /**
     * Maps the view rect back through the inverse of the current page's matrix, so the result is
     * in PDF units of that page.
     */
    public final RectF getVisibleRect() {
        RectF visibleRect = getViewRect();
        MatrixUtils.mapRectInverse(visibleRect, getPageMatrix(getCurrentPage(), null));
        return visibleRect;
    }

    public abstract RectF getViewRect();

    public abstract Size getPageSize(int pageIndex);

    public final int getViewWidth() {
        return viewWidth;
    }

    public final int getViewHeight() {
        return viewHeight;
    }

    public final float getInitialZoom() {
        return initialZoom;
    }

    public final float getMinZoom() {
        return minZoom;
    }

    public final float getMaxZoom() {
        return maxZoom;
    }

    public abstract int getMinScrollX();

    public abstract int getMaxScrollY();

    public abstract int getContentWidth();

    public abstract int getContentHeight();

    public abstract int getScrollX();

    public abstract int getScrollY();

    public abstract void stopAnimation();

    /**
     * Example: the view's left moves from 0 to 50, so a view rect with left 100 becomes left 150
     * and right 150 + width. The new position must be read before lastLeft and lastTop are
     * overwritten, or the delta would always be 0. The rect is clamped before setBounds.
     */
    public final void onSizeChanged(int width, int height) {
        deltaLeft = documentView.getLeft() - lastLeft;
        deltaTop = documentView.getTop() - lastTop;
        lastLeft = documentView.getLeft();
        lastTop = documentView.getTop();
        viewWidth = width;
        viewHeight = height;
        RectF rect = getViewRect();
        rect.left += (float) deltaLeft;
        rect.top += (float) deltaTop;
        rect.right = ((float) viewWidth) + rect.left;
        rect.bottom = ((float) viewHeight) + rect.top;
        setBounds(clampRect(rect));
    }

    /**
     * Stores the current page's visible area in PDF units, not pixels, together with its zoom.
     */
    public final ViewState saveState() {
        return new ViewState(getVisibleRect(), getCurrentPage(), getPageZoom(getCurrentPage()));
    }

    public abstract void restoreState(ViewState viewState);

    public abstract void centerContent(boolean animate);

    public abstract RectF clampRect(RectF rect);

    public abstract void layoutPage(PageLayout pageLayout);

    public abstract void measurePage(PageLayout pageLayout, int widthSpec, int heightSpec);

    public abstract void setSmoothScrolling(boolean enabled);

    public abstract boolean isZoomedIn();

    public abstract boolean isInteracting();

    public abstract boolean isMoving();

    public abstract int getPageIndexAt(int x, int y);

    public abstract boolean onScale(float scaleFactor, float focusX, float focusY);

    public abstract boolean onScaleBegin(float scale, float focusX, float focusY);

    public abstract boolean onDoubleTap(int x, int y);

    public abstract boolean onScroll(int offsetX, int offsetY);

    public abstract boolean onFling(int velocityX, int velocityY);
}
