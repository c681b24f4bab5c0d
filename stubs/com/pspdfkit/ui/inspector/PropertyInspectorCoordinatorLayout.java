// Stand-in for the PDF SDK's inspector coordinator layout (not in the first commit): shows one inspector at a time at its bottom, telling the lifecycle listeners.
package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PropertyInspectorCoordinatorLayout extends FrameLayout implements PropertyInspectorCoordinatorLayoutController {
    private final List<PropertyInspectorLifecycleListener> listeners = new ArrayList<>();
    private PropertyInspector shown;

    public PropertyInspectorCoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    public void registerPropertyInspectorLifecycleListener(@NonNull PropertyInspectorLifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean isInspectorVisible(@NonNull PropertyInspector propertyInspector) {
        return shown == propertyInspector;
    }

    /** Removes the inspector shown, if any, then shows this one. */
    @Override
    public void showInspector(@NonNull PropertyInspector propertyInspector, boolean animated) {
        hideInspector(false);
        for (PropertyInspectorLifecycleListener listener : listeners) {
            listener.onPreparePropertyInspector(propertyInspector);
        }
        shown = propertyInspector;
        addView(propertyInspector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        for (PropertyInspectorLifecycleListener listener : listeners) {
            listener.onDisplayPropertyInspector(propertyInspector);
        }
    }

    @Override
    public void hideInspector(boolean animated) {
        if (shown == null) return;
        PropertyInspector removed = shown;
        shown = null;
        removeView(removed);
        for (PropertyInspectorLifecycleListener listener : listeners) {
            listener.onRemovePropertyInspector(removed);
        }
    }
}
