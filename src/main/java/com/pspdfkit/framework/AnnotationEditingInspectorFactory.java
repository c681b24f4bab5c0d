/*
 * Builds inspector listeners for editing an existing annotation. Each listener holds one
 * Annotation and the factory. It applies a picked value to that annotation, asks the
 * AnnotationEditingController to save the currently selected annotation, and dispatches a
 * CHANGE_PROPERTY_IN_INSPECTOR analytics event naming the property under "action" and the new
 * value under "value". The thickness, text size, border and line-end listeners skip both the save
 * and the event when nothing was applied; the colour listeners always save and log. As in creation
 * mode, the constructor takes context, preferences and defaults from the controller's fragment,
 * but none of these listeners writes preferences.
 */
package com.pspdfkit.framework;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.pspdfkit.analytics.Analytics;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorDetailView;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;
import com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView;
import com.pspdfkit.ui.inspector.views.SliderPickerInspectorView;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;

public final class AnnotationEditingInspectorFactory extends AnnotationInspectorFactory {
    /**
     * Target of saveCurrentlySelectedAnnotation after each applied change in the nested listeners.
     */
    final AnnotationEditingController controller;

    public AnnotationEditingInspectorFactory(AnnotationEditingController annotationEditingController) {
        // getFragment() must not return null here; the base class receives the same three values
        // as in creation mode.
        super(annotationEditingController.getFragment().getContext(), annotationEditingController.getFragment().getAnnotationPreferences(), annotationEditingController.getFragment().getAnnotationDefaults());
        this.controller = annotationEditingController;
    }

    public final boolean isSupported(Annotation annotation) {
        // There is no signature check here, unlike creation mode: support depends only on whether
        // the base class reports any property for the annotation's type.
        return supportsAnyProperty(annotation.getType());
    }

    /**
     * Ignores any result from AnnotationPropertyHelper.setColor and always saves, so picking the
     * current colour still saves and still logs an event.
     */
    public static final class ColorListener implements ColorPickerInspectorView.ColorPickerListener {
        final AnnotationEditingInspectorFactory inspector;
        final Annotation annotation;

        public ColorListener(AnnotationEditingInspectorFactory inspector, Annotation annotation) {
            this.inspector = inspector;
            this.annotation = annotation;
        }

        @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorView.ColorPickerListener
        public final void onColorPicked(ColorPickerInspectorView colorPickerInspectorView, int i) {
            AnnotationPropertyHelper.setColor(this.annotation, i);
            this.inspector.controller.saveCurrentlySelectedAnnotation();
            // The event carries the annotation, the action key foreground_color and the raw colour
            // int as its value.
            GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.annotation).putString("action", "foreground_color").putInt("value", i).dispatch();
        }
    }

    /**
     * Like ColorListener, but it sets the fill colour and logs it under fill_color.
     */
    public static final class FillColorListener implements ColorPickerInspectorView.ColorPickerListener {
        final AnnotationEditingInspectorFactory inspector;
        final Annotation annotation;

        public FillColorListener(AnnotationEditingInspectorFactory inspector, Annotation annotation) {
            this.inspector = inspector;
            this.annotation = annotation;
        }

        @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorView.ColorPickerListener
        public final void onColorPicked(ColorPickerInspectorView colorPickerInspectorView, int i) {
            AnnotationPropertyHelper.setFillColor(this.annotation, i);
            this.inspector.controller.saveCurrentlySelectedAnnotation();
            GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.annotation).putString("action", "fill_color").putInt("value", i).dispatch();
        }
    }

    /**
     * Here the helper's boolean gates the rest: when setLineWidth returns false, the annotation is
     * neither saved nor logged.
     */
    public static final class ThicknessListener implements SliderPickerInspectorView.SliderPickerListener {
        final AnnotationEditingInspectorFactory inspector;
        final Annotation annotation;

        public ThicknessListener(AnnotationEditingInspectorFactory inspector, Annotation annotation) {
            this.inspector = inspector;
            this.annotation = annotation;
        }

        @Override // com.pspdfkit.ui.inspector.views.SliderPickerInspectorView.SliderPickerListener
        public final void onValuePicked(SliderPickerInspectorView sliderPickerInspectorView, int i) {
            if (AnnotationPropertyHelper.setLineWidth(this.annotation, i)) {
                this.inspector.controller.saveCurrentlySelectedAnnotation();
                GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.annotation).putString("action", "thickness").putInt("value", i).dispatch();
            }
        }
    }

    /**
     * Same gated pattern as ThicknessListener, using setTextSize; the event's action key is
     * written exactly as text_Size.
     */
    public static final class TextSizeListener implements SliderPickerInspectorView.SliderPickerListener {
        final AnnotationEditingInspectorFactory inspector;
        final Annotation annotation;

        public TextSizeListener(AnnotationEditingInspectorFactory inspector, Annotation annotation) {
            this.inspector = inspector;
            this.annotation = annotation;
        }

        @Override // com.pspdfkit.ui.inspector.views.SliderPickerInspectorView.SliderPickerListener
        public final void onValuePicked(SliderPickerInspectorView sliderPickerInspectorView, int i) {
            if (AnnotationPropertyHelper.setTextSize(this.annotation, i)) {
                this.inspector.controller.saveCurrentlySelectedAnnotation();
                GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.annotation).putString("action", "text_Size").putInt("value", i).dispatch();
            }
        }
    }

    public static final class BorderStyleListener implements BorderStylePickerInspectorView.BorderStylePickerListener {
        final AnnotationEditingInspectorFactory inspector;
        final Annotation annotation;

        public BorderStyleListener(AnnotationEditingInspectorFactory inspector, Annotation annotation) {
            this.inspector = inspector;
            this.annotation = annotation;
        }

        @Override // com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView.BorderStylePickerListener
        public final void onBorderStylePicked(BorderStylePickerInspectorView borderStylePickerInspectorView, BorderStylePreset borderStylePreset) {
            // changed records whether the style or the dash array was written, so the annotation
            // is saved at most once per pick, and only if at least one part was applied; each
            // applied part gets its own event.
            boolean changed = false;
            // Border styles are enum values, so != compares identity; the event value is the
            // style's enum name.
            if (this.annotation.getBorderStyle() != borderStylePreset.getBorderStyle()) {
                this.annotation.setBorderStyle(borderStylePreset.getBorderStyle());
                GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.annotation).putString("action", "border_style").putString("value", borderStylePreset.getBorderStyle().name()).dispatch();
                changed = true;
            }
            // The dash array is written when the annotation's array is non-null and differs from
            // the preset's, or whenever the preset's array is non-null. Examples: annotation null
            // and preset null is skipped; annotation [3, 3] and preset null writes null; any
            // non-null preset array is written.
            if ((this.annotation.getBorderDashArray() != null && !this.annotation.getBorderDashArray().equals(borderStylePreset.getDashArray())) || borderStylePreset.getDashArray() != null) {
                this.annotation.setBorderDashArray(borderStylePreset.getDashArray());
                // A null dash array is logged as the text null; otherwise the entries are joined
                // with commas.
                GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.annotation).putString("action", "border_dash_array").putString("value", borderStylePreset.getDashArray() != null ? TextUtils.join(",", borderStylePreset.getDashArray().toArray()) : "null").dispatch();
                changed = true;
            }
            if (changed) {
                this.inspector.controller.saveCurrentlySelectedAnnotation();
            }
        }
    }

    /**
     * Keeps the annotation's current end and replaces its start; both halves are read from the
     * annotation itself through AnnotationPropertyHelper, not from the controller.
     */
    public static final class LineStartListener implements LineEndTypePickerInspectorView.LineEndTypePickerListener {
        final AnnotationEditingInspectorFactory inspector;
        final Annotation annotation;

        public LineStartListener(AnnotationEditingInspectorFactory inspector, Annotation annotation) {
            this.inspector = inspector;
            this.annotation = annotation;
        }

        @Override // com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView.LineEndTypePickerListener
        public final void onLineEndTypePicked(LineEndTypePickerInspectorView lineEndTypePickerInspectorView, LineEndType lineEndType) {
            Pair<LineEndType, LineEndType> lineEnds = AnnotationPropertyHelper.getLineEnds(this.annotation);
            // If the annotation gives no line ends, the pick is ignored; nothing is saved or logged
            // unless AnnotationPropertyHelper.setLineEnds reports the change applied.
            if (lineEnds != null && AnnotationPropertyHelper.setLineEnds(this.annotation, lineEndType, lineEnds.second)) {
                this.inspector.controller.saveCurrentlySelectedAnnotation();
                // The logged value is the start and then the end by enum name; for example,
                // picking C on an annotation with ends (A, B) logs C,B.
                GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.annotation).putString("action", "line_ends").putString("value", String.format("%s,%s", lineEndType.name(), lineEnds.second.name())).dispatch();
            }
        }
    }

    /**
     * Keeps the current start and replaces only the end, so (A, B) with a pick of C becomes (A, C)
     * and logs A,C; null and failure handling match LineStartListener.
     */
    public static final class LineEndListener implements LineEndTypePickerInspectorView.LineEndTypePickerListener {
        final AnnotationEditingInspectorFactory inspector;
        final Annotation annotation;

        public LineEndListener(AnnotationEditingInspectorFactory inspector, Annotation annotation) {
            this.inspector = inspector;
            this.annotation = annotation;
        }

        @Override // com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView.LineEndTypePickerListener
        public final void onLineEndTypePicked(LineEndTypePickerInspectorView lineEndTypePickerInspectorView, LineEndType lineEndType) {
            Pair<LineEndType, LineEndType> lineEnds = AnnotationPropertyHelper.getLineEnds(this.annotation);
            // A null pair means the annotation has no line ends, and the pick is ignored; saving
            // requires AnnotationPropertyHelper.setLineEnds to succeed.
            if (lineEnds != null && AnnotationPropertyHelper.setLineEnds(this.annotation, lineEnds.first, lineEndType)) {
                this.inspector.controller.saveCurrentlySelectedAnnotation();
                GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.annotation).putString("action", "line_ends").putString("value", String.format("%s,%s", lineEnds.first.name(), lineEndType.name())).dispatch();
            }
        }
    }

    /**
     * Sets the same fill colour as FillColorListener and saves unconditionally; it differs only in
     * logging under line_ends_fill_color.
     */
    public static final class LineEndFillColorListener implements ColorPickerInspectorView.ColorPickerListener {
        final AnnotationEditingInspectorFactory inspector;
        final Annotation annotation;

        public LineEndFillColorListener(AnnotationEditingInspectorFactory inspector, Annotation annotation) {
            this.inspector = inspector;
            this.annotation = annotation;
        }

        @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorView.ColorPickerListener
        public final void onColorPicked(ColorPickerInspectorView colorPickerInspectorView, int i) {
            AnnotationPropertyHelper.setFillColor(this.annotation, i);
            this.inspector.controller.saveCurrentlySelectedAnnotation();
            GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.annotation).putString("action", "line_ends_fill_color").putInt("value", i).dispatch();
        }
    }

    /**
     * Does the same as ColorListener for the detail picker: it calls setColor, saves
     * unconditionally and logs a foreground_color event.
     */
    public static final class DetailColorListener implements ColorPickerInspectorDetailView.ColorPickerListener {
        final AnnotationEditingInspectorFactory inspector;
        final Annotation annotation;

        public DetailColorListener(AnnotationEditingInspectorFactory inspector, Annotation annotation) {
            this.inspector = inspector;
            this.annotation = annotation;
        }

        @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorDetailView.ColorPickerListener
        public final void onColorPicked(ColorPickerInspectorDetailView colorPickerInspectorDetailView, int i) {
            AnnotationPropertyHelper.setColor(this.annotation, i);
            this.inspector.controller.saveCurrentlySelectedAnnotation();
            GlobalState.getClientRegistry().event(Analytics.Event.CHANGE_PROPERTY_IN_INSPECTOR).putAnnotation(this.annotation).putString("action", "foreground_color").putInt("value", i).dispatch();
        }
    }
}
