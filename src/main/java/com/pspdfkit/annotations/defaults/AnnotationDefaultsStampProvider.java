package com.pspdfkit.annotations.defaults;

import androidx.annotation.NonNull;

import com.pspdfkit.ui.dialog.stamps.StampPickerItem;

import java.util.List;

/**
 * Provides default values for creating stamp annotations.
 */
public interface AnnotationDefaultsStampProvider extends AnnotationDefaultsProvider {
    /**
     * Gets the stamp items which should be displayed in the stamp selection dialog.
     */
    @NonNull
    List<StampPickerItem> getStampsForPicker();
}
