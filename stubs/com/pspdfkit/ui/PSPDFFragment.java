// Stand-in for the PDF SDK's document fragment (not in the first commit): opens a document, shows its pages in a document view (in a frame with a loading view until the document is open) and holds the annotation defaults and preferences.
package com.pspdfkit.ui;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsManager;
import com.pspdfkit.annotations.defaults.AnnotationPreferencesManager;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.Commands;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.framework.AnnotationController;
import com.pspdfkit.framework.AnnotationCreationHandler;
import com.pspdfkit.framework.AnnotationDefaultsManagerImpl;
import com.pspdfkit.framework.AnnotationListenerHub;
import com.pspdfkit.framework.AnnotationSaver;
import com.pspdfkit.framework.CameraStampHandler;
import com.pspdfkit.framework.CircleAnnotationHandler;
import com.pspdfkit.framework.CreationModeHandler;
import com.pspdfkit.framework.DocumentSourceResolver;
import com.pspdfkit.framework.FreeTextAnnotationHandler;
import com.pspdfkit.framework.GlobalState;
import com.pspdfkit.framework.HighlightAnnotationHandler;
import com.pspdfkit.framework.ImageStampHandler;
import com.pspdfkit.framework.InkCreationHandler;
import com.pspdfkit.framework.LineCreationHandler;
import com.pspdfkit.framework.LoadingView;
import com.pspdfkit.framework.ModeOverlayView;
import com.pspdfkit.framework.NoneCreationHandler;
import com.pspdfkit.framework.NoteCreationHandler;
import com.pspdfkit.framework.PSPDFFragmentViewCoordinator;
import com.pspdfkit.framework.PageBackgroundColorAction;
import com.pspdfkit.framework.PolygonCreationMode;
import com.pspdfkit.framework.PolylineCreationMode;
import com.pspdfkit.framework.SignatureCreationMode;
import com.pspdfkit.framework.SquareCreationMode;
import com.pspdfkit.framework.SquigglyCreationMode;
import com.pspdfkit.framework.StampCreationMode;
import com.pspdfkit.framework.StrikeOutCreationMode;
import com.pspdfkit.framework.TextSelectionListenerHub;
import com.pspdfkit.framework.TextSelectionModeManager;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout;
import com.pspdfkit.ui.inspector.annotation.AnnotationCreationInspectorController;
import com.pspdfkit.ui.inspector.annotation.AnnotationEditingInspectorController;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PSPDFFragment extends Fragment implements AnnotationCreationHandler {
    /** Argument holding the {@link PSPDFConfiguration} the document is shown with. */
    public static final String ARG_CONFIGURATION = "PSPDFFragment.Configuration";

    private final List<DocumentListener> documentListeners = new CopyOnWriteArrayList<>();
    private PSPDFDocument document;
    private DocumentView documentView;
    private AnnotationDefaultsManager annotationDefaults;
    private AnnotationPreferencesManager annotationPreferences;
    private final TextSelectionListenerHub textSelectionListeners = new TextSelectionListenerHub();
    private final PSPDFFragmentViewCoordinator viewCoordinator = new PSPDFFragmentViewCoordinator(this);
    private LoadingView loadingView;
    /** The page asked for before the document view is made, shown once it is. */
    private int pendingPage;

    /**
     * The document view listens to the document and tells the listeners of pages shown and clicked;
     * its frame has the configuration's background and, until the document is open, a loading view
     * with the configuration's progress drawable.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PSPDFConfiguration configuration = requireArguments().getParcelable(ARG_CONFIGURATION);
        documentView = new DocumentView(inflater.getContext(), configuration, documentListeners);
        documentListeners.add(0, documentView);
        // The annotation whose editor opens is the one the editing inspector serves.
        documentView.getEventBus().ofType(Commands.ShowAnnotationEditor.class).subscribe(command -> bindAnnotationEditingInspector(command.annotation));
        PSPDFFrameLayout layout = new PSPDFFrameLayout(inflater.getContext());
        layout.addView(documentView);
        viewCoordinator.state = new PSPDFFragmentViewCoordinator.ViewState(layout, documentView, null, null, null);
        viewCoordinator.runWhenReady(new PageBackgroundColorAction(viewCoordinator, configuration.getBackgroundColor()), false);
        if (document != null) {
            documentView.onDocumentLoaded(document);
            documentView.setPage(pendingPage, false);
        } else {
            loadingView = new LoadingView(inflater.getContext(), configuration.getLoadingProgressDrawable(),
                    configuration.getBackgroundColor(), configuration.isInvertColors(), configuration.isToGrayscale());
            layout.addView(loadingView);
        }
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        documentListeners.remove(documentView);
        documentView = null;
        viewCoordinator.state = null;
        loadingView = null;
    }

    /** The loading view goes once the document is open or cannot be opened. */
    private void removeLoadingView() {
        if (loadingView != null) {
            viewCoordinator.state.layout.removeView(loadingView);
            loadingView = null;
        }
    }

    /** Opens the documents at the Uris; listeners hear of the result. */
    public void setDocument(List<Uri> documentUris, List<String> passwords) {
        List<DocumentSource> sources = new ArrayList<>();
        for (int i = 0; i < documentUris.size(); i++) {
            sources.add(new DocumentSource(documentUris.get(i), passwords != null ? passwords.get(i) : null, null));
        }
        DocumentSourceResolver.resolveSources(requireContext(), sources)
                .map(PSPDFDocument::createFromInternalDocument)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PSPDFDocument>() {
                    @Override
                    public void call(PSPDFDocument loaded) {
                        document = loaded;
                        removeLoadingView();
                        for (DocumentListener listener : documentListeners) {
                            listener.onDocumentLoaded(loaded);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        removeLoadingView();
                        for (DocumentListener listener : documentListeners) {
                            listener.onDocumentLoadFailed(error);
                        }
                    }
                });
    }

    public PSPDFDocument getDocument() {
        return document;
    }

    public int getPage() {
        return viewCoordinator.getPageIndex();
    }

    /** Shows the page (indexes outside the document are ignored); the listeners hear of it. */
    public void setPage(int pageIndex, boolean smoothScroll) {
        if (document == null || pageIndex < 0 || pageIndex >= document.getPageCount() || pageIndex == getPage()) {
            return;
        }
        if (documentView == null) {
            pendingPage = pageIndex;
            return;
        }
        documentView.setPage(pageIndex, smoothScroll);
    }

    public PSPDFConfiguration getConfiguration() {
        return getArguments() != null ? (PSPDFConfiguration) getArguments().getParcelable(ARG_CONFIGURATION) : null;
    }

    /** The defaults of new annotations, per annotation type. */
    public AnnotationDefaultsManager getAnnotationDefaults() {
        if (annotationDefaults == null) {
            annotationDefaults = new AnnotationDefaultsManagerImpl(requireContext());
        }
        return annotationDefaults;
    }

    /** What the user last picked per annotation type, falling back to the defaults. */
    public AnnotationPreferencesManager getAnnotationPreferences() {
        if (annotationPreferences == null) {
            annotationPreferences = new AnnotationPreferencesManager(requireContext(), getAnnotationDefaults());
        }
        return annotationPreferences;
    }

    /** The view pixels per page point of the page as it is shown (1 before it is laid out). */
    public float getZoomScale(int pageIndex) {
        PageLayout page = documentView != null ? documentView.getPageLayout(pageIndex) : null;
        return page != null ? page.getState().pageRect.width * page.getZoomScale() / document.getPageSize(pageIndex).width : 1f;
    }

    /** Maps page points (origin at the bottom left) to the view's pixels (origin at the top left). */
    public Matrix getPageToViewTransformation(int pageIndex, Matrix reuseMatrix) {
        Matrix matrix = reuseMatrix != null ? reuseMatrix : new Matrix();
        if (documentView != null && documentView.getDocumentLayout() != null) {
            documentView.getPageTransformation(pageIndex, matrix);
        } else {
            matrix.reset();
        }
        return matrix;
    }

    /** Editing the annotation is refused at the licence check; past it, the document view opens the annotation's editor and the editing inspector serves the annotation. */
    public void enterAnnotationEditingMode(Annotation annotation) {
        if (!GlobalState.getResourceTracker().isAnnotationEditingLicensed()) {
            throw new PSPDFInvalidLicenseException("Your license does not allow annotation editing.");
        }
        documentView.getEventBus().post(new Commands.ShowAnnotationEditor(annotation, false));
    }

    /** The listeners of text selection on the pages. */
    public TextSelectionModeManager getTextSelectionListeners() {
        return textSelectionListeners;
    }

    private final AnnotationListenerHub annotationListeners = new AnnotationListenerHub();
    private final List<ModeOverlayView> creationOverlays = new ArrayList<>();
    private AnnotationController creationController;
    private PropertyInspectorCoordinatorLayout inspectorCoordinator;
    private AnnotationCreationInspectorController creationInspector;

    /** The listeners of annotation modes and their settings. */
    public AnnotationListenerHub getAnnotationListenerHub() {
        return annotationListeners;
    }

    /** The controller of the active creation mode, or null outside creation mode. */
    public AnnotationController getAnnotationCreationController() {
        return creationController;
    }

    /** The inspector of the creation mode's tool settings, shown over the document; null before creation mode. */
    public AnnotationCreationInspectorController getAnnotationCreationInspectorController() {
        return creationInspector;
    }

    /**
     * Ends the active mode, then puts the mode's handler on an overlay of each page and binds the
     * creation inspector to the mode; the listeners hear of the mode entered, or changed when one
     * was active.
     */
    @Override
    public void enterAnnotationCreationMode(AnnotationCreationMode annotationCreationMode) {
        boolean changing = creationController != null;
        finishCreationHandlers();
        creationController = new AnnotationController(this, annotationCreationMode);
        for (int i = 0; document != null && i < document.getPageCount(); i++) {
            PageLayout page = documentView.getPageLayout(i);
            if (page == null) continue;
            ModeOverlayView overlay = new ModeOverlayView(requireContext(), documentView.getEventBus());
            page.addView(overlay);
            overlay.currentModeHandler = createCreationHandler(creationController);
            ((CreationModeHandler) overlay.currentModeHandler).attach(overlay, overlay.eventBus);
            creationOverlays.add(overlay);
        }
        makeInspectors();
        creationInspector.bindAnnotationCreationController(creationController);
        if (changing) {
            annotationListeners.notifyChangeCreationMode(creationController);
        } else {
            annotationListeners.notifyEnterCreationMode(creationController);
        }
    }

    private AnnotationEditingInspectorController editingInspector;

    /** The inspector of the edited annotation's properties, shown over the document; null before an annotation is edited. */
    public AnnotationEditingInspectorController getAnnotationEditingInspectorController() {
        return editingInspector;
    }

    /** Past the editing licence check, binds the editing inspector to a controller of the annotation, which saves it (refused at the licence check). */
    private void bindAnnotationEditingInspector(final Annotation annotation) {
        makeInspectors();
        editingInspector.bindAnnotationEditingController(new AnnotationEditingController() {
            @Override
            public PSPDFFragment getFragment() {
                return PSPDFFragment.this;
            }

            @Override
            public Annotation getCurrentlySelectedAnnotation() {
                return annotation;
            }

            @Override
            public void saveCurrentlySelectedAnnotation() {
                AnnotationSaver.saveAnnotation(document.getInternal(), annotationListeners, annotation);
            }
        });
    }

    /** Puts the inspectors' layout over the document view, again when the view was made anew. */
    private void makeInspectors() {
        if (inspectorCoordinator == null || inspectorCoordinator.getParent() != documentView.getParent()) {
            inspectorCoordinator = new PropertyInspectorCoordinatorLayout(requireContext());
            ((ViewGroup) documentView.getParent()).addView(inspectorCoordinator);
            creationInspector = new AnnotationCreationInspectorController(requireContext(), inspectorCoordinator);
            editingInspector = new AnnotationEditingInspectorController(requireContext(), inspectorCoordinator);
        }
    }

    /** Hides the inspector and ends the handlers (they save what they made, which the licence check refuses); the listeners hear of the exit. */
    @Override
    public void exitCurrentlyActiveMode() {
        if (creationController == null) return;
        AnnotationController exited = creationController;
        creationController = null;
        creationInspector.hideAnnotationInspector(false);
        try {
            finishCreationHandlers();
        } finally {
            annotationListeners.notifyExitCreationMode(exited);
        }
    }

    private void finishCreationHandlers() {
        try {
            for (ModeOverlayView overlay : creationOverlays) {
                overlay.finishCurrentHandler();
            }
        } finally {
            for (ModeOverlayView overlay : creationOverlays) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            creationOverlays.clear();
        }
    }

    /** The handler of the controller's mode; the first commit has no underline tool, so underline draws nothing. */
    private static CreationModeHandler createCreationHandler(AnnotationController controller) {
        switch (controller.getActiveAnnotationCreationMode()) {
            case HIGHLIGHT: return new HighlightAnnotationHandler(controller);
            case STRIKEOUT: return new StrikeOutCreationMode(controller);
            case SQUIGGLY: return new SquigglyCreationMode(controller);
            case FREETEXT: return new FreeTextAnnotationHandler(controller);
            case SIGNATURE: return new SignatureCreationMode(controller);
            case INK: return new InkCreationHandler(controller);
            case NOTE: return new NoteCreationHandler(controller);
            case LINE: return new LineCreationHandler(controller);
            case SQUARE: return new SquareCreationMode(controller);
            case CIRCLE: return new CircleAnnotationHandler(controller);
            case POLYGON: return new PolygonCreationMode(controller);
            case POLYLINE: return new PolylineCreationMode(controller);
            case STAMP: return new StampCreationMode(controller);
            case IMAGE: return new ImageStampHandler(controller);
            case CAMERA: return new CameraStampHandler(controller);
            default: return new NoneCreationHandler(controller);
        }
    }

    public void registerDocumentListener(DocumentListener listener) {
        documentListeners.add(listener);
    }

    public void unregisterDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
    }
}
