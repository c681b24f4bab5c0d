// Stand-in for the PDF SDK's document processor (not in the first commit): processing is document editing, which the licence refuses.
package com.pspdfkit.document.processor;

import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.framework.GlobalState;

import java.io.File;

import rx.Observable;

public final class PSPDFProcessor {
    public static final class ProcessorProgress {
        public final int pagesProcessed;
        public final int totalPages;

        public ProcessorProgress(int pagesProcessed, int totalPages) {
            this.pagesProcessed = pagesProcessed;
            this.totalPages = totalPages;
        }
    }

    public static Observable<ProcessorProgress> processDocumentAsync(PSPDFProcessorTask task, File outputFile) {
        if (!GlobalState.getResourceTracker().isDocumentEditingLicensed()) {
            return Observable.error(new PSPDFInvalidLicenseException("Processing documents requires the document editor feature in your license!"));
        }
        // Even when licensed this stub only errors, whereas the SDK's processor writes outputFile
        // and emits page progress.
        return Observable.error(new UnsupportedOperationException("The stand-in PDF core processes no documents."));
    }
}
