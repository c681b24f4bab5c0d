// Stand-in for the PDF SDK's document listener base (not in the first commit): every callback does nothing, so a subclass overrides only those it needs.
package com.pspdfkit.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PSPDFDocument;

public class SimpleDocumentListener implements DocumentListener {
    @Override
    public void onDocumentLoaded(PSPDFDocument document) {
    }

    @Override
    public void onDocumentLoadFailed(Throwable exception) {
    }

    /** Saving goes ahead. */
    @Override
    public boolean onDocumentSave(PSPDFDocument document, DocumentSaveOptions options) {
        return true;
    }

    @Override
    public void onDocumentSaved(PSPDFDocument document) {
    }

    @Override
    public void onDocumentSaveFailed(Throwable exception) {
    }

    @Override
    public void onDocumentZoomed(PSPDFDocument document, int page, float scale) {
    }

    /** Clicks are left to the other listeners. */
    @Override
    public boolean onDocumentClick() {
        return false;
    }

    @Override
    public void onPageChanged(PSPDFDocument document, int page) {
    }

    @Override
    public boolean onPageClick(PSPDFDocument document, int page, MotionEvent event, PointF pagePosition, Annotation clickedAnnotation) {
        return false;
    }
}
