/*
 * Builds the property inspector views for an annotation's color, fill color, line-end fill color,
 * thickness, text size, border style and line ends. Every create method uses the same gate. It
 * returns null unless the defaults manager reports that the annotation type supports the property
 * and supplies a matching defaults provider whose choices are non-empty or form a real range.
 * Otherwise it builds the view from those choices, the current value and the caller's listener,
 * and tags it with a fixed resource id. The context supplies titles, unit labels and the view
 * context, and callers must treat null as "no picker for this property".
 */
package com.pspdfkit.framework;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsBorderStyleProvider;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsColorProvider;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsFillColorProvider;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsLineEndTypeProvider;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsManager;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsTextSizeProvider;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsThicknessProvider;
import com.pspdfkit.annotations.defaults.AnnotationPreferencesManager;
import com.pspdfkit.annotations.defaults.AnnotationProperty;
import com.pspdfkit.ui.inspector.PropertyInspectorView;
import com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorDetailView;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;
import com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView;
import com.pspdfkit.ui.inspector.views.SliderPickerInspectorView;

import java.util.Iterator;
import java.util.List;

/**
 * A factory class encapsulating the logic of creating annotation property inspectors.
 */
public class AnnotationInspectorFactory {

    /** The context that this factory was created with. */
    public final Context context;

    /** The annotation preferences manager. */
    final AnnotationPreferencesManager preferencesManager;

    /** An annotation defaults manager for constructing individual sub views. */
    public final AnnotationDefaultsManager defaultsManager;

    /**
     * Stores the collaborators as given; the create methods read defaultsManager for support
     * checks and providers, and context for strings and view construction.
     */
    public AnnotationInspectorFactory(@NonNull Context context, @NonNull AnnotationPreferencesManager preferencesManager,
                               @NonNull AnnotationDefaultsManager defaultsManager) {
        this.context = context;
        this.preferencesManager = preferencesManager;
        this.defaultsManager = defaultsManager;
    }

    /**
     * Returns true if the annotation type supports any property (like color, thickness, etc.).
     */
    protected final boolean supportsAnyProperty(@NonNull AnnotationType annotationType) {
        // Stops at the first supported property in enum order, so false is returned only after
        // every AnnotationProperty value has been checked and rejected for the type.
        for (AnnotationProperty property : AnnotationProperty.values()) {
            if (defaultsManager.supportsAnnotationProperty(annotationType, property)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when COLOR is unsupported, when no color provider exists, or when it offers no
     * colors; otherwise it returns a titled ColorPickerInspectorView over the provider's colors,
     * given currentColor and the listener.
     */
    @Nullable
    public final PropertyInspectorView createForegroundColorPicker(@NonNull AnnotationType annotationType,
                                                      @ColorInt int currentColor,
                                                      @NonNull ColorPickerInspectorView.ColorPickerListener colorPickerListener) {
        if (!defaultsManager.supportsAnnotationProperty(annotationType, AnnotationProperty.COLOR)) {
            return null;
        }

        // The provider is looked up by class, so a type that supports COLOR but has no
        // AnnotationDefaultsColorProvider still yields null.
        final AnnotationDefaultsColorProvider defaultsColorProvider =
                defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsColorProvider.class);
        if (defaultsColorProvider == null || !hasAvailableColors(defaultsColorProvider)) {
            return null;
        }

        // Build foreground color picker.
        final PropertyInspectorView colorPicker = new ColorPickerInspectorView(context,
                context.getString(R.string.pspdf__edit_menu_color), defaultsColorProvider.getAvailableColors(),
                currentColor, colorPickerListener);
        // createDetailForegroundColorPicker sets this same id, so both foreground picker variants
        // share one view id.
        colorPicker.setId(R.id.pspdf__annotation_inspector_view_foreground_color_picker);
        return colorPicker;
    }

    /**
     * Uses the same gate as the foreground picker, but for FILL_COLOR and the provider's fill
     * color list.
     */
    @Nullable
    public final PropertyInspectorView createFillColorPicker(@NonNull AnnotationType annotationType,
                                                        @ColorInt int currentColor,
                                                        @NonNull ColorPickerInspectorView.ColorPickerListener colorPickerListener) {
        if (!defaultsManager.supportsAnnotationProperty(annotationType, AnnotationProperty.FILL_COLOR)) {
            return null;
        }

        final AnnotationDefaultsFillColorProvider defaultsColorProvider =
                defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsFillColorProvider.class);
        // The null check must come before the length check; for example, a provider returning an
        // empty array gives null rather than a picker with no swatches.
        if (defaultsColorProvider == null || defaultsColorProvider.getAvailableFillColors() == null
                || defaultsColorProvider.getAvailableFillColors().length == 0) {
            return null;
        }

        // Build fill color picker.
        final PropertyInspectorView colorPicker = new ColorPickerInspectorView(context,
                context.getString(R.string.pspdf__edit_menu_fill_color), defaultsColorProvider.getAvailableFillColors(),
                currentColor, colorPickerListener);
        colorPicker.setId(R.id.pspdf__annotation_inspector_view_fill_color_picker);
        return colorPicker;
    }

    /**
     * Requires LINE_ENDS_FILL_COLOR support but takes its swatches from the same
     * AnnotationDefaultsFillColorProvider as the fill picker, with a line-ends title and its own
     * id.
     */
    @Nullable
    public final PropertyInspectorView createLineEndFillColorPicker(@NonNull AnnotationType annotationType,
                                               @ColorInt int currentColor,
                                               @NonNull ColorPickerInspectorView.ColorPickerListener colorPickerListener) {
        if (!defaultsManager.supportsAnnotationProperty(annotationType, AnnotationProperty.LINE_ENDS_FILL_COLOR)) {
            return null;
        }

        final AnnotationDefaultsFillColorProvider defaultsColorProvider =
                defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsFillColorProvider.class);
        if (defaultsColorProvider == null || defaultsColorProvider.getAvailableFillColors() == null
                || defaultsColorProvider.getAvailableFillColors().length == 0) {
            return null;
        }

        // Build line end fill color picker.
        final PropertyInspectorView colorPicker = new ColorPickerInspectorView(context,
                context.getString(R.string.pspdf__picker_line_ends_fill_color), defaultsColorProvider.getAvailableFillColors(),
                currentColor, colorPickerListener);
        colorPicker.setId(R.id.pspdf__annotation_inspector_view_line_end_fill_color_picker);
        return colorPicker;
    }

    /**
     * Unlike the titled foreground picker, this variant has no title string and receives its
     * listener after construction through setOnColorPickedListener; its support and color checks
     * are identical.
     */
    @Nullable
    public final PropertyInspectorView createDetailForegroundColorPicker(@NonNull AnnotationType annotationType,
                                                            @ColorInt int currentColor,
                                                            @NonNull ColorPickerInspectorDetailView.ColorPickerListener colorPickerListener) {
        if (!defaultsManager.supportsAnnotationProperty(annotationType, AnnotationProperty.COLOR)) {
            return null;
        }

        final AnnotationDefaultsColorProvider defaultsColorProvider =
                defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsColorProvider.class);
        if (defaultsColorProvider == null || !hasAvailableColors(defaultsColorProvider)) {
            return null;
        }

        // Build foreground color picker.
        final PropertyInspectorView colorPicker = new ColorPickerInspectorDetailView(context,
                defaultsColorProvider.getAvailableColors(), currentColor, false);
        ((ColorPickerInspectorDetailView) colorPicker).setOnColorPickedListener(colorPickerListener);
        colorPicker.setId(R.id.pspdf__annotation_inspector_view_foreground_color_picker);
        return colorPicker;
    }

    /**
     * Returns null unless THICKNESS is supported and the provider's minimum is strictly below its
     * maximum. Min, max and the current thickness are truncated to int for the slider, so a range
     * of 1.5 to 40.9 with thickness 2.7 becomes a 1 to 40 slider at 2.
     */
    @Nullable
    public final PropertyInspectorView createThicknessPicker(@NonNull AnnotationType annotationType, float thickness,
                                                @NonNull SliderPickerInspectorView.SliderPickerListener sliderPickerListener) {
        if (!defaultsManager.supportsAnnotationProperty(annotationType, AnnotationProperty.THICKNESS)) {
            return null;
        }

        final AnnotationDefaultsThicknessProvider thicknessProvider =
                defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsThicknessProvider.class);
        // A provider whose minimum equals or exceeds its maximum, for example 5 and 5, gives null
        // instead of a slider.
        if (thicknessProvider == null
            || thicknessProvider.getMinThickness() >= thicknessProvider.getMaxThickness()) {
            return null;
        }

        final PropertyInspectorView thicknessPicker = new SliderPickerInspectorView(context,
                context.getString(R.string.pspdf__picker_thickness), context.getString(R.string.pspdf__unit_pt),
                (int)thicknessProvider.getMinThickness(), (int)thicknessProvider.getMaxThickness(),
                (int)thickness, sliderPickerListener);
        thicknessPicker.setId(R.id.pspdf__annotation_inspector_view_thickness_picker);
        return thicknessPicker;
    }

    /**
     * Mirrors createThicknessPicker for TEXT_SIZE, labelled with the size string and pt unit;
     * values are likewise truncated, so a 12.8 pt text size is passed as 12.
     */
    @Nullable
    public final PropertyInspectorView createTextSizePicker(@NonNull AnnotationType annotationType, float textSize,
                                                      @NonNull SliderPickerInspectorView.SliderPickerListener sliderPickerListener) {
        if (!defaultsManager.supportsAnnotationProperty(annotationType, AnnotationProperty.TEXT_SIZE)) {
            return null;
        }

        final AnnotationDefaultsTextSizeProvider textSizeProvider =
                defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsTextSizeProvider.class);
        if (textSizeProvider == null
                || textSizeProvider.getMinTextSize() >= textSizeProvider.getMaxTextSize()) {
            return null;
        }

        final PropertyInspectorView textSizePicker = new SliderPickerInspectorView(context,
                context.getString(R.string.pspdf__size), context.getString(R.string.pspdf__unit_pt),
                (int)textSizeProvider.getMinTextSize(), (int)textSizeProvider.getMaxTextSize(),
                (int)textSize, sliderPickerListener);
        textSizePicker.setId(R.id.pspdf__annotation_inspector_view_text_size_picker);
        return textSizePicker;
    }

    /**
     * Returns null unless BORDER_STYLE is supported and the provider has at least one preset;
     * otherwise it returns a picker over all presets, selecting the one that matches both
     * borderStyle and dashArray.
     */
    @Nullable
    public final PropertyInspectorView createBorderStylePicker(@NonNull AnnotationType annotationType, @NonNull BorderStyle borderStyle,
                                                  @Nullable List<Integer> dashArray,
                                                  @NonNull BorderStylePickerInspectorView.BorderStylePickerListener borderStylePickerListener) {

        if (!defaultsManager.supportsAnnotationProperty(annotationType, AnnotationProperty.BORDER_STYLE)) {
            return null;
        }

        final AnnotationDefaultsBorderStyleProvider borderStyleProvider =
                defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsBorderStyleProvider.class);
        if (borderStyleProvider == null || borderStyleProvider.getBorderStylePresets() == null
                || borderStyleProvider.getBorderStylePresets().isEmpty()) {
            return null;
        }

        final List<BorderStylePreset> presets = borderStyleProvider.getBorderStylePresets();
        // Default selection when no preset matches; the emptiness check above guarantees index 0
        // exists.
        BorderStylePreset currentPreset = presets.get(0);
        // Find the preset matching the current border style and dash array; fall back to the first preset.
        for (final BorderStylePreset preset : presets) {
            // A preset is taken only when both its style and its dash array match. For example,
            // style S with dashArray [3, 3] skips an S preset with [1, 1] and takes one with [3,
            // 3]; with no match, the first preset stays selected.
            if (preset.getBorderStyle() == borderStyle) {
                final List<Integer> presetDashArray = preset.getDashArray();

                // Equal references cover the case where both are null; otherwise List.equals
                // compares element by element, so a null dashArray never matches a preset with a
                // non-null array, and vice versa.
                if (dashArray == presetDashArray || (presetDashArray != null && presetDashArray.equals(dashArray))) {
                    // We have an exact match.
                    currentPreset = preset;
                    // The first exact match in list order wins, so duplicate presets resolve to
                    // the earliest one.
                    break;
                }
            }
        }

        final PropertyInspectorView borderStylePicker = new BorderStylePickerInspectorView(context,
                context.getString(R.string.pspdf__picker_line_style), presets, currentPreset, borderStylePickerListener);
        borderStylePicker.setId(R.id.pspdf__annotation_inspector_view_border_style_picker);
        return borderStylePicker;
    }

    /**
     * Returns null unless LINE_ENDS is supported and the provider lists at least one line end
     * type; the caller supplies the title, and start is passed to the view and also chooses its
     * id.
     */
    @Nullable
    public final PropertyInspectorView createLineEndTypePicker(@NonNull AnnotationType annotationType,
                                                  @NonNull LineEndType lineEndType, @NonNull String title, boolean start,
                                                  @NonNull LineEndTypePickerInspectorView.LineEndTypePickerListener pickerListener) {

        if (!defaultsManager.supportsAnnotationProperty(annotationType, AnnotationProperty.LINE_ENDS)) {
            return null;
        }

        final AnnotationDefaultsLineEndTypeProvider lineEndTypeProvider =
                defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsLineEndTypeProvider.class);
        if (lineEndTypeProvider == null || lineEndTypeProvider.getAvailableLineEndTypes() == null
                || lineEndTypeProvider.getAvailableLineEndTypes().isEmpty()) {
            return null;
        }

        final PropertyInspectorView pickerView = new LineEndTypePickerInspectorView(context, title,
                lineEndTypeProvider.getAvailableLineEndTypes(), lineEndType, start, pickerListener);

        // Start and end pickers get different ids, so both can sit in one inspector and still be
        // told apart.
        pickerView.setId(start ? R.id.pspdf__annotation_inspector_view_line_start_picker :
                R.id.pspdf__annotation_inspector_view_line_end_picker);
        return pickerView;
    }

    /**
     * Treats a null color array the same as an empty one, so both foreground pickers return null
     * in either case.
     */
    private static boolean hasAvailableColors(@NonNull AnnotationDefaultsColorProvider colorProvider) {
        return colorProvider.getAvailableColors() != null && colorProvider.getAvailableColors().length > 0;
    }
}
