/*
 * An overlay handler that also reports which annotation creation mode it serves, or null.
 */
package com.pspdfkit.framework;

import androidx.annotation.Nullable;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

public interface CreationModeHandler extends OverlayHandler {
    @Nullable
    AnnotationCreationMode getCreationMode();
}
