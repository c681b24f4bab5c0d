// Stand-in for the PDF SDK's processor error (not in the first commit).
package com.pspdfkit.document.processor;

public class PSPDFProcessorException extends RuntimeException {
    public PSPDFProcessorException(String message) {
        super(message);
    }
}
