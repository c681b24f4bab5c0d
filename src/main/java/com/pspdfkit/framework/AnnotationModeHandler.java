package com.pspdfkit.framework;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.pspdfkit.events.EventBus;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.manager.PSPDFAnnotationManager;

/**
 * This base class provides a convenience implementation of a basic annotation type creation.
 *
 * @param <T> Specialization of the annotation subclass.
 */
public abstract class AnnotationModeHandler<T extends AnnotationState> extends AnnotationDrawHandler implements PSPDFAnnotationManager.OnAnnotationCreationModeSettingsChangeListener {

    public AnnotationModeHandler(@NonNull final AnnotationController toolContext) {
        super(toolContext);
    }

    /******************************************************************************************
     * Default paints for the annotation.
     ******************************************************************************************/

    @NonNull
    @Override
    protected final Paint createFillPaint() {
        return PolygonShape.createFillPaint();
    }

    @NonNull
    @Override
    protected final Paint createStrokePaint() {
        return PolygonShape.createStrokePaint();
    }

    /*******************************************************************************************
     * Marks the active shape as in progress while it is being drawn.
     ******************************************************************************************/

    @Override
    protected final void startShape(final float x, final float y) {
        super.startShape(x, y);
        // The superclass may leave no shape, so the flag is set only when one exists.
        if (activeShape == null) return;
        ((AnnotationState) activeShape).inProgress = true;
    }

    @Override
    protected final void finishShape() {
        if (activeShape == null) return;
        ((AnnotationState) activeShape).inProgress = false;
        // Only clears the in-progress flag; the shape stays active for further drawing.
        renderAsync();
    }

    @Override
    protected final void cancelShape() {
        if (activeShape == null) return;
        ((AnnotationState) activeShape).discard();
        releaseAnnotation();
    }

    /*******************************************************************************************
     * Releases the annotation and renders the resulting annotation.
     ******************************************************************************************/

    private void releaseAnnotation() {
        if (activeShape == null) return;

        ((AnnotationState) activeShape).finish();
        renderAsync();
        activeShape = null;
    }

    /*******************************************************************************************
     * If the creation settings change, the active shape is released when it no longer matches them.
     ******************************************************************************************/

    @Override
    public final void onAnnotationCreationModeSettingsChange(@NonNull final AnnotationCreationController controller) {
        // Without an active shape there is nothing to do.
        if (activeShape == null) return;

        // An active shape is ended only when its stored style no longer matches the controller.
        if (resetGuide())
            releaseAnnotation();
    }

    /*******************************************************************************************
     * Overriders can define when the shape guide is reset.
     ******************************************************************************************/

    protected boolean resetGuide() {
        // Any change in colour, fill, thickness, border style or dash array counts; dash arrays
        // compare by equals and two nulls match.
        return activeShape == null ||
                ((AnnotationState) activeShape).color != toolContext.getColor() ||
                ((AnnotationState) activeShape).fillColor != toolContext.getFillColor() ||
                ((AnnotationState) activeShape).lineWidth != toolContext.getThickness() ||
                ((AnnotationState) activeShape).borderStyle != toolContext.getBorderStyle() ||
                (((AnnotationState) activeShape).dashArray != null ? !((AnnotationState) activeShape).dashArray.equals(toolContext.getBorderDashArray()) : toolContext.getBorderDashArray() != null);
    }

    /*******************************************************************************************
     * Creates a new annotation state for this handler.
     ******************************************************************************************/

    protected abstract T createAnnotation();

    /*******************************************************************************************
     * Returns the active shape, creating it if needed.
     ******************************************************************************************/

    @Override
    protected final AnnotationShape createShape() {
        // Reuses an existing active shape, so repeated calls continue the same annotation in
        // drawing state.
        if (activeShape == null) activeShape = createAnnotation();
        ((AnnotationState) activeShape).state = AnnotationShape.ShapeState.DRAWING;
        return (AnnotationState) activeShape;
    }

    /*******************************************************************************************
     * Add settings listener when this view is attached to the container.
     ******************************************************************************************/

    @Override
    public final void attach(final @NonNull ModeOverlayView parentView, @NonNull final EventBus eventBus) {
        super.attach(parentView, eventBus);
        // Paired with unregisterSettingsListener, called from shouldInterceptTouch and start.
        toolContext.getAnnotationManager().registerAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override
    public final boolean shouldInterceptTouch() {
        // The listener is dropped on every touch-interception check, so settings changes are
        // followed only until the first check.
        unregisterSettingsListener();
        return super.shouldInterceptTouch();
    }

    @Override
    public final boolean start() {
        unregisterSettingsListener();
        return super.start();
    }

    /******************************************************************************************
     * Unregisters the creation mode settings listener.
     ******************************************************************************************/

    private void unregisterSettingsListener() {
        toolContext.getAnnotationManager().unregisterAnnotationCreationModeSettingsChangeListener(this);
    }
}
