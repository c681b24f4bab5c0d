// Stand-in for the PDF SDK's document editor listener (not in the first commit): what the document editor tells when the user is done, exports pages or has chosen a file.
package com.pspdfkit.listeners;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.pspdfkit.ui.PSPDFDocumentEditor;

import java.util.HashSet;

public interface PSPDFDocumentEditorListener {
    void onDone(Context context, PSPDFDocumentEditor documentEditor, View doneButtonView, boolean isDocumentModified,
                PSPDFDocumentEditorListenerCallback callback);

    void onExportPages(Context context, PSPDFDocumentEditor documentEditor, HashSet<Integer> pagesToExport,
                       PSPDFDocumentEditorListenerCallback callback);

    void onFileChooserResult(Context context, PSPDFDocumentEditor documentEditor, Uri documentUri,
                             HashSet<Integer> exportPages, int requestCode, PSPDFDocumentEditorListenerCallback callback);
}
