/*
 * A view that draws two overlay handlers over a page: the current mode handler, which also
 * receives touches, and a page-level handler, which only draws. When the parent page layout's
 * transformation changes, refreshTransform pushes a fresh matrix from the parent into both
 * handlers and schedules a redraw. The current handler is dropped through finishCurrentHandler or
 * release, and each of them stops it first.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;

public final class ModeOverlayView extends View implements Disposable {

    @Nullable
    public OverlayHandler currentModeHandler;
    @Nullable
    public OverlayHandler pageModeHandlerViewHolder;
    @NonNull
    public EventBus eventBus;

    public ModeOverlayView(@NonNull Context context, @NonNull EventBus eventBus) {
        super(context);
        this.eventBus = eventBus;
    }

    public final void finishCurrentHandler() {
        if (currentModeHandler == null) return;
        // Screen rects are recomputed and a redraw posted only when stop() reports true; the
        // reference is cleared either way.
        if (currentModeHandler.stop()) refreshTransform();
        currentModeHandler = null;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mode handler draws first, so the page-level handler's drawing lands on top of it.
        if (currentModeHandler != null) currentModeHandler.drawOverlay(canvas);
        if (pageModeHandlerViewHolder != null) pageModeHandlerViewHolder.drawOverlay(canvas);
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent ev) {
        // Without a current handler the touch is reported as unhandled, so it goes on to other
        // views.
        return currentModeHandler != null && currentModeHandler.onTouchEvent(ev);
    }

    @Override
    public final void release() {
        if (currentModeHandler == null) return;
        // Like finishCurrentHandler, release calls stop on the handler.
        if (currentModeHandler.stop()) refreshTransform();
        currentModeHandler = null;
    }

    public final void refreshTransform() {
        // Returns early while there is no parent, since the matrix comes from the parent page
        // layout.
        if (getParentView() == null) return;
        if (currentModeHandler != null) currentModeHandler.updateScreenRects(getParentView().applyMatrix(null));
        if (pageModeHandlerViewHolder != null) pageModeHandlerViewHolder.updateScreenRects(getParentView().applyMatrix(null));
        ViewUtils.postInvalidateCompat(this);
    }

    /**
     * Redraws what the handlers draw.
     */
    public final void refresh() {
        ViewUtils.postInvalidateCompat(this);
    }

    public final PageLayout getParentView() {
        // The parent is cast to PageLayout, so this throws a ClassCastException under any other
        // parent and returns null while detached.
        return (PageLayout) getParent();
    }

    @Nullable
    public final OverlayHandler getCurrentModeHandler() {
        return currentModeHandler;
    }

    public final void setPageModeHandlerViewHolder(@Nullable OverlayHandler pageModeHandlerViewHolder) {
        this.pageModeHandlerViewHolder = pageModeHandlerViewHolder;
    }
}
