// Stand-in for the PDF SDK's border style defaults provider (not in the first commit): the members its implementations and callers use.
package com.pspdfkit.annotations.defaults;

import androidx.annotation.NonNull;

import com.pspdfkit.ui.inspector.views.BorderStylePreset;

import java.util.List;

public interface AnnotationDefaultsBorderStyleProvider extends AnnotationDefaultsProvider {
    @NonNull
    BorderStylePreset getDefaultBorderStylePreset();

    @NonNull
    List<BorderStylePreset> getBorderStylePresets();
}
