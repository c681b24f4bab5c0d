// Stand-in for the PDF SDK's document fragment (not in the first commit): opens a document, shows its current page and holds the annotation defaults and preferences.
package com.pspdfkit.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.pspdfkit.annotations.defaults.AnnotationDefaultsManager;
import com.pspdfkit.annotations.defaults.AnnotationPreferencesManager;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.framework.AnnotationDefaultsManagerImpl;
import com.pspdfkit.framework.DocumentSourceResolver;
import com.pspdfkit.framework.LoggingSubscriber;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PSPDFFragment extends Fragment {
    /** Argument holding the {@link PSPDFConfiguration} the document is shown with. */
    public static final String ARG_CONFIGURATION = "PSPDFFragment.Configuration";

    private final List<DocumentListener> documentListeners = new CopyOnWriteArrayList<>();
    private PSPDFDocument document;
    private int page = -1;
    private ImageView pageView;
    private Subscription renderSubscription;
    private AnnotationDefaultsManager annotationDefaults;
    private AnnotationPreferencesManager annotationPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageView = new ImageView(inflater.getContext());
        pageView.setAdjustViewBounds(true);
        return pageView;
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
                        page = -1;
                        for (DocumentListener listener : documentListeners) {
                            listener.onDocumentLoaded(loaded);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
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
        return page;
    }

    /** Shows the page (indexes outside the document are ignored) and tells the listeners. */
    public void setPage(int pageIndex, boolean smoothScroll) {
        if (document == null || pageIndex < 0 || pageIndex >= document.getPageCount() || pageIndex == page) {
            return;
        }
        page = pageIndex;
        renderPage();
        for (DocumentListener listener : documentListeners) {
            listener.onPageChanged(document, pageIndex);
        }
    }

    private void renderPage() {
        if (renderSubscription != null) {
            renderSubscription.unsubscribe();
        }
        Size size = document.getPageSize(page);
        float density = getResources().getDisplayMetrics().density;
        renderSubscription = document.renderPageToBitmapAsync(requireContext(), page,
                        Math.max(1, (int) (size.width * density)), Math.max(1, (int) (size.height * density)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        pageView.setImageBitmap(bitmap);
                    }
                });
    }

    public void registerDocumentListener(DocumentListener listener) {
        documentListeners.add(listener);
    }

    public void unregisterDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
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

    /** How much the page is scaled to fit the view's width. */
    public float getZoomScale(int pageIndex) {
        if (document == null || pageView == null || pageView.getWidth() == 0) {
            return 1f;
        }
        return pageView.getWidth() / document.getPageSize(pageIndex).width;
    }

    /** Maps page points (origin at the bottom left) to the view's pixels (origin at the top left). */
    public Matrix getPageToViewTransformation(int pageIndex, Matrix reuseMatrix) {
        Matrix matrix = reuseMatrix != null ? reuseMatrix : new Matrix();
        float scale = getZoomScale(pageIndex);
        matrix.setScale(scale, -scale);
        if (document != null) {
            matrix.postTranslate(0, document.getPageSize(pageIndex).height * scale);
        }
        return matrix;
    }
}
