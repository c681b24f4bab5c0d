// Stand-in for the PDF SDK's native print processor (not in the first commit): PDFBox writes the chosen pages as a PDF.
package com.pspdfkit.framework.jni;

import java.io.IOException;

public final class NativePrintProcessor {
    /** Writes a PDF of the configuration's pages (those within the document) to the sink. */
    public static void asyncGenerateToDataSink(NativePrintConfiguration configuration, NativeProcessorDelegate delegate, NativeDataSink sink) {
        configuration.pagesToPrint.removeIf(page -> page < 0 || page >= configuration.document.getPageCount());
        try {
            byte[] pdf = configuration.document.write(configuration.pagesToPrint);
            if (!sink.writeData(pdf) || !sink.finish()) {
                throw new IOException("The print output could not be written.");
            }
        } catch (IOException e) {
            delegate.error(NativeProcessorErrorType.IO_ERROR, e.getMessage());
            return;
        }
        delegate.progress(configuration.pagesToPrint.size(), configuration.pagesToPrint.size());
        delegate.completion(delegate.isCanceled(), null);
    }
}
