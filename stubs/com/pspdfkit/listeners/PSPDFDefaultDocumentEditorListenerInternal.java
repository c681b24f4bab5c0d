// Stand-in for the PDF SDK's internal default document editor listener (not in the first commit): the four parts a default listener is built from.
package com.pspdfkit.listeners;

public interface PSPDFDefaultDocumentEditorListenerInternal {
    PSPDFDefaultDocumentEditorListener.DocumentSaveOptionsBuilder getDocumentSaveOptionsBuilder();

    PSPDFDefaultDocumentEditorListener.UriValidator getUriValidator();

    PSPDFDefaultDocumentEditorListener.DocumentFileWriter getDocumentFileWriter();

    PSPDFDefaultDocumentEditorListener.ProgressFeedback getProgressFeedback();
}
