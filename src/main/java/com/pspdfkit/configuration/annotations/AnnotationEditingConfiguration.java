package com.pspdfkit.configuration.annotations;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class that is implemented by {@link AutoParcel_AnnotationEditingConfiguration} for use in specifying
 * different parameters for configuring how different tools used for annotation editing behave.
 */
public abstract class AnnotationEditingConfiguration implements Parcelable {

    /**
     * Package-private so that only classes in this package, such as the generated parcelable
     * implementation, can extend this type; clients get instances through Builder.
     */
    AnnotationEditingConfiguration() {
    }

    /**
     * Returns true if annotation editing has been enabled. By default annotation editing is enabled.
     *
     * @return If annotation editing has been enabled.
     * Default is true.
     */
    public abstract boolean isAnnotationEditingEnabled();

    /**
     * Returns a combination of annotation types that are editable.
     *
     * @return List containing annotation types that are editable.
     * Default is empty.
     */
    @NonNull
    public abstract List<AnnotationType> getEditableAnnotationTypes();

    /**
     * Returns a default creator name that will be used when a new annotation is created.
     *
     * @return String containing the name that will be used, or null.
     * Default is null.
     */
    @Nullable
    public abstract String getDefaultCreatorName();

    /**
     * Returns the stroke color that should be used when drawing any border of the selection tool's
     * selected annotation frame. By default it is taken from the theme's annotation selection style.
     *
     * @return The color of the selection tool's selected annotation frame.
     */
    public abstract int getSelectionBorderColor();

    /**
     * Returns the fill color that should be used by scaling handles in the selection tool for manually
     * resizing the selected annotation. By default it is taken from the theme's annotation selection style.
     *
     * @return The color to be used by the scaling handles in the selection tool for manually
     * resizing the selected annotation.
     */
    public abstract int getSelectionScaleHandleColor();

    /**
     * Returns the color that should be used by the editing handles in the selection tool for editing specific
     * points on the selected annotation. By default it is taken from the theme's annotation selection style.
     *
     * @return The color to be used by the editing handles in the selection tool for editing specific
     * points on the selected annotation.
     */
    public abstract int getSelectionEditHandleColor();

    /**
     * Returns stroke width for the selection tool's selected annotation frame. By default it is taken
     * from the theme's annotation selection style.
     *
     * @return The stroke width of the selection tool's selected annotation frame.
     */
    public abstract int getSelectionBorderWidth();

    /**
     * Returns the padding that should be added around the selection tool's selected annotation
     * border. By default it is taken from the theme's annotation selection style.
     *
     * @return The amount of padding to be added around the selection tool's selected annotation frame.
     */
    public abstract int getSelectionPadding();

    /**
     * Determines if selection tool's selected annotation frame should draw scaling handles on it for
     * manual resizing. By default it is enabled.
     *
     * @return The boolean value indicating whether manual scaling is enabled for annotations in
     * the selection tool.
     * Default is true.
     */
    public abstract boolean getSelectionResizeEnabled();

    /**
     * Determines if the guide lines should be created for selection tool. By default it is enabled.
     *
     * @return The boolean value indicating whether annotation tool's guide lines should be
     * created or not.
     * Default is true.
     */
    public abstract boolean getGuideLinesEnabled();

    /**
     * Returns the stroke width that should be used when drawing the dashed guide lines in the
     * annotation tools. By default it is taken from the theme's annotation selection style.
     *
     * @return The stroke width that should be used when drawing the annotation tool dashed guide lines.
     */
    public abstract int getGuideLineWidth();


    /**
     * Returns the stroke color that should be used when drawing the dashed guide lines in the
     * annotation tools. By default it is taken from the theme's annotation selection style.
     *
     * @return The stroke color that should be used when drawing the annotation tool dashed guide lines.
     */
    public abstract int getGuideLineColor();

    /**
     * Returns the range around a point of an annotation that will trigger the guide lines
     * if they are hovering inside that range.
     *
     * @return The range around annotation's point that will trigger the guide lines.
     * Default is 30.
     */
    public abstract float getGuideSnapAllowance();

    /**
     * Returns the amount that guide lines should extend outside the current annotation
     * selection. By default it is taken from the theme's annotation selection style.
     *
     * @return The amount of pixels by which the guide lines will extend outside the selection.
     */
    @FloatRange(from = 0.0f)
    public abstract int getGuideLineIncrease();

    /**
     * Returns the pattern for the dashed guide lines. By default the value is a dash of 5 and a gap of 20.
     *
     * @return a copy of the pattern for the dashed guide lines
     */
    @NonNull
    @Size(min = 2)
    public abstract float[] getGuideLineIntervals();

    /**
     * Returns true if the annotation inspector is enabled, false otherwise. The default value
     * is true.
     *
     * @return true if the inspector is enabled, false otherwise.
     */
    public abstract boolean isAnnotationInspectorEnabled();

    /**
     * Returns true if signatures will be saved to document
     * so that they are available in the signature dialog.
     *
     * Default is true.
     *
     * @return Indicates if signatures will be saved to document for further use.
     */
    public abstract boolean isSignatureSavingEnabled();

    /**
     * Returns true if the Customer Signature feature should be enabled, false otherwise.
     * Default is true.
     *
     * @return true if the Customer Signature feature enabled, false otherwise.
     */
    public abstract boolean isCustomerSignatureFeatureEnabled();

    /**
     * {@link AnnotationEditingConfiguration.Builder} which is used for building instances
     * of {@link AnnotationEditingConfiguration}
     */
    public static class Builder {
        /**
         * Defaults kept by the builder until a setter changes them; build() passes them on
         * unchanged. Colors, widths, padding and guide line increase get no field default here
         * because the constructor always fills them from the theme.
         */
        private boolean annotationEditingEnabled = true;
        /**
         * Starts empty; a null handed to editableAnnotationTypes is replaced by a new empty list,
         * so build() never passes null for this field.
         */
        private List<AnnotationType> editableAnnotationTypes = new ArrayList<>();
        /**
         * Null means no default creator name is supplied for new annotations.
         */
        private String defaultCreatorName = null;
        private int selectionBorderColor;
        private int selectionScaleHandleColor;
        private int selectionEditHandleColor;
        private int selectionBorderWidth;
        private int selectionPadding;
        private boolean selectionResizeEnabled = true;
        private boolean guideLinesEnabled = true;
        private int guideLineWidth;
        private int guideLineColor;
        /**
         * Default reach, in the same units the guide line code uses, within which a point triggers
         * the guide lines. The getter documents the same value of 30.
         */
        private float guideSnapAllowance = 30;
        private int guideLineIncrease;
        /**
         * Dash pattern in alternating on and off lengths: a dash of 5 followed by a gap of 20,
         * repeating every 25 units. A pattern needs at least one dash and one gap, hence the
         * minimum size of two.
         */
        private float[] guideLineIntervals = { 5f, 20f };
        private boolean annotationInspectorEnabled = true;
        private boolean signatureSavingEnabled = true;
        private boolean customerSignatureFeatureEnabled = true;

        /**
         * Needs a Context because the theme-dependent defaults are resolved once, here, from the
         * current theme; values set later through the setters replace them.
         */
        public Builder(final Context context) {
            final Resources resources = context.getResources();
            // Values are resolved from the theme's annotation selection style attribute, falling
            // back to the library's default style. Each read below also carries a resource default
            // that is used when the resolved style leaves that attribute unset.
            final TypedArray typedArray =
                    context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__AnnotationSelection,
                            R.attr.pspdf__annotationSelectionStyle,
                            R.style.pspdf__AnnotationSelection);
            // Colors come from the theme first and fall back to the library's color resource, so
            // an app theme can restyle the selection without calling the setters.
            selectionBorderColor =
                    typedArray.getColor(R.styleable.pspdf__AnnotationSelection_pspdf__borderColor,
                            ContextCompat.getColor(context, R.color.pspdf__annotation_selection_border));
            // Width is read as a pixel size, so a small non-zero dimension never collapses to a
            // zero-width border.
            selectionBorderWidth = typedArray
                    .getDimensionPixelSize(R.styleable.pspdf__AnnotationSelection_pspdf__borderWidth,
                            resources.getDimensionPixelSize(R.dimen.pspdf__annotation_selection_border_width));
            selectionScaleHandleColor = typedArray
                    .getColor(R.styleable.pspdf__AnnotationSelection_pspdf__scaleHandleColor,
                            ContextCompat.getColor(context, R.color.pspdf__annotation_selection_scalehandle));
            selectionEditHandleColor = typedArray
                    .getColor(R.styleable.pspdf__AnnotationSelection_pspdf__editHandleColor,
                            ContextCompat.getColor(context, R.color.pspdf__annotation_selection_edithandle));
            // getDimensionPixelOffset truncates toward zero, while getDimensionPixelSize rounds
            // and turns any non-zero size into at least one pixel. For example 1.6px gives an
            // offset of 1 but a size of 2, and 0.4px gives an offset of 0 but a size of 1.
            selectionPadding = typedArray
                    .getDimensionPixelOffset(R.styleable.pspdf__AnnotationSelection_pspdf__padding,
                            resources.getDimensionPixelOffset(R.dimen.pspdf__annotation_selection_padding));
            guideLineWidth = typedArray.getDimensionPixelSize(R.styleable.pspdf__AnnotationSelection_pspdf__guideLineWidth,
                    resources.getDimensionPixelSize(R.dimen.pspdf__annotation_selection_guide_line_width));
            guideLineColor = typedArray.getColor(R.styleable.pspdf__AnnotationSelection_pspdf__guideLineColor,
                    ContextCompat.getColor(context, R.color.pspdf__annotation_selection_guide_line_color));
            guideLineIncrease = typedArray
                    .getDimensionPixelOffset(R.styleable.pspdf__AnnotationSelection_pspdf__guideLineIncrease,
                            resources.getDimensionPixelSize(R.dimen.pspdf__annotation_selection_guide_line_increase));
            // The attribute array is recycled only after every value above has been read; reading
            // from it after recycle is not allowed, so new reads must go before this line.
            typedArray.recycle();
        }

        /**
         * Disables annotation editing. To have it enabled use
         * {@link AnnotationEditingConfiguration.Builder#enableAnnotationEditing()}
         *
         * @return Builder used for building the new {@link AnnotationEditingConfiguration} with disabled annotation editing mode.
         */
        public AnnotationEditingConfiguration.Builder disableAnnotationEditing() {
            // Returns the same builder so calls can be chained. A later enableAnnotationEditing
            // call switches editing back on, since only the last call counts.
            annotationEditingEnabled = false;
            return this;
        }

        /**
         * Enables annotation editing. Annotation editing is enabled by default.
         *
         * @return Builder used for building a new {@link AnnotationEditingConfiguration} with enabled annotation editing mode.
         */
        public AnnotationEditingConfiguration.Builder enableAnnotationEditing() {
            annotationEditingEnabled = true;
            return this;
        }

        /**
         * Used to pass a list of {@link AnnotationType}s that should be editable by the user. Passing
         * null sets an empty list.
         *
         * @param editableAnnotationTypes List of annotation types to set as editable, or null for an empty list.
         * @return Builder used for editing a list of annotation types that can be edited.
         */
        public AnnotationEditingConfiguration.Builder editableAnnotationTypes(@Nullable List<AnnotationType> editableAnnotationTypes) {
            // Null is turned into a new empty list rather than stored, because the built
            // configuration rejects a null list with a NullPointerException.
            if (editableAnnotationTypes == null) {
                this.editableAnnotationTypes = new ArrayList<>();
            } else {
                this.editableAnnotationTypes = editableAnnotationTypes;
            }
            return this;
        }

        /**
         * Set an {@link String} name of default creator that will be used when a new annotation
         * is created. Defaults to null.
         *
         * @param defaultName The default name of annotation creator
         * @return Builder used for editing the name of a default annotation creator.
         */
        public AnnotationEditingConfiguration.Builder defaultAnnotationCreator(@Nullable String defaultName) {
            // Null is accepted and means no default creator.
            this.defaultCreatorName = defaultName;
            return this;
        }

        /**
         * Sets the stroke color that should be used when drawing any border of the selection tool's
         * selected annotation frame.
         *
         * @param color The color of the selection tool's selected annotation frame.
         * @return Builder used for editing the color of selection tool's selected annotation border.
         * @see AnnotationEditingConfiguration#getSelectionBorderColor()
         */
        public AnnotationEditingConfiguration.Builder setSelectionBorderColor(@ColorInt int color) {
            selectionBorderColor = color;
            return this;
        }

        /**
         * Sets stroke width for the selection tool's selected annotation frame.
         *
         * @param width The stroke width of the selection tool's selected annotation frame.
         * @return Builder used for editing the stroke width of selection tool's selected annotation border.
         * @see AnnotationEditingConfiguration#getSelectionBorderWidth()
         */
        public AnnotationEditingConfiguration.Builder setSelectionBorderWidth(int width) {
            selectionBorderWidth = width;
            return this;
        }

        /**
         * Sets the fill color that should be used by scaling handles in the selection tool for manually
         * resizing the selected annotation.
         *
         * @param color The color to be used by the scaling handles in the selection tool for manually
         *              resizing the selected annotation.
         * @return Builder used for editing the color of selection tool's selected annotation
         * scaling handles.
         * @see AnnotationEditingConfiguration#getSelectionScaleHandleColor()
         */
        public AnnotationEditingConfiguration.Builder setSelectionScaleHandleColor(@ColorInt int color) {
            selectionScaleHandleColor = color;
            return this;
        }

        /**
         * Sets the color that should be used by the editing handles in the selection tool for editing specific
         * points on the selected annotation.
         *
         * @param color The color to be used by the editing handles in the selection tool for editing
         *              specific points on the selected annotation.
         *
         * @return Builder used for editing the color of selection tool's selected annotation
         * editing handles.
         *
         * @see AnnotationEditingConfiguration#getSelectionEditHandleColor()
         */
        public AnnotationEditingConfiguration.Builder setSelectionEditHandleColor(@ColorInt int color) {
            selectionEditHandleColor = color;
            return this;
        }

        /**
         * Sets the padding that should be added around the selection tool's selected annotation
         * border.
         *
         * @param padding The amount of padding to be added around the selection tool's selected annotation frame.
         * @return Builder used for editing the padding around the selection tool's selected annotation border.
         * @see AnnotationEditingConfiguration#getSelectionPadding()
         */
        public AnnotationEditingConfiguration.Builder setSelectionPadding(@Dimension int padding) {
            selectionPadding = padding;
            return this;
        }

        /**
         * Determines if selection tool's selected annotation frame should draw scaling handles on it for
         * manual resizing. By default it is enabled.
         *
         * @param enabled Indicates whether manual scaling is enabled for annotations in
         *                the selection tool.
         * @return Builder used for editing whether scaling of the selected annotation is enabled.
         * @see AnnotationEditingConfiguration#getSelectionResizeEnabled()
         */
        public AnnotationEditingConfiguration.Builder setSelectionResizeEnabled(boolean enabled) {
            selectionResizeEnabled = enabled;
            return this;
        }

        /**
         * Determines if the guide lines should be created for selection tool. By default it is enabled.
         *
         * @param enabled Indicates whether annotation tool's guide lines should be created or not.
         * @return Builder used for editing whether guide lines are enabled.
         * @see AnnotationEditingConfiguration#getGuideLinesEnabled()
         */
        public AnnotationEditingConfiguration.Builder setGuideLinesEnabled(boolean enabled) {
            guideLinesEnabled = enabled;
            return this;
        }

        /**
         * Sets the stroke width that should be used when drawing the dashed guide lines in the
         * annotation tools.
         *
         * @param value The stroke width that should be used when drawing the annotation tool dashed guide lines.
         * @return Builder used for editing the annotation tool guide line width.
         * @see AnnotationEditingConfiguration#getGuideLineWidth()
         */
        public AnnotationEditingConfiguration.Builder setGuideLineWidth(@Dimension int value) {
            guideLineWidth = value;
            return this;
        }

        /**
         * Sets the stroke color that should be used when drawing the dashed guide lines in the
         * annotation tools.
         *
         * @param value The stroke color that should be used when drawing the annotation tool dashed guide lines.
         * @return Builder used for editing the annotation tool guide line color.
         * @see AnnotationEditingConfiguration#getGuideLineColor()
         */
        public AnnotationEditingConfiguration.Builder setGuideLineColor(@ColorInt int value) {
            guideLineColor = value;
            return this;
        }

        /**
         * Sets the range around a point of an annotation that will trigger the guide lines
         * if they are hovering inside that range. It is 30 by default.
         *
         * @param value The range around annotation's point that will trigger the guide lines.
         * @return Builder used for editing the range around annotation's point that will trigger the guide lines.
         * @see AnnotationEditingConfiguration#getGuideSnapAllowance()
         */
        public AnnotationEditingConfiguration.Builder setGuideSnapAllowance(float value) {
            // Stored as given with no range check.
            guideSnapAllowance = value;
            return this;
        }

        /**
         * Sets the amount that guide lines should extend outside the current annotation
         * selection.
         *
         * @param value The amount of pixels by which the guide lines will extend outside the selection.
         * @return Builder used for editing the amount by which the guide lines extend outside the selection.
         * @see AnnotationEditingConfiguration#getGuideLineIncrease()
         */
        public AnnotationEditingConfiguration.Builder setGuideLineIncrease(@Dimension final int value) {
            // Value is kept in whole pixels, as read from the theme or passed here.
            guideLineIncrease = value;
            return this;
        }

        /**
         * Sets the pattern for the dashed guide lines. By default the value is a dash of 5 and a gap of 20.
         *
         * @param intervals the pattern for the dashed guide lines
         * @return Builder used for editing the pattern for the dashed guide lines.
         * @see AnnotationEditingConfiguration#getGuideLineIntervals()
         */
        public AnnotationEditingConfiguration.Builder setGuideLineIntervals(@NonNull @Size(min = 2) final float[] intervals) {
            // The array is kept as given, so its length must hold at least one dash and one gap as
            // the @Size annotation states, and it must not be null, or build() fails.
            guideLineIntervals = intervals;
            return this;
        }

        /**
         * Enables or disables the annotation inspector.
         *
         * @param enabled true if the inspector is enabled, false otherwise.
         * @return Builder object to continue setting up the config.
         * @see AnnotationEditingConfiguration#isAnnotationInspectorEnabled()
         */
        public AnnotationEditingConfiguration.Builder setAnnotationInspectorEnabled(boolean enabled) {
            annotationInspectorEnabled = enabled;
            return this;
        }

        /**
         * Determines if signatures should be saved to the document and made available to use
         * in the signature dialog. By default this is true.
         *
         * @param enabled True if signatures should be saved so that they can be used again,
         *                false otherwise.
         * @return Builder object used to set whether signatures should be saved to
         * the document so that they are available in the signature dialog.
         * @see AnnotationEditingConfiguration#isSignatureSavingEnabled()
         */
        public AnnotationEditingConfiguration.Builder setSignatureSavingEnabled(boolean enabled) {
            signatureSavingEnabled = enabled;
            return this;
        }

        /**
         * Sets whether the Customer Signature feature should be enabled or disabled.
         * By default this is set to true, meaning that the feature is enabled.
         *
         * @param enabled True if the Customer Signature feature should be enabled,
         *                false otherwise.
         * @return Builder object used to set whether the Customer Signature feature is enabled.
         * @see AnnotationEditingConfiguration#isCustomerSignatureFeatureEnabled()
         */
        public AnnotationEditingConfiguration.Builder setCustomerSignatureFeatureEnabled(boolean enabled) {
            this.customerSignatureFeatureEnabled = enabled;
            return this;
        }

        /**
         * Builds and returns a new {@link AnnotationEditingConfiguration}
         * with the values specified in this Builder instance.
         *
         * @return {@link AnnotationEditingConfiguration} with the values specified
         * in this Builder instance.
         */
        public AnnotationEditingConfiguration build() {
            // Arguments are positional and many share the type int or boolean, so swapping two of
            // them still compiles and silently moves a value into the wrong field. Keep this order
            // in step with the parameter list of AutoParcel_AnnotationEditingConfiguration.
            return new AutoParcel_AnnotationEditingConfiguration(annotationEditingEnabled, editableAnnotationTypes,
                    defaultCreatorName, selectionBorderColor, selectionScaleHandleColor, selectionEditHandleColor,
                    selectionBorderWidth, selectionPadding, selectionResizeEnabled, guideLinesEnabled,
                    guideLineWidth, guideLineColor, guideSnapAllowance, guideLineIncrease,
                    guideLineIntervals, annotationInspectorEnabled, signatureSavingEnabled, customerSignatureFeatureEnabled);
        }
    }
}
