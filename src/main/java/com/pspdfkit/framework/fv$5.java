package com.pspdfkit.framework;

import android.text.TextUtils;

import com.pspdfkit.analytics.Analytics;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

public final class fv$5 implements BorderStylePickerInspectorView.BorderStylePickerListener {
    final fv val$b;
    final Annotation val$a;

    /**
     * Binds the listener to the one annotation being edited.
     */
    public fv$5(fv inspector, Annotation annotation) {
        this.val$b = inspector;
        this.val$a = annotation;
    }

    @Override // com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView.BorderStylePickerListener
    public final void onBorderStylePicked(BorderStylePickerInspectorView borderStylePickerInspectorView, BorderStylePreset borderStylePreset) {
        boolean changed = false;
        if (this.val$a.getBorderStyle() != borderStylePreset.getBorderStyle()) {
            this.val$a.setBorderStyle(borderStylePreset.getBorderStyle());
            GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.val$a).putString("action", "border_style").putString("value", borderStylePreset.getBorderStyle().name()).dispatch();
            changed = true;
        }
        // This is true whenever the preset has a dash array, even one equal to the current one, so
        // such presets always rewrite and log it. A null preset array only counts when the current
        // array is non-null and differs.
        if ((this.val$a.getBorderDashArray() != null && !this.val$a.getBorderDashArray().equals(borderStylePreset.getDashArray())) || borderStylePreset.getDashArray() != null) {
            this.val$a.setBorderDashArray(borderStylePreset.getDashArray());
            // A null dash array is logged as the text "null"; otherwise the values are joined with
            // commas.
            GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.val$a).putString("action", "border_dash_array").putString("value", borderStylePreset.getDashArray() != null ? TextUtils.join(",", borderStylePreset.getDashArray().toArray()) : "null").dispatch();
            changed = true;
        }
        if (changed) {
            this.val$b.a_3.saveCurrentlySelectedAnnotation();
        }
    }
}
