/*
 * Creation mode for strikeout text markup. The shared text-markup handler drives the work, and
 * this class supplies the mode identifiers and a fresh annotation.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.StrikeOutAnnotation;
import com.pspdfkit.annotations.TextMarkupAnnotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

import java.util.ArrayList;

public final class StrikeOutCreationMode extends TextMarkupCreationHandler {
    public StrikeOutCreationMode(@NonNull AnnotationController host) {
        super(host);
    }

    @NonNull
    @Override
    public final AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.STRIKEOUT;
    }
    @NonNull
    @Override
    public final AnnotationModeType getAnnotationType() {
        return AnnotationModeType.STRIKEOUT_ANNOTATIONS;
    }

    @NonNull
    @Override
    protected final TextMarkupAnnotation createAnnotation() {
        // Starts on the handler's page with an empty rectangle list, so the strikeout covers
        // nothing until rectangles are added.
        return new StrikeOutAnnotation(pageIndex, new ArrayList<RectF>());
    }
}
