/*
 * Draws one page in layers within a single onDraw: the page bitmap, then annotation tiles, then
 * the annotation editing overlay, then provider drawables. The constructor builds a content
 * renderer, annotation renderer, annotation handler and drawable manager that share the page
 * state, and it chains gestures through the annotation handler's receiver before the page tap and
 * long press receivers. When the touch listener refuses an annotation tap or long press, a flag is
 * set, so the next call to the matching page receiver returns false without notifying the
 * listener. State changes are broadcast to the registered listeners, and release frees the
 * renderers, the handler and the drawables.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.drawable.PSPDFDrawable;
import com.pspdfkit.ui.drawable.PSPDFDrawableProvider;
import com.pspdfkit.ui.special_mode.manager.PSPDFAnnotationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * View holding a single page.
 */
public final class PageView extends View
        implements Disposable, PSPDFAnnotationManager.OnAnnotationUpdatedListener {
    /**
     * Base class for the handlers contained by PageView.
     */
    public static abstract class PageHandlerBase implements Disposable {
        /**
         * The page index and color settings are copied from the page view when the handler is
         * built, so changes to the handler's own fields stay local to it.
         */
        @NonNull
        public final PageLayout.PageState state;
        @NonNull
        public final PageView pageView;
        public int pageIndex;
        public int backgroundColor;
        public boolean invertColors;
        public boolean toGrayscale;

        public PageHandlerBase(@NonNull PageView pageView,
                               @NonNull PageLayout.PageState state) {
            this.pageView = pageView;
            this.pageIndex = pageView.pageIndex;
            this.backgroundColor = pageView.backgroundColor;
            this.invertColors = pageView.invertColors;
            this.toGrayscale = pageView.toGrayscale;
            this.state = state;
        }
    }

    public interface PageTouchListener extends PageUpdateListener {
        /**
         * Pass a tap event to this object.
         *
         * @param event      A motion event for the press, or <code>null</code>.
         * @param pagePos    Coordinates of the point in PDF coordinates of the page, or <code>null</code>.
         * @param annotation The annotation on the page or <code>null</code>.
         * @return <code>true</code> if the tap was handled.
         */
        boolean onTap(
                final @Nullable MotionEvent event,
                final @Nullable PointF pagePos,
                final @Nullable Annotation annotation);

        /**
         * Unlike onTap, the event and page position are declared non-null here, and the position
         * is in PDF page coordinates.
         */
        boolean onLongPress(
                final @NonNull MotionEvent event,
                final @NonNull PointF pagePos,
                final @Nullable Annotation annotation);
    }

    public static final class PageMode {
        public static final int FIRST = 0x1;
        public static final int SECOND = 0x2;

        private static final int[] VALUES = new int[]{
                /* 1 */ FIRST,
                /* 2 */ SECOND
        };

    }

    public interface PageUpdateListener {
        void onStateChanged(@NonNull PageView pageView, int state);
    }

    public final PageLayout.PageState state;
    public final int pageIndex;
    /**
     * Guarded by synchronizing on the list itself in addListener and notifyStateChanged.
     */
    public final List<PageUpdateListener> listeners = new ArrayList<>();
    public ContentRenderer contentRenderer;
    @NonNull
    public AnnotationRenderer2 annotationRenderer;
    public DrawableManager drawableManager;

    public AnnotationHandler annotationHandler;
    @NonNull
    private final PageTouchListener touchListener;
    private final PageLayout parentView;
    private final AbstractGestureHandler.CompositeGestureHandler gestureReceiver;
    private final int backgroundColor;
    private final boolean invertColors;
    private final boolean toGrayscale;
    private final ArrayList<AnnotationType> excludedAnnotationTypes;

    /**
     * Both flags start false, so the first page tap or long press reaches the touch listener.
     */
    private boolean tapConsumed = false;
    private boolean longPressConsumed = false;

    /**
     * Builds the renderers and annotation handler for one page; gestures go first to the
     * annotation handler, then to the tap and long press receivers in that order.
     */
    public PageView(@NonNull PageLayout parentView,
                    @NonNull final PageTouchListener touchListener,
                    @NonNull final PSPDFConfiguration configuration,
                    @NonNull EventBus eventBus) {
        super(parentView.getContext());

        // The page index is read from the parent's state, and the same state object goes to all
        // four helpers built below.
        state = parentView.getState();
        this.parentView = parentView;
        pageIndex = state.pageIndex;

        this.touchListener = touchListener;
        // Registering here puts the touch listener first in line for state changes.
        addListener(touchListener);

        backgroundColor = configuration.getBackgroundColor();
        invertColors = configuration.isInvertColors();
        toGrayscale = configuration.isToGrayscale();
        // The excluded annotation types come from the annotation configuration and are handed to
        // the content renderer.
        excludedAnnotationTypes = AnnotationUtils.getAnnotationConfiguration(getContext(), configuration).getExcludedAnnotationTypes();

        // Start rendering triggers.
        contentRenderer = new ContentRenderer(this, state, excludedAnnotationTypes);
        annotationRenderer = new AnnotationRenderer2(this, state);
        annotationHandler = new AnnotationHandler(this, configuration, state, eventBus, new AnnotationTapListener(), new AnnotationLongPressListener());
        drawableManager = new DrawableManager(this, state);

        // The page receivers come after the annotation handler's receiver and read the consumed
        // flags that its tap and long press listeners set.
        gestureReceiver = new AbstractGestureHandler.CompositeGestureHandler(Arrays.asList(
                annotationHandler.gestureReceiver, new PageTapReceiver(), new PageLongPressReceiver()));

        setFocusable(true);
        // The view is focusable so it can take focus, and performClick sends activation to onTap
        // with all-null arguments.
        ViewCompat.setAccessibilityDelegate(this, new PageAccessibilityDelegate(this, state.document, pageIndex));
    }

    public final void addListener(@NonNull PageUpdateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        final int w = getWidth();
        final int h = getHeight();
        // Rendering waits for a non-zero size, so a view attached before layout, still 0 by 0,
        // does not render here.
        if (w > 0 && h > 0) {
            contentRenderer.render();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Underlay: Draw the page, prefer the full render over the preview.
        ContentRenderer renderer = contentRenderer;
        boolean pageDrawn = true;
        // The full bitmap is used only when the renderer flags it available, it exists and its
        // height is above zero; otherwise the preview is drawn.
        if (renderer.fullRenderAvailable.get() && renderer.fullBitmap != null && renderer.fullBitmap.getHeight() > 0) {
            // Bitmaps are drawn into the page rect under a canvas scaled by the zoom, so at zoom 2
            // a page rect 100 wide covers 200 pixels.
            float scale = renderer.pageView.getParentView().getState().zoomScale;
            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawBitmap(renderer.fullBitmap, renderer.sourceRect, renderer.state.pageRect.toRect(), renderer.paint);
            canvas.restore();
        } else if (renderer.previewBitmap != null) {
            float scale = renderer.pageView.getParentView().getState().zoomScale;
            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawBitmap(renderer.previewBitmap, renderer.sourceRect, renderer.state.pageRect.toRect(), renderer.paint);
            canvas.restore();
        } else {
            pageDrawn = false;
        }
        // With no page bitmap, nothing else is drawn: no annotations, no editing overlay and no
        // drawables.
        if (!pageDrawn) {
            return;
        }

        // Middle: Draw the annotations.
        AnnotationRenderer2 annotations = annotationRenderer;
        // Tiles are drawn only while part of the view is visible, and getLocalVisibleRect fills
        // visibleRect as it checks.
        if (annotations.pageView.getLocalVisibleRect(annotations.visibleRect)) {
            if (annotations.currentTiles != null && !annotations.currentTiles.isEmpty() && annotations.currentTilesScale != 0.0F) {
                // The tiles were rendered at currentTilesScale, so scaling by zoom divided by that
                // scale fits them to the present zoom; tiles made at 1.5 and shown at zoom 3 are
                // drawn twice as large. The zero check keeps the divisor from being zero.
                float scale = annotations.state.zoomScale / annotations.currentTilesScale;
                canvas.save();
                canvas.scale(scale, scale);
                for (AnnotationRenderer2.Tile tile : annotations.currentTiles) {
                    // Tiles that are not ready are skipped.
                    if (tile.ready) {
                        canvas.drawBitmap(tile.bitmap, tile.rect.left, tile.rect.top, annotations.paint);
                    }
                }
                canvas.restore();
            } else if (!annotations.previousTiles.isEmpty() && annotations.previousTilesScale != 0.0F) {
                float scale = annotations.state.zoomScale / annotations.previousTilesScale;
                canvas.save();
                canvas.scale(scale, scale);
                for (AnnotationRenderer2.Tile tile : annotations.previousTiles) {
                    if (tile.ready) {
                        canvas.drawBitmap(tile.bitmap, tile.rect.left, tile.rect.top, annotations.paint);
                    }
                }
                canvas.restore();
            }
        }

        // Middle: Draw the annotation editing overlay.
        annotationHandler.draw(canvas);

        // Overlay: Draw the drawables of the registered providers.
        DrawableManager manager = drawableManager;
        // The drawable map is only touched after this main-thread check, as in
        // setDrawableProviders and verifyDrawable.
        ThreadUtils.ensureMainThread("Page drawables touched from non-main thread.");
        for (List<? extends PSPDFDrawable> drawables : manager.drawables.values()) {
            for (PSPDFDrawable drawable : drawables) {
                drawable.draw(canvas);
            }
        }
    }

    @NonNull
    public final GestureHandler getGestureReceiver() {
        return gestureReceiver;
    }

    @Override
    public final void release() {
        // Frees the renderers and the annotation handler and clears the provider drawables; the
        // registered listeners stay in the list.
        contentRenderer.release();
        annotationRenderer.release();
        annotationHandler.release();
        drawableManager.clearDrawables();
    }

    public final void applyMatrix(@NonNull Matrix matrix) {
        parentView.applyMatrix(matrix);
    }

    @NonNull
    public final Matrix getPDFToPageViewTransformation() {
        // The page receivers use this matrix to turn touch points into the page positions they
        // pass to the listener.
        return parentView.applyMatrix(null);
    }

    @NonNull
    public final PageLayout getParentView() {
        return parentView;
    }

    @Override
    public final boolean performClick() {
        // Accessibility or programmatic clicks reach the touch listener with null event, position
        // and annotation, which onTap allows.
        touchListener.onTap(null, null, null);
        return true;
    }

    public final void setDrawableProviders(List<PSPDFDrawableProvider> providers) {
        DrawableManager manager = drawableManager;
        ThreadUtils.ensureMainThread("Page drawables touched from non-main thread.");
        // Old drawables are cleared before the new providers register, so a second call replaces
        // the set rather than adding to it.
        manager.clearDrawables();
        for (PSPDFDrawableProvider provider : providers) {
            // The manager observes each provider, so it can be told of later drawable changes.
            provider.registerDrawableProviderObserver(manager);
            List<? extends PSPDFDrawable> drawables = provider.getDrawablesForPage(manager.pageView.getContext(), manager.state.document, manager.state.pageIndex);
            // A provider that returns null is stored with an empty list, so onDraw and
            // verifyDrawable iterate an empty list for it.
            if (drawables == null) {
                drawables = Collections.emptyList();
            }
            for (PSPDFDrawable drawable : drawables) {
                // Each drawable gets the manager's current PDF-to-view matrix and this view as its
                // callback, which is why verifyDrawable has to recognize it.
                drawable.updatePDFToViewTransformation(manager.pdfToViewTransformation);
                drawable.setCallback(manager.pageView);
            }
            manager.drawables.put(provider, drawables);
        }
    }

    @Override
    protected final boolean verifyDrawable(Drawable who) {
        DrawableManager manager = drawableManager;
        ThreadUtils.ensureMainThread("Page drawables touched from non-main thread.");
        boolean found = false;
        // The labeled break leaves both loops at the first match, and matching is by reference
        // identity, not equals.
        search:
        for (List<? extends PSPDFDrawable> drawables : manager.drawables.values()) {
            for (PSPDFDrawable drawable : drawables) {
                if (drawable == who) {
                    found = true;
                    break search;
                }
            }
        }
        return found || super.verifyDrawable(who);
    }

    @Override
    public final void onAnnotationUpdated(@NonNull Annotation annotation) {
        annotationHandler.onAnnotationUpdated(annotation);
    }

    @NonNull
    public final ArrayList<AnnotationType> getExcludedAnnotationTypes() {
        return excludedAnnotationTypes;
    }

    /**
     * Iterating a copy lets a listener add listeners during the call without a
     * ConcurrentModificationException; the lock is held the whole time, so other threads wait.
     */
    public final void notifyStateChanged(final int state) {
        // Iterate over a copy of the listeners.
        synchronized (listeners) {
            for (PageUpdateListener listener : new ArrayList<>(listeners)) {
                listener.onStateChanged(PageView.this, state);
            }
        }
    }

    /**
     * <p/>
     * Receives long press events for the underlying page of the document.
     */
    final class PageLongPressReceiver extends AbstractGestureHandler {
        @Override
        public boolean onLongPress(@NonNull MotionEvent e) {
            // Returning false leaves the long press unhandled instead of reporting it again as a
            // page long press with no annotation.
            if (longPressConsumed) {
                longPressConsumed = false;
                return false;
            }

            // The touch point is mapped through getPDFToPageViewTransformation to give the page
            // position the listener receives.
            PointF pt = new PointF(e.getX(), e.getY());
            MatrixUtils.mapPoint(pt, getPDFToPageViewTransformation());
            return touchListener.onLongPress(e, pt, null);
        }

        @Override
        public boolean shouldHandleLongPress() {
            return true;
        }
    }

    final class AnnotationLongPressListener implements AnnotationHandler.OnAnnotationLongPressListener {
        @Override
        public boolean onAnnotationLongPress(@NonNull Annotation annotation, @NonNull MotionEvent e, @NonNull PointF pt) {
            boolean handled = touchListener.onLongPress(e, pt, annotation);
            // Set only when the listener refused the annotation long press; read and cleared by
            // PageLongPressReceiver.
            longPressConsumed = !handled;
            return handled;
        }
    }

    final class AnnotationTapListener implements AnnotationHandler.OnAnnotationTapListener {
        @Override
        public boolean onAnnotationTap(@NonNull Annotation annotation, @NonNull MotionEvent e, @NonNull PointF pt) {
            boolean handled = touchListener.onTap(e, pt, annotation);
            // Set only when the listener refused the annotation tap; read and cleared by
            // PageTapReceiver.
            tapConsumed = !handled;
            return handled;
        }
    }

    /**
     * <p/>
     * Receives single tap events for the underlying page of the document.
     */
    final class PageTapReceiver extends AbstractGestureHandler {
        @Override
        public boolean onSingleTap(@NonNull MotionEvent e) {
            // Returning false leaves the tap unhandled instead of reporting it again as a page tap
            // with no annotation.
            if (tapConsumed) {
                tapConsumed = false;
                return false;
            }

            PointF pt = new PointF(e.getX(), e.getY());
            MatrixUtils.mapPoint(pt, getPDFToPageViewTransformation());
            return touchListener.onTap(e, pt, null);
        }

        @Override
        public boolean shouldHandleTap(@NonNull MotionEvent e) {
            return true;
        }
    }
}
