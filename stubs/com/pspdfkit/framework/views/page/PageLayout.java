// Stand-in for the PDF SDK's page layout (not in the first commit): one page of the document view, holding the page view at the size and place its document layout gives.
package com.pspdfkit.framework.views.page;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.ModeOverlayView;
import com.pspdfkit.framework.PageEditor;
import com.pspdfkit.framework.PageRectLayout;
import com.pspdfkit.framework.PageView;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

public final class PageLayout extends PageRectLayout {
    /** The page shown: its index, its size in view pixels at zoom 1, and the zoom it is laid out at. */
    public static final class PageState {
        public final PSPDFDocument document;
        public final int pageIndex;
        public final Size pageRect;
        public float zoomScale = 1f;
        /** The annotations a creation mode is still making on the page. */
        private final List<Annotation> editedAnnotations = new ArrayList<>();

        PageState(PSPDFDocument document, int pageIndex, Size pageRect) {
            this.document = document;
            this.pageIndex = pageIndex;
            this.pageRect = pageRect;
        }

        public void addEditedAnnotation(Annotation annotation) {
            editedAnnotations.add(annotation);
        }

        public void removeEditedAnnotation(Annotation annotation) {
            editedAnnotations.remove(annotation);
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

    /**
     * The text block under a point of this view, in its pixels: the page's lines of text, each
     * joining the block above it when the gap between them is under twice its height; null on
     * empty paper.
     */
    public RectF getZoomableRectAt(int x, int y) {
        Matrix matrix = applyMatrix(null);
        RectF block = null;
        for (RectF line : state.document.getInternal().getPage(state.pageIndex).nativePage.getTextParser()
                .textRectsBoundedByRect(getPDFRect(), true, true)) {
            matrix.mapRect(line);
            if (block != null && line.top - block.bottom < 2 * line.height()) {
                block.union(line);
            } else if (block != null && block.contains(x, y)) {
                return block;
            } else {
                block = line;
            }
        }
        return block != null && block.contains(x, y) ? block : null;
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

    /** Redraws the page and what lies over it; with {@code render} the page is rendered again. */
    public void refresh(boolean render) {
        refreshRendering(render);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    /** Shows or hides the mode overlays over the page. */
    public void setOverlayEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ModeOverlayView) {
                getChildAt(i).setVisibility(enabled ? VISIBLE : GONE);
            }
        }
    }

    public void addPageUpdateListener(PageView.PageUpdateListener listener) {
        pageView.addListener(listener);
    }

    public PageEditor getPageEditor() {
        return pageEditor;
    }

    public DocumentView getParentView() {
        return (DocumentView) getParent();
    }
}
