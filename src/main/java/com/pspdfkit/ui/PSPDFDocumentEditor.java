package com.pspdfkit.ui;

import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.framework.jni.NativeDocumentSaveOptions;

import java.util.HashSet;

/**
 * Specifies list of actions available in document editor implementations.
 */
public interface PSPDFDocumentEditor {

    /**
     * Returns PSPDFDocument instance that is bound to the editor.
     *
     * @return Instance of PSPDFDocument.
     */
	PSPDFDocument getDocument();

    /**
     * Writes the contained document to the given file path.
     *
     * @return True if all went well.
     */
	boolean writeToFilePath(final String filePath, final NativeDocumentSaveOptions saveOptions);

    /**
     * Exports a subset of pages from the source document to a new file.
     *
     * @param pages The set of pages to export.
     * @return Returns true if the export succeeded.
     */
    boolean exportPagesToFilePath(final HashSet<Integer> pages, final String outputFileUri, final NativeDocumentSaveOptions saveOptions);
}
