/*
 * Builds inspector listeners for annotation creation mode. Each listener takes a value picked in
 * an inspector view and writes it to two places: the stored annotation preferences for one
 * annotation type, and the AnnotationCreationController that is drawing new annotations. The
 * constructor takes the context, preferences and defaults from the controller's fragment and hands
 * them to AnnotationInspectorFactory. The listeners hold only the factory and the type they were
 * built with, and reach the shared preferencesManager and controller through the factory.
 * isSupported decides whether a creation mode gets an inspector at all.
 */
package com.pspdfkit.framework;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorDetailView;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;
import com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView;
import com.pspdfkit.ui.inspector.views.SliderPickerInspectorView;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

public final class AnnotationCreationInspectorFactory extends AnnotationInspectorFactory {
    /**
     * Set once in the constructor; every listener in this class forwards picked values to it
     * through its factory reference.
     */
    public final AnnotationCreationController controller;

    public AnnotationCreationInspectorFactory(AnnotationCreationController annotationCreationController) {
        // All three base-class arguments come from the controller's fragment, so getFragment()
        // must not return null here, or the constructor throws a NullPointerException.
        super(annotationCreationController.getFragment().getContext(), annotationCreationController.getFragment().getAnnotationPreferences(), annotationCreationController.getFragment().getAnnotationDefaults());
        this.controller = annotationCreationController;
    }

    public final boolean isSupported(AnnotationCreationMode annotationCreationMode) {
        // A mode qualifies only when the inspector handles it and the base class reports at least
        // one property for the mode's annotation type. The && short-circuits, so for SIGNATURE,
        // toAnnotationType and supportsAnyProperty are never called.
        return isHandledByInspector(annotationCreationMode) && supportsAnyProperty(annotationCreationMode.toAnnotationType());
    }

    // Signatures are not handled by the property inspector.
    public static boolean isHandledByInspector(AnnotationCreationMode annotationCreationMode) {
        return annotationCreationMode != AnnotationCreationMode.SIGNATURE;
    }

    /**
     * Forwards a picked colour int unchanged; no conversion or validation happens in this
     * listener.
     */
    public static final class ColorListener implements ColorPickerInspectorView.ColorPickerListener {
        final AnnotationCreationInspectorFactory inspector;
        final AnnotationType annotationType;

        public ColorListener(AnnotationCreationInspectorFactory inspector, AnnotationType annotationType) {
            this.inspector = inspector;
            this.annotationType = annotationType;
        }

        @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorView.ColorPickerListener
        public final void onColorPicked(ColorPickerInspectorView colorPickerInspectorView, int i) {
            // The value is stored under this listener's annotation type first, and only then
            // applied to the controller for the annotation being drawn now.
            this.inspector.preferencesManager.setColor(this.annotationType, i);
            this.inspector.controller.setColor(i);
        }
    }

    /**
     * Same two-step write as ColorListener, but for the fill colour preference and the
     * controller's fill colour.
     */
    public static final class FillColorListener implements ColorPickerInspectorView.ColorPickerListener {
        final AnnotationCreationInspectorFactory inspector;
        final AnnotationType annotationType;

        public FillColorListener(AnnotationCreationInspectorFactory inspector, AnnotationType annotationType) {
            this.inspector = inspector;
            this.annotationType = annotationType;
        }

        @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorView.ColorPickerListener
        public final void onColorPicked(ColorPickerInspectorView colorPickerInspectorView, int i) {
            this.inspector.preferencesManager.setFillColor(this.annotationType, i);
            this.inspector.controller.setFillColor(i);
        }
    }

    /**
     * Slider values arrive as ints and are stored and applied unchanged, with no scaling or range
     * check in this listener.
     */
    public static final class ThicknessListener implements SliderPickerInspectorView.SliderPickerListener {
        final AnnotationCreationInspectorFactory inspector;
        final AnnotationType annotationType;

        public ThicknessListener(AnnotationCreationInspectorFactory inspector, AnnotationType annotationType) {
            this.inspector = inspector;
            this.annotationType = annotationType;
        }

        @Override // com.pspdfkit.ui.inspector.views.SliderPickerInspectorView.SliderPickerListener
        public final void onValuePicked(SliderPickerInspectorView sliderPickerInspectorView, int i) {
            this.inspector.preferencesManager.setThickness(this.annotationType, i);
            this.inspector.controller.setThickness(i);
        }
    }

    /**
     * Stores the picked slider value as the text size preference for this annotation type, then
     * passes the same int to the controller.
     */
    public static final class TextSizeListener implements SliderPickerInspectorView.SliderPickerListener {
        final AnnotationCreationInspectorFactory inspector;
        final AnnotationType annotationType;

        public TextSizeListener(AnnotationCreationInspectorFactory inspector, AnnotationType annotationType) {
            this.inspector = inspector;
            this.annotationType = annotationType;
        }

        @Override // com.pspdfkit.ui.inspector.views.SliderPickerInspectorView.SliderPickerListener
        public final void onValuePicked(SliderPickerInspectorView sliderPickerInspectorView, int i) {
            this.inspector.preferencesManager.setTextSize(this.annotationType, i);
            this.inspector.controller.setThickness(i);
        }
    }

    /**
     * A preset bundles a border style with a dash array, so one pick updates both values in the
     * preferences and in the controller.
     */
    public static final class BorderStyleListener implements BorderStylePickerInspectorView.BorderStylePickerListener {
        final AnnotationCreationInspectorFactory inspector;
        final AnnotationType annotationType;

        public BorderStyleListener(AnnotationCreationInspectorFactory inspector, AnnotationType annotationType) {
            this.inspector = inspector;
            this.annotationType = annotationType;
        }

        @Override // com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView.BorderStylePickerListener
        public final void onBorderStylePicked(BorderStylePickerInspectorView borderStylePickerInspectorView, BorderStylePreset borderStylePreset) {
            // Preferences get the style and then the dash array; the controller then gets the same
            // two values in the same order.
            this.inspector.preferencesManager.setBorderStyle(this.annotationType, borderStylePreset.getBorderStyle());
            this.inspector.preferencesManager.setBorderDashArray(this.annotationType, borderStylePreset.getDashArray());
            this.inspector.controller.setBorderStyle(borderStylePreset.getBorderStyle());
            this.inspector.controller.setBorderDashArray(borderStylePreset.getDashArray());
        }
    }

    /**
     * Changes only the start of the line; the current end is read from the controller so that it
     * survives the pick.
     */
    public static final class LineStartListener implements LineEndTypePickerInspectorView.LineEndTypePickerListener {
        final AnnotationCreationInspectorFactory inspector;
        final AnnotationType annotationType;

        public LineStartListener(AnnotationCreationInspectorFactory inspector, AnnotationType annotationType) {
            this.inspector = inspector;
            this.annotationType = annotationType;
        }

        @Override // com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView.LineEndTypePickerListener
        public final void onLineEndTypePicked(LineEndTypePickerInspectorView lineEndTypePickerInspectorView, LineEndType lineEndType) {
            // Example: if the controller holds (start A, end B), picking C stores and applies (C,
            // B). The kept end comes from the controller rather than from preferences, so it is
            // whatever the annotation being created uses right now.
            Pair<LineEndType, LineEndType> lineEnds = this.inspector.controller.getLineEnds();
            this.inspector.preferencesManager.setLineEnds(this.annotationType, lineEndType, lineEnds.second);
            this.inspector.controller.setLineEnds(lineEndType, lineEnds.second);
        }
    }

    /**
     * Mirror of LineStartListener: it keeps the controller's current start (first) and replaces
     * only the end (second), so (A, B) with a pick of C becomes (A, C).
     */
    public static final class LineEndListener implements LineEndTypePickerInspectorView.LineEndTypePickerListener {
        final AnnotationCreationInspectorFactory inspector;
        final AnnotationType annotationType;

        public LineEndListener(AnnotationCreationInspectorFactory inspector, AnnotationType annotationType) {
            this.inspector = inspector;
            this.annotationType = annotationType;
        }

        @Override // com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView.LineEndTypePickerListener
        public final void onLineEndTypePicked(LineEndTypePickerInspectorView lineEndTypePickerInspectorView, LineEndType lineEndType) {
            Pair<LineEndType, LineEndType> lineEnds = this.inspector.controller.getLineEnds();
            this.inspector.preferencesManager.setLineEnds(this.annotationType, lineEnds.first, lineEndType);
            this.inspector.controller.setLineEnds(lineEnds.first, lineEndType);
        }
    }

    /**
     * Writes to the same fill colour preference and the same controller setter as
     * FillColorListener, so a line-end fill pick and a fill pick overwrite each other for the same
     * type.
     */
    public static final class LineEndFillColorListener implements ColorPickerInspectorView.ColorPickerListener {
        final AnnotationCreationInspectorFactory inspector;
        final AnnotationType annotationType;

        public LineEndFillColorListener(AnnotationCreationInspectorFactory inspector, AnnotationType annotationType) {
            this.inspector = inspector;
            this.annotationType = annotationType;
        }

        @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorView.ColorPickerListener
        public final void onColorPicked(ColorPickerInspectorView colorPickerInspectorView, int i) {
            this.inspector.preferencesManager.setFillColor(this.annotationType, i);
            this.inspector.controller.setFillColor(i);
        }
    }

    /**
     * Same behaviour as ColorListener, but it implements the ColorPickerInspectorDetailView
     * listener interface rather than the ColorPickerInspectorView one.
     */
    public static final class DetailColorListener implements ColorPickerInspectorDetailView.ColorPickerListener {
        final AnnotationCreationInspectorFactory inspector;
        final AnnotationType annotationType;

        public DetailColorListener(AnnotationCreationInspectorFactory inspector, AnnotationType annotationType) {
            this.inspector = inspector;
            this.annotationType = annotationType;
        }

        @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorDetailView.ColorPickerListener
        public final void onColorPicked(ColorPickerInspectorDetailView colorPickerInspectorDetailView, int i) {
            this.inspector.preferencesManager.setColor(this.annotationType, i);
            this.inspector.controller.setColor(i);
        }
    }
}
