// Stand-in for the PDF SDK's document editor (not in the first commit): writes the document, or a set of its pages, through the native core stand-in (PDFBox).
package com.pspdfkit.framework.views.document.editor;

import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.framework.jni.NativeDocumentSaveOptions;
import com.pspdfkit.ui.PSPDFDocumentEditor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

final class DocumentEditor implements PSPDFDocumentEditor {
    private final PSPDFDocument document;

    DocumentEditor(PSPDFDocument document) {
        this.document = document;
    }

    @Override
    public PSPDFDocument getDocument() {
        return document;
    }

    @Override
    public boolean writeToFilePath(String filePath, NativeDocumentSaveOptions saveOptions) {
        return write(filePath, null);
    }

    /** Writes the given pages in page order. */
    @Override
    public boolean exportPagesToFilePath(HashSet<Integer> pages, String outputFileUri, NativeDocumentSaveOptions saveOptions) {
        return write(outputFileUri, new ArrayList<>(new TreeSet<>(pages)));
    }

    private boolean write(String path, List<Integer> pageIndexes) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(document.getInternal().nativeDocument.write(pageIndexes));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
