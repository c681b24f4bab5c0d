// Stand-in for the PDF SDK's print options (not in the first commit).
package com.pspdfkit.document.printing;

import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.document.processor.PSPDFProcessorTask;

public final class PrintOptions {
    private final String documentName;
    private final PSPDFProcessorTask processorTask;

    public PrintOptions(String documentName, PSPDFProcessorTask processorTask) {
        this.documentName = documentName;
        this.processorTask = processorTask;
    }

    public String getDocumentName() {
        return documentName;
    }

    public PSPDFProcessorTask getProcessorTask(PSPDFDocument document) {
        return processorTask;
    }
}
