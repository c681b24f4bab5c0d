/*
 * Gives a FrameLayout a do-nothing implementation of every DocumentListener callback, so a
 * subclass can be registered as a document listener and override only the events it needs. Void
 * callbacks ignore their arguments, onDocumentSave answers true and both click callbacks answer
 * false; no state is kept between calls.
 */
package com.pspdfkit.framework;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.listeners.DocumentListener;

/**
 * Frame layout implementing {@link DocumentListener} with no-op default callbacks.
 */
public class DocumentFrameLayout extends FrameLayout implements DocumentListener {

    /**
     * The constructors only forward to FrameLayout, so inflation from XML and style attributes
     * work as for any frame layout.
     */
    public DocumentFrameLayout(Context context) {
        super(context);
    }

    public DocumentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * FrameLayout has this four-argument constructor only from API 21, which the TargetApi
     * annotation records; it is not available on older platforms.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DocumentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // region DocumentListener

    @Override
    public void onDocumentLoaded(@NonNull PSPDFDocument document) {
        // ignored
    }

    @Override
    public void onDocumentLoadFailed(@NonNull Throwable throwable) {
        // ignored
    }

    /**
     * Unlike the other boolean callbacks this default answers true, so a subclass that overrides
     * it must choose that answer itself.
     */
    @Override
    public boolean onDocumentSave(@NonNull PSPDFDocument document, DocumentSaveOptions saveOptions) {
        return true;
    }

    @Override
    public void onDocumentSaved(@NonNull PSPDFDocument document) {
        // ignored
    }

    @Override
    public void onDocumentSaveFailed(@NonNull Throwable throwable) {
        // ignored
    }

    @Override
    public void onDocumentZoomed(@NonNull PSPDFDocument document, int page, float scale) {
        // ignored
    }

    /**
     * Both click defaults answer false and ignore every argument passed in.
     */
    @Override
    public boolean onDocumentClick() {
        return false;
    }

    @Override
    public boolean onPageClick(@NonNull PSPDFDocument document, int page, MotionEvent event, PointF normalizedPoint, Annotation annotation) {
        return false;
    }

    @Override
    public void onPageChanged(@NonNull PSPDFDocument document, int page) {
        // ignored
    }

    // endregion
}
