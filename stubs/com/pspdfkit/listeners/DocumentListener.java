// Stand-in for the PDF SDK's document listener (not in the first commit): the callbacks its implementations override.
package com.pspdfkit.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PSPDFDocument;

public interface DocumentListener {
    void onDocumentLoaded(PSPDFDocument document);

    void onDocumentLoadFailed(Throwable exception);

    boolean onDocumentSave(PSPDFDocument document, DocumentSaveOptions options);

    void onDocumentSaved(PSPDFDocument document);

    void onDocumentSaveFailed(Throwable exception);

    void onDocumentZoomed(PSPDFDocument document, int page, float scale);

    boolean onDocumentClick();

    void onPageChanged(PSPDFDocument document, int page);

    boolean onPageClick(PSPDFDocument document, int page, MotionEvent event, PointF pagePosition, Annotation clickedAnnotation);
}
