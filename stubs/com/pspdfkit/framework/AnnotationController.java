// Stand-in for the PDF SDK's annotation creation controller (not in the first commit): the tool settings of a creation mode, starting from the annotation preferences of its type, and the handlers drawing in it.
package com.pspdfkit.framework;

import android.content.Context;

import androidx.core.util.Pair;

import com.pspdfkit.analytics.Analytics;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.annotations.defaults.AnnotationPreferencesManager;
import com.pspdfkit.configuration.annotations.AnnotationEditingConfiguration;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;
import com.pspdfkit.ui.special_mode.manager.PSPDFAnnotationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Changed settings reach the settings listeners of its annotation manager (the fragment's), so a
 * handler can end a shape drawn with the old ones.
 */
public class AnnotationController implements AnnotationCreationController {
    /** The handlers attached to a page that have not been started or stopped since. */
    public final List<CreationModeHandler> handlers = new ArrayList<>();
    private final PSPDFFragment fragment;
    private final AnnotationCreationMode creationMode;
    private final AnnotationListenerHub annotationManager;
    private int color;
    private int fillColor;
    private float thickness;
    private BorderStyle borderStyle;
    private List<Integer> borderDashArray;
    private Pair<LineEndType, LineEndType> lineEnds;

    /** Free text takes its text size as its thickness. */
    public AnnotationController(PSPDFFragment fragment, AnnotationCreationMode creationMode) {
        this.fragment = fragment;
        this.creationMode = creationMode;
        this.annotationManager = fragment.getAnnotationListenerHub();
        AnnotationType type = creationMode.toAnnotationType();
        AnnotationPreferencesManager preferences = fragment.getAnnotationPreferences();
        color = preferences.getColor(type);
        fillColor = preferences.getFillColor(type);
        thickness = type == AnnotationType.FREETEXT ? preferences.getTextSize(type) : preferences.getThickness(type);
        borderStyle = preferences.getBorderStyle(type);
        borderDashArray = preferences.getBorderDashArray(type);
        lineEnds = preferences.getLineEnds(type);
    }

    public Context getContext() {
        return fragment.requireContext();
    }

    @Override
    public PSPDFFragment getFragment() {
        return fragment;
    }

    public AnnotationCreationMode getActiveAnnotationCreationMode() {
        return creationMode;
    }

    public AnnotationEditingConfiguration getAnnotationEditingConfiguration() {
        return AnnotationUtils.getAnnotationEditingConfiguration(getContext(), fragment.getConfiguration());
    }

    public AnnotationListenerHub getAnnotationManager() {
        return annotationManager;
    }

    /** Tells the annotation manager's update listeners of a changed annotation. */
    public PSPDFAnnotationManager.OnAnnotationUpdatedListener getAnnotationListener() {
        return annotationManager::notifyAnnotationUpdated;
    }

    /** A new annotation is signed with the configured creator name. */
    public void prepareAnnotation(Annotation annotation) {
        annotation.setCreator(getAnnotationEditingConfiguration().getDefaultCreatorName());
    }

    public void onHandlerAttached(CreationModeHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void onHandlerStarted(CreationModeHandler handler) {
        handlers.remove(handler);
    }

    public void onHandlerStopped(CreationModeHandler handler) {
        handlers.remove(handler);
    }

    /** A handler made an annotation: analytics hear of it. */
    public void onAnnotationCreated(Annotation annotation) {
        GlobalState.getClientRegistry().event(Analytics.Event.CREATE_ANNOTATION).putAnnotation(annotation).dispatch();
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        annotationManager.notifyCreationModeSettingsChange(this);
    }

    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        annotationManager.notifyCreationModeSettingsChange(this);
    }

    @Override
    public int getThickness() {
        return Math.round(thickness);
    }

    @Override
    public void setThickness(float thickness) {
        this.thickness = thickness;
        annotationManager.notifyCreationModeSettingsChange(this);
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    @Override
    public void setBorderStyle(BorderStyle borderStyle) {
        this.borderStyle = borderStyle;
        annotationManager.notifyCreationModeSettingsChange(this);
    }

    public List<Integer> getBorderDashArray() {
        return borderDashArray;
    }

    @Override
    public void setBorderDashArray(List<Integer> dashArray) {
        this.borderDashArray = dashArray;
        annotationManager.notifyCreationModeSettingsChange(this);
    }

    @Override
    public Pair<LineEndType, LineEndType> getLineEnds() {
        return lineEnds;
    }

    @Override
    public void setLineEnds(LineEndType lineEnd1, LineEndType lineEnd2) {
        this.lineEnds = new Pair<>(lineEnd1, lineEnd2);
        annotationManager.notifyCreationModeSettingsChange(this);
    }
}
