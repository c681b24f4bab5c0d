// Stand-in for the PDF SDK's page layout (not in the first commit): one page of the document view, holding the page view at the size and place its document layout gives.
package com.pspdfkit.framework.views.page;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.PageEditor;
import com.pspdfkit.framework.PageRectLayout;
import com.pspdfkit.framework.PageView;
import com.pspdfkit.utils.Size;

public final class PageLayout extends PageRectLayout {
    /** The page shown: its index, its size in view pixels at zoom 1, and the zoom it is laid out at. */
    public static final class PageState {
        public final PSPDFDocument document;
        public final int pageIndex;
        public final Size pageRect;
        public float zoomScale = 1f;

        PageState(PSPDFDocument document, int pageIndex, Size pageRect) {
            this.document = document;
            this.pageIndex = pageIndex;
            this.pageRect = pageRect;
        }
    }

    private final PageState state;
    private final PageView pageView;
    private final PageEditor pageEditor = new PageEditor();

    public PageLayout(android.content.Context context, PSPDFDocument document, int pageIndex, Size pageSize,
                      PageView.PageTouchListener touchListener, PSPDFConfiguration configuration, EventBus eventBus) {
        super(context);
        state = new PageState(document, pageIndex, pageSize);
        pageView = new PageView(this, touchListener, configuration, eventBus);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PageState getState() {
        return state;
    }

    public PageView getPageView() {
        return pageView;
    }

    /** The zoom is the laid-out width over the page's width at zoom 1. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
        state.zoomScale = width / state.pageRect.width;
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public float getZoomScale() {
        return state.zoomScale;
    }

    /** The whole page in PDF coordinates (y grows upwards). */
    @Override
    public RectF getPDFRect() {
        Size size = state.document.getPageSize(state.pageIndex);
        return new RectF(0, size.height, size.width, 0);
    }

    /** Sets the matrix (a new one for null) to map PDF page coordinates to this view's pixels. */
    @Override
    public Matrix applyMatrix(Matrix matrix) {
        if (matrix == null) {
            matrix = new Matrix();
        }
        Size size = state.document.getPageSize(state.pageIndex);
        float scale = state.pageRect.width * state.zoomScale / size.width;
        matrix.setScale(scale, -scale);
        matrix.postTranslate(0, size.height * scale);
        return matrix;
    }

    /** The stand-in core knows no text blocks, so no page area is a zoom target of its own. */
    public RectF getZoomableRectAt(int x, int y) {
        return null;
    }

    /**
     * Redraws the page at its new size; with {@code render} the page is rendered again at that
     * size, otherwise the last rendering is drawn scaled.
     */
    public void refreshRendering(boolean render) {
        if (render) {
            pageView.contentRenderer.render();
        }
        pageView.invalidate();
    }

    public PageEditor getPageEditor() {
        return pageEditor;
    }
}
