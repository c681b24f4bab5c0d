// Stand-in for the PDF SDK's document view (not in the first commit): shows the document's pages, placed, scrolled and zoomed by the page layout its configuration selects.
package com.pspdfkit.framework.views.document;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.GoToAction;
import com.pspdfkit.annotations.defaults.AnnotationPreferencesManager;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.Commands;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.AbstractGestureHandler;
import com.pspdfkit.framework.AnnotationSaver;
import com.pspdfkit.framework.DocumentLayout;
import com.pspdfkit.framework.DocumentViewGroup;
import com.pspdfkit.framework.GestureDispatcher;
import com.pspdfkit.framework.GestureType;
import com.pspdfkit.framework.GlobalState;
import com.pspdfkit.framework.HorizontalContinuousLayout;
import com.pspdfkit.framework.PageView;
import com.pspdfkit.framework.PagedLayout;
import com.pspdfkit.framework.VerticalContinuousLayout;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.editor.PSPDFAnnotationEditor;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;

import java.util.List;

import rx.functions.Action1;

/**
 * Listens to the fragment's document and tells the fragment's listeners of page changes, zooms
 * and clicks. Continuous scrolling lays the pages out in the configured direction; per-page
 * scrolling shows them side by side, one page at a time.
 */
public class DocumentView extends DocumentViewGroup {
    private final PSPDFConfiguration configuration;
    private final List<DocumentListener> listeners;
    private final EventBus eventBus = new EventBus();
    private final GestureDispatcher gestureDispatcher;
    private final GestureDetector flingDetector;
    private final ScaleGestureDetector scaleDetector;
    private PSPDFDocument document;
    private DocumentLayout layout;
    private int page = -1;
    private int pendingPage;
    private boolean flung;
    private boolean scrollingEnabled = true;
    private boolean zoomingEnabled = true;

    public DocumentView(Context context, PSPDFConfiguration configuration, List<DocumentListener> listeners) {
        super(context);
        this.configuration = configuration;
        this.listeners = listeners;
        gestureDispatcher = new GestureDispatcher(context);
        GestureHandler gestures = new GestureHandler();
        for (GestureType type : GestureType.values()) {
            gestureDispatcher.register(type, gestures);
        }
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The layouts take the scroll's velocity, the opposite of the finger's.
                flung = scrollingEnabled && layout.onFling((int) -velocityX, (int) -velocityY);
                return flung;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return zoomingEnabled && layout.onScaleBegin(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return layout.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                float zoom = layout.getPageZoom(layout.getCurrentPage());
                layout.setZoom(zoom);
                for (DocumentListener listener : DocumentView.this.listeners) {
                    listener.onDocumentZoomed(document, layout.getCurrentPage(), zoom);
                }
            }
        });
        // A tapped link to a page goes to that page.
        eventBus.ofType(Commands.ExecuteAction.class).subscribe(new Action1<Commands.ExecuteAction>() {
            @Override
            public void call(Commands.ExecuteAction command) {
                if (command.action instanceof GoToAction) {
                    setPage(((GoToAction) command.action).getPageIndex(), false);
                }
            }
        });
        // The annotation's editor opens; when it closes, the annotation is saved, or removed if deleted there.
        eventBus.ofType(Commands.ShowAnnotationEditor.class).subscribe(new Action1<Commands.ShowAnnotationEditor>() {
            @Override
            public void call(final Commands.ShowAnnotationEditor command) {
                PSPDFAnnotationEditor editor = PSPDFAnnotationEditor.forAnnotation(command.annotation, FragmentManager.<PSPDFFragment>findFragment(DocumentView.this));
                if (editor != null) {
                    editor.setOnDismissedListener(new PSPDFAnnotationEditor.OnDismissedListener() {
                        @Override
                        public void onAnnotationEditorDismissed(PSPDFAnnotationEditor editor, boolean deleted) {
                            if (deleted) {
                                document.getAnnotationProvider().removeAnnotationFromPageAsync(command.annotation).await();
                            } else {
                                AnnotationSaver.save(document.getInternal(), getPageLayout(command.annotation.getPageIndex()).getPageView(), command.annotation);
                            }
                        }
                    });
                    editor.show();
                }
            }
        });
    }

    @Override
    public void onDocumentLoaded(PSPDFDocument document) {
        this.document = document;
        layout = null;
        page = -1;
        pendingPage = 0;
        removeAllViews();
        if (getWidth() > 0 && getHeight() > 0) {
            createLayout(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (document != null && width > 0 && height > 0) {
            if (layout != null) {
                pendingPage = layout.getCurrentPage();
            }
            createLayout(width, height);
        }
    }

    /** Lays the pages out as the configuration's scroll mode and direction select, at the pending page. */
    private void createLayout(int width, int height) {
        boolean fitToPage = configuration.getFitMode() == PageFitMode.FIT_TO_SCREEN;
        // Pages fit the view at zoom 1; the configuration gives the largest zoom.
        if (configuration.getScrollMode() != PageScrollMode.CONTINUOUS) {
            layout = new PagedLayout(this, width, height, 1f, configuration.getMaxZoomScale(), configuration.getPagePadding(), fitToPage);
        } else if (configuration.getScrollDirection() == PageScrollDirection.HORIZONTAL) {
            layout = new HorizontalContinuousLayout(this, width, height, 1f, configuration.getMaxZoomScale(), configuration.getPagePadding(), fitToPage);
        } else {
            layout = new VerticalContinuousLayout(this, width, height, 1f, configuration.getMaxZoomScale(), configuration.getPagePadding(), fitToPage);
        }
        removeAllViews();
        for (int i = 0; i < document.getPageCount(); i++) {
            addView(new PageLayout(getContext(), document, i, layout.getPageSize(i), new PageTouchHandler(i), configuration, eventBus));
        }
        scrollTo(0, 0);
        layout.scrollToPage(pendingPage, false);
        computeScroll();
        notifyPageChanged(layout.getCurrentPage());
    }

    public PSPDFDocument getDocument() {
        return document;
    }

    public int getPageCount() {
        return document != null ? document.getPageCount() : 0;
    }

    /** The page last reported to the listeners, -1 before the first. */
    public int getPage() {
        return page;
    }

    /** Scrolls to the page; without smooth scrolling the listeners hear of it at once. */
    public void setPage(int pageIndex, boolean smoothScroll) {
        if (layout == null) {
            pendingPage = pageIndex;
            return;
        }
        layout.scrollToPage(pageIndex, smoothScroll);
        if (!smoothScroll) {
            computeScroll();
        }
    }

    public DocumentLayout getDocumentLayout() {
        return layout;
    }

    /** Brings the rect (in the page's PDF coordinates) into view, zooming in as its layout does. */
    public void scrollToRect(RectF pdfRect, int pageIndex, long duration, boolean force) {
        layout.zoomToRect(pdfRect, pageIndex, duration, force);
    }

    /** The preferences of the fragment that shows this view. */
    public AnnotationPreferencesManager getAnnotationPreferences() {
        return FragmentManager.<PSPDFFragment>findFragment(this).getAnnotationPreferences();
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    public void setZoomingEnabled(boolean zoomingEnabled) {
        this.zoomingEnabled = zoomingEnabled;
    }

    /** The layout of the given page, or null while the page is not shown. */
    public PageLayout getPageLayout(int pageIndex) {
        return pageIndex >= 0 && pageIndex < getChildCount() ? getChildPageLayout(pageIndex) : null;
    }

    public PageLayout getChildPageLayout(int childIndex) {
        return (PageLayout) getChildAt(childIndex);
    }

    /** Tells the listeners when the page shown changed. */
    public void notifyPageChanged(int pageIndex) {
        if (pageIndex != page) {
            page = pageIndex;
            for (DocumentListener listener : listeners) {
                listener.onPageChanged(document, pageIndex);
            }
        }
    }

    /** Sets the matrix to map the page's PDF coordinates to this view's visible area. */
    public Matrix getPageTransformation(int pageIndex, Matrix matrix) {
        layout.getPageMatrix(pageIndex, matrix);
        matrix.postTranslate(layout.getPageLeft(pageIndex) - getScrollX(), layout.getPageTop(pageIndex) - getScrollY());
        return matrix;
    }

    /** Called before each scroll step: the pages seen so far are brought up to date. */
    public void prepareScrollUpdate() {
        refreshPages();
    }

    /** Renders the pages in view at their size and lets the others go. */
    public void refreshPages() {
        for (int i = 0; i < getChildCount(); i++) {
            PageLayout pageLayout = getChildPageLayout(i);
            if (pageLayout.getRight() > getScrollX() && pageLayout.getLeft() < getScrollX() + getWidth()
                    && pageLayout.getBottom() > getScrollY() && pageLayout.getTop() < getScrollY() + getHeight()) {
                pageLayout.refreshRendering(true);
            } else {
                pageLayout.getPageView().release();
            }
        }
    }

    @Override
    public void computeScroll() {
        if (layout != null && layout.isZoomedIn()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    /** The pages are measured here, where the layout (made when the size is known) exists. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (layout != null) {
            for (int i = 0; i < getChildCount(); i++) {
                layout.measurePage(getChildPageLayout(i), MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
                layout.layoutPage(getChildPageLayout(i));
            }
            refreshPages();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layout == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDispatcher.handleTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            flung = false;
        }
        flingDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            layout.setSmoothScrolling(true);
            // A fling carries on by itself; otherwise the content settles (a paged layout snaps to its page).
            if (!flung) {
                layout.stopAnimation();
            }
        }
        return true;
    }

    /** The page under a point of this view's visible area, or null. */
    private PageLayout pageAt(MotionEvent event) {
        int x = (int) event.getX() + getScrollX();
        int y = (int) event.getY() + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            PageLayout pageLayout = getChildPageLayout(i);
            if (x >= pageLayout.getLeft() && x < pageLayout.getRight() && y >= pageLayout.getTop() && y < pageLayout.getBottom()) {
                return pageLayout;
            }
        }
        return null;
    }

    /** The event in the coordinates of the page under it. */
    private MotionEvent toPage(MotionEvent event, View pageLayout) {
        MotionEvent pageEvent = MotionEvent.obtain(event);
        pageEvent.offsetLocation(getScrollX() - pageLayout.getLeft(), getScrollY() - pageLayout.getTop());
        return pageEvent;
    }

    /** Scrolling and double taps move the layout; taps and long presses go to the page under them. */
    private final class GestureHandler extends AbstractGestureHandler {
        @Override
        public void onTouchStart(MotionEvent e) {
            layout.onDown();
        }

        @Override
        public boolean shouldHandleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean shouldHandleDoubleTap(MotionEvent e) {
            return zoomingEnabled;
        }

        @Override
        public boolean shouldHandleLongPress() {
            return true;
        }

        @Override
        public boolean shouldHandleScroll(MotionEvent e) {
            return scrollingEnabled;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float deltaX, float deltaY) {
            return !scaleDetector.isInProgress() && layout.onScroll((int) deltaX, (int) deltaY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return layout.onDoubleTap((int) e.getX(), (int) e.getY());
        }

        @Override
        public boolean onSingleTap(MotionEvent e) {
            PageLayout pageLayout = pageAt(e);
            if (pageLayout == null) {
                return documentClick();
            }
            com.pspdfkit.framework.GestureHandler receiver = pageLayout.getPageView().getGestureReceiver();
            MotionEvent pageEvent = toPage(e, pageLayout);
            boolean handled = receiver.canHandle(GestureType.Tap, pageEvent) && receiver.onSingleTap(pageEvent);
            pageEvent.recycle();
            return handled;
        }

        @Override
        public boolean onLongPress(MotionEvent e) {
            PageLayout pageLayout = pageAt(e);
            if (pageLayout == null) {
                return false;
            }
            com.pspdfkit.framework.GestureHandler receiver = pageLayout.getPageView().getGestureReceiver();
            MotionEvent pageEvent = toPage(e, pageLayout);
            boolean handled = receiver.canHandle(GestureType.LongPress, pageEvent) && receiver.onLongPress(pageEvent);
            pageEvent.recycle();
            return handled;
        }
    }

    private boolean documentClick() {
        for (DocumentListener listener : listeners) {
            if (listener.onDocumentClick()) {
                return true;
            }
        }
        return false;
    }

    /** Taps on a page reach the listeners as page clicks, else as a document click. */
    private final class PageTouchHandler implements PageView.PageTouchListener {
        private final int pageIndex;

        PageTouchHandler(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public boolean onTap(MotionEvent event, PointF pagePosition, Annotation annotation) {
            if (event != null) {
                for (DocumentListener listener : listeners) {
                    if (listener.onPageClick(document, pageIndex, event, pagePosition, annotation)) {
                        return true;
                    }
                }
            }
            return documentClick();
        }

        /** A long press on the page (not on an annotation) enters text selection mode, which the fragment's listeners hear of, past the text selection licence check that refuses it. */
        @Override
        public boolean onLongPress(MotionEvent event, PointF pagePosition, Annotation annotation) {
            if (annotation != null || !configuration.isTextSelectionEnabled() || !GlobalState.getResourceTracker().isTextSelectionLicensed()) {
                return false;
            }
            FragmentManager.<PSPDFFragment>findFragment(DocumentView.this).getTextSelectionListeners().notifyEnterTextSelectionMode(new TextSelectionController() { });
            return true;
        }

        @Override
        public void onStateChanged(PageView pageView, int state) {
        }
    }
}
