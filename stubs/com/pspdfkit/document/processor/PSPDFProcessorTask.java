// Stand-in for the PDF SDK's processor task (not in the first commit): document processing is not licensed, so it carries nothing.
package com.pspdfkit.document.processor;

public final class PSPDFProcessorTask {
}
