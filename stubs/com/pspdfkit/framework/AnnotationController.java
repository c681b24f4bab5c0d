// Stand-in for the PDF SDK's annotation creation controller (not in the first commit): what a creation mode handler is handed: the fragment, its annotation settings, the mode and the handlers attached to pages.
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.analytics.Analytics;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.annotations.AnnotationEditingConfiguration;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

import java.util.ArrayList;
import java.util.List;

public class AnnotationController {
    /** The handlers attached to a page that have not been started or stopped since. */
    public final List<CreationModeHandler> handlers = new ArrayList<>();
    private final PSPDFFragment fragment;
    private final AnnotationCreationMode creationMode;
    private final AnnotationListenerHub annotationManager = new AnnotationListenerHub();

    public AnnotationController(PSPDFFragment fragment, AnnotationCreationMode creationMode) {
        this.fragment = fragment;
        this.creationMode = creationMode;
    }

    public Context getContext() {
        return fragment.requireContext();
    }

    public PSPDFFragment getFragment() {
        return fragment;
    }

    public AnnotationListenerHub getAnnotationManager() {
        return annotationManager;
    }

    public AnnotationCreationMode getActiveAnnotationCreationMode() {
        return creationMode;
    }

    public AnnotationEditingConfiguration getAnnotationEditingConfiguration() {
        return AnnotationUtils.getAnnotationEditingConfiguration(getContext(), fragment.getConfiguration());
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
}
