package com.pspdfkit.ui.inspector.annotation;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.pspdfkit.analytics.Analytics;
import com.pspdfkit.framework.GlobalState;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayoutController;
import com.pspdfkit.ui.special_mode.controller.AnnotationInspectorController;

/**
 * Base class for implementing an annotation inspector controller. This is an internal class and is
 * subject to change or deletion at any time.
 */
abstract class AnnotationInspectorBaseController implements PropertyInspectorCoordinatorLayoutController.PropertyInspectorLifecycleListener, AnnotationInspectorController {
    private static final String STATE_CONTROLLER_SAVED_STATE = "PSPDFKit.AnnotationInspector.SavedState";
    private static final String STATE_INSPECTOR_IS_VISIBLE = "PSPDFKit.AnnotationInspector.IsVisible";
    private static final String STATE_INSPECTOR_VIEW_STATE = "PSPDFKit.AnnotationInspector.PropertyInspectorViewState";

    private final PropertyInspectorCoordinatorLayoutController coordinatorController;
    private final PropertyInspector propertyInspector;
    private Bundle savedInstanceState;

    public AnnotationInspectorBaseController(@NonNull Context context, @NonNull PropertyInspectorCoordinatorLayoutController coordinatorController) {
        this.coordinatorController = coordinatorController;
        // Registers itself so the coordinator reports inspector removal; onRemovePropertyInspector
        // then drops pending restore state.
        coordinatorController.registerPropertyInspectorLifecycleListener(this);

        propertyInspector = new PropertyInspector(context);
        // The view's own state saving is turned off; its state is saved and restored only through
        // this controller's bundle, and only while visible.
        propertyInspector.setSaveEnabled(false);
        propertyInspector.setSaveFromParentEnabled(false);
    }

    @Override
    public void onPreparePropertyInspector(@NonNull PropertyInspector propertyInspector) {
        // Empty implementation. We don't have to do anything here.
    }

    @Override
    public void onDisplayPropertyInspector(@NonNull PropertyInspector propertyInspector) {
        // Empty implementation. We don't have to do anything here.
    }

    @Override
    public void showAnnotationInspector(boolean animated) {
        if (!coordinatorController.isInspectorVisible(propertyInspector)) {
            coordinatorController.showInspector(propertyInspector, animated);
        }
    }

    @Override
    public void hideAnnotationInspector(boolean animated) {
        if (coordinatorController.isInspectorVisible(propertyInspector)) {
            coordinatorController.hideInspector(animated);
        }
    }

    @Override
    public void toggleAnnotationInspector(boolean animated) {
        // Analytics is sent only when the toggle opens the inspector, not when
        // showAnnotationInspector is called directly.
        if (coordinatorController.isInspectorVisible(propertyInspector)) {
            hideAnnotationInspector(animated);
        } else {
            showAnnotationInspector(animated);
            GlobalState.getClientRegistry().event(Analytics.Event.SHOW_ANNOTATION_INSPECTOR).dispatch();
        }
    }

    protected void cancel() {
        hideAnnotationInspector(true);
    }

    @Override
    public boolean isAnnotationInspectorVisible() {
        return coordinatorController.isInspectorVisible(propertyInspector);
    }

    @Override
    public void onRemovePropertyInspector(@NonNull PropertyInspector propertyInspector) {
        // We can't restore the view state since the inspector is discarded.
        savedInstanceState = null;
    }

    /**
     * @return The {@link PropertyInspector} managed by this controller.
     */
    @NonNull
    protected PropertyInspector getPropertyInspector() {
        return propertyInspector;
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        final Bundle state = new Bundle();

        state.putBoolean(STATE_INSPECTOR_IS_VISIBLE, isAnnotationInspectorVisible());

        // If inspector is visible, also save inspector view state.
        if (isAnnotationInspectorVisible()) {
            state.putParcelable(STATE_INSPECTOR_VIEW_STATE, propertyInspector.onSaveInstanceState());
        }
        // The key includes the concrete class name, so several inspector controllers can share one
        // outState without overwriting each other.
        outState.putParcelable(STATE_CONTROLLER_SAVED_STATE + getClass().getName(), state);
    }

    /**
     * Restoring controller state in onRestoreInstanceState might be too early because subclass controller state
     * is also reported to be restored in onRestoreInstanceState. Base class should restore its state first
     * and publish it to subclasses and let them prepare the subclassed controller state and ask the base class
     * to then restore the inspector state and inspector view state.
     */
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Leaves savedInstanceState null when nothing was saved for this class, which makes
        // onRestoreState a no-op.
        this.savedInstanceState = savedInstanceState.getParcelable(STATE_CONTROLLER_SAVED_STATE + getClass().getName());
        onRestoreState();
    }

    @CallSuper
    protected void onRestoreState() {
        // When a subclass is bound to an annotation controller that is not ready yet, the state is
        // kept. The subclass must call onRestoreState again later to apply it.
        if (savedInstanceState != null && isBoundToAnnotationController()) {
            // Visibility is applied before the view state, because the inspector has to be shown
            // before its saved view state is restored into it.
            final boolean visible = savedInstanceState.getBoolean(STATE_INSPECTOR_IS_VISIBLE, false);
            if (visible) {
                // We can't animate the re-appearing inspector.
                showAnnotationInspector(false);

                final Parcelable viewState = savedInstanceState.getParcelable(STATE_INSPECTOR_VIEW_STATE);
                if (viewState != null) {
                    propertyInspector.onRestoreInstanceState(viewState);
                }
            }

            // State is restored, reset our temporary references.
            this.savedInstanceState = null;
        }
    }

    /**
     * Subclasses override this method, if they are bound to a specific annotation type that has
     * a controller with state which needs to be restored first.
     */
    protected boolean isBoundToAnnotationController() {
        return false;
    }
}
