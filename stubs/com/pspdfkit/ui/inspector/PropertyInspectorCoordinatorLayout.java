// Stand-in for the PDF SDK's inspector coordinator layout (not in the first commit): shows one inspector at a time in the first commit's bottom sheet (framework/BottomSheetLayout), telling the lifecycle listeners.
package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pspdfkit.framework.BottomSheetLayout;
import com.pspdfkit.framework.BottomSheetShowListener;
import com.pspdfkit.framework.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PropertyInspectorCoordinatorLayout extends FrameLayout implements PropertyInspectorCoordinatorLayoutController, BottomSheetLayout.Callback {
    private final List<PropertyInspectorLifecycleListener> listeners = new ArrayList<>();
    private final BottomSheetLayout<PropertyInspector> sheet;
    private PropertyInspector shown;

    public PropertyInspectorCoordinatorLayout(Context context) {
        super(context);
        sheet = new BottomSheetLayout<>(context);
        sheet.setCallback(this);
        sheet.setVisibility(GONE);
        addView(sheet);
    }

    @Override
    public void registerPropertyInspectorLifecycleListener(@NonNull PropertyInspectorLifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean isInspectorVisible(@NonNull PropertyInspector propertyInspector) {
        return shown == propertyInspector;
    }

    /** Removes the inspector shown, if any, then puts this one in the sheet; animated, the sheet slides up once laid out. */
    @Override
    public void showInspector(@NonNull PropertyInspector propertyInspector, boolean animated) {
        hideInspector(false);
        for (PropertyInspectorLifecycleListener listener : listeners) {
            listener.onPreparePropertyInspector(propertyInspector);
        }
        shown = propertyInspector;
        sheet.setContentView(propertyInspector);
        if (animated) {
            sheet.setVisibility(INVISIBLE);
            ViewUtils.addOnGlobalLayoutListenerOnce(sheet, new BottomSheetShowListener(sheet));
        } else {
            sheet.setVisibility(VISIBLE);
            sheet.show();
        }
    }

    @Override
    public void hideInspector(boolean animated) {
        if (shown != null) sheet.hideAnimated(animated);
    }

    @Override
    public void onShow(@NonNull BottomSheetLayout layout) {
        for (PropertyInspectorLifecycleListener listener : listeners) {
            listener.onDisplayPropertyInspector(shown);
        }
    }

    @Override
    public void onHide(@NonNull BottomSheetLayout layout) {
        PropertyInspector removed = shown;
        shown = null;
        sheet.removeView(removed);
        for (PropertyInspectorLifecycleListener listener : listeners) {
            listener.onRemovePropertyInspector(removed);
        }
    }
}
