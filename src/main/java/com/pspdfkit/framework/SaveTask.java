/*
 * Runs on the document's scheduler for the file writer. It saves the document's pending changes,
 * writes either the whole edited document or only the selected pages to a fresh temp file, and
 * copies that file to the destination URI. The three steps come from the strategy fields on the
 * listener. Any exception propagates out of call() into the Completable, which ends in the
 * write-error callback.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.ui.PSPDFDocumentEditor;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.Callable;

final class SaveTask implements Callable<Void> {

    /**
     * The null checks in call() run only when assertions are enabled for
     * DefaultDocumentEditorListener; otherwise call() goes straight to saveAndCopy.
     */
    private static final boolean assertionsDisabled = !DefaultDocumentEditorListener.class.desiredAssertionStatus();

    @NonNull
    final PSPDFDocumentEditor editor;

    @NonNull
    final Context context;

    @NonNull
    final PSPDFDocument document;

    @NonNull
    final DocumentSaveOptions options;

    @NonNull
    final HashSet pages;

    /**
     * True means only the pages in pages are exported; the value is passed through as the writer's
     * removePages flag.
     */
    final boolean exportPages;

    @NonNull
    final Uri uri;

    final DefaultDocumentEditorListener listener;

    SaveTask(
            @NonNull final DefaultDocumentEditorListener listener,
            @NonNull final PSPDFDocument document,
            @NonNull final Context context,
            @NonNull final PSPDFDocumentEditor editor,
            @NonNull final DocumentSaveOptions options,
            @NonNull final HashSet pages,
            final boolean exportPages,
            @NonNull final Uri uri) {
        this.listener = listener;
        this.document = document;
        this.context = context;
        this.editor = editor;
        this.options = options;
        this.pages = pages;
        this.exportPages = exportPages;
        this.uri = uri;
    }

    @Override
    public Void call() throws Exception {
        // Ensure all strategies are set when assertions are enabled.
        if (!assertionsDisabled) {
            if (listener.tempFileCreator == null) {
                throw new AssertionError();
            }
            if (listener.documentWriter == null) {
                throw new AssertionError();
            }
            if (listener.fileCopier == null) {
                throw new AssertionError();
            }
        }

        return saveAndCopy();
    }

    @WorkerThread
    private Void saveAndCopy() throws IOException {
        // Saves the document's own pending modifications before the editor writes its copy.
        document.saveIfModified();

        // Write the document to a temporary file first, then copy it to the destination.
        final String destinationPath = listener.tempFileCreator.create(context);

        try {
            // Write document to temp file.
            listener.documentWriter.write(editor, document, options, destinationPath, pages, exportPages);

            // Copy temp file to destination URI.
            listener.fileCopier.copyFile(context, destinationPath, uri);
        } finally {
            // Runs whether writing or copying threw; when the copier renamed the temp file into
            // place, nothing is left at this path and delete just returns false.
            new File(destinationPath).delete();
        }

        return null;
    }
}
