/*
 * Carries the same no-op DocumentListener defaults as the frame layout variant, but on a bare
 * ViewGroup: every void callback ignores its input, onDocumentSave answers true and the click
 * callbacks answer false. The class stays abstract because ViewGroup's onLayout is not implemented
 * here. Each subclass must therefore position its own children, and it may override just the
 * document events it needs.
 */
package com.pspdfkit.framework;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.listeners.DocumentListener;

public abstract class DocumentViewGroup extends ViewGroup implements DocumentListener {

    /**
     * Constructors forward unchanged to ViewGroup and set up nothing else.
     */
    public DocumentViewGroup(final Context context) {
        super(context);
    }

    public DocumentViewGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentViewGroup(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ViewGroup has the constructor taking defStyleRes only from API 21, which the TargetApi
     * annotation records.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DocumentViewGroup(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // region DocumentListener

    @Override
    public void onDocumentLoaded(@NonNull final PSPDFDocument document) {
        // ignored
    }

    @Override
    public void onDocumentLoadFailed(@NonNull final Throwable throwable) {
        // ignored
    }

    /**
     * The default save answer is true; this is the only boolean callback here that does not answer
     * false.
     */
    @Override
    public boolean onDocumentSave(@NonNull final PSPDFDocument document, final DocumentSaveOptions saveOptions) {
        return true;
    }

    @Override
    public void onDocumentSaved(@NonNull final PSPDFDocument document) {
        // ignored
    }

    @Override
    public void onDocumentSaveFailed(@NonNull final Throwable throwable) {
        // ignored
    }

    @Override
    public void onDocumentZoomed(@NonNull final PSPDFDocument document, final int pageIndex, final float scale) {
        // ignored
    }

    @Override
    public boolean onDocumentClick() {
        return false;
    }

    /**
     * Ignores the page index, raw event, normalized point and clicked annotation entirely.
     */
    @Override
    public boolean onPageClick(@NonNull final PSPDFDocument document, final int pageIndex, final MotionEvent event, final PointF normalizedPoint, final Annotation clickedAnnotation) {
        return false;
    }

    @Override
    public void onPageChanged(@NonNull final PSPDFDocument document, final int pageIndex) {
        // ignored
    }

    // endregion
}
