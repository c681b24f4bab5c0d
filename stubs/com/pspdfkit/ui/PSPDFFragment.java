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
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.framework.AnnotationDefaultsManagerImpl;
import com.pspdfkit.framework.DocumentSourceResolver;
import com.pspdfkit.framework.GlobalState;
import com.pspdfkit.framework.LoadingView;
import com.pspdfkit.framework.PSPDFFragmentViewCoordinator;
import com.pspdfkit.framework.PageBackgroundColorAction;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.listeners.DocumentListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PSPDFFragment extends Fragment {
    /** Argument holding the {@link PSPDFConfiguration} the document is shown with. */
    public static final String ARG_CONFIGURATION = "PSPDFFragment.Configuration";

    private final List<DocumentListener> documentListeners = new CopyOnWriteArrayList<>();
    private PSPDFDocument document;
    private DocumentView documentView;
    private AnnotationDefaultsManager annotationDefaults;
    private AnnotationPreferencesManager annotationPreferences;
    private final PSPDFFragmentViewCoordinator viewCoordinator = new PSPDFFragmentViewCoordinator(this);
    private LoadingView loadingView;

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
        PSPDFFrameLayout layout = new PSPDFFrameLayout(inflater.getContext());
        layout.addView(documentView);
        viewCoordinator.state = new PSPDFFragmentViewCoordinator.ViewState(layout, documentView, null, null, null);
        viewCoordinator.runWhenReady(new PageBackgroundColorAction(viewCoordinator, configuration.getBackgroundColor()), false);
        if (document != null) {
            documentView.onDocumentLoaded(document);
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

    /** Editing the annotation is refused at the licence check. */
    public void enterAnnotationEditingMode(Annotation annotation) {
        if (!GlobalState.getResourceTracker().isAnnotationEditingLicensed()) {
            throw new PSPDFInvalidLicenseException("Your license does not allow annotation editing.");
        }
    }

    public void registerDocumentListener(DocumentListener listener) {
        documentListeners.add(listener);
    }

    public void unregisterDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
    }
}
