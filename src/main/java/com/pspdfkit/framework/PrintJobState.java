/*
 * Holds the mutable state of one print job, shared by PdfPrintAdapter's layout and write steps.
 * This covers the current document, whether processing is done, and the chosen attributes, page
 * size and preview flag. It also derives the job's file name and reports layout results through
 * PrintLayoutListener.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.print.PrintAttributes;
import android.text.TextUtils;

import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.document.printing.PrintOptions;
import com.pspdfkit.document.processor.PSPDFProcessorTask;
import com.pspdfkit.utils.Size;

final class PrintJobState {
    Context context;
    PSPDFDocument document;
    boolean documentLoaded = false;
    final PSPDFProcessorTask processorTask;
    final PrintOptions options;
    PrintAttributes printAttributes;
    Size pageSize;
    boolean previewMode = false;

    public interface PrintLayoutListener {
        void onLayoutCancelled();

        void onLayoutFailed();

        void onLayoutFinished(String str, int i, boolean z);
    }

    public PrintJobState(Context context, PSPDFDocument pSPDFDocument, PrintOptions printOptions, PSPDFProcessorTask pSPDFProcessorTask) {
        this.context = context;
        this.document = pSPDFDocument;
        this.processorTask = pSPDFProcessorTask;
        this.options = printOptions;
    }

    /**
     * A document with zero pages is reported as a failed layout, not an empty one.
     */
    final void reportLayout(PrintLayoutListener printLayoutListener, boolean z) {
        int pageCount = this.document.getPageCount();
        if (pageCount > 0) {
            printLayoutListener.onLayoutFinished(getFileName(), pageCount, z);
        } else {
            printLayoutListener.onLayoutFailed();
        }
    }

    public final String getFileName() {
        StringBuilder stringBuilder = new StringBuilder();
        // A non-empty document name from the print options wins; otherwise the title comes from
        // AnnotationSaver. ".pdf" is appended either way, so "Report" gives "Report.pdf".
        String documentName = (this.options == null || TextUtils.isEmpty(this.options.getDocumentName())) ? AnnotationSaver.getDocumentTitle(this.context, this.document) : this.options.getDocumentName();
        return stringBuilder.append(documentName).append(".pdf").toString();
    }

    // Converts thousandths of an inch to PDF points (1/72 inch).
    static int milsToPoints(float f) {
        // The cast truncates, so 8268 mils gives 595.296 and then 595 points.
        return (int) ((f / 1000.0f) * 72.0f);
    }
}
