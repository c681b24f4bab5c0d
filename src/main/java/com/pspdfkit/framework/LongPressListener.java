/*
 * Callback for a long press on a PDF page, given the touch event, page position and annotation.
 */
package com.pspdfkit.framework;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PSPDFDocument;

public interface LongPressListener {

    boolean onLongPress(PSPDFDocument document, int pdfPageIndex, MotionEvent event, PointF position, Annotation annotation);
}
