// Stand-in for the PDF SDK's thumbnail grid (not in the first commit): a grid of the document's pages, and the place of document editing.
package com.pspdfkit.framework.views.document.editor;

import android.content.Context;
import android.net.Uri;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.framework.DocumentEditingListenerHub;
import com.pspdfkit.framework.ThumbnailSelectionManager;
import com.pspdfkit.listeners.PSPDFDefaultDocumentEditorListener;
import com.pspdfkit.listeners.PSPDFDocumentEditorListener;
import com.pspdfkit.listeners.PSPDFDocumentEditorListenerCallback;
import com.pspdfkit.ui.PSPDFDocumentEditor;
import com.pspdfkit.ui.special_mode.controller.DocumentEditingController;
import com.pspdfkit.ui.special_mode.manager.DocumentEditingManager;

import java.util.HashSet;

public final class ThumbnailGridRecyclerView extends RecyclerView implements DocumentEditingController {
    public interface ThumbnailGridListener {
        void onPageClick(int pageIndex);

        void onPageLongClick(int pageIndex);

        void onPageSelectionStateChanged();
    }

    public ThumbnailGridRecyclerView(Context context, int columns) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, columns));
    }

    // Document editing, which is licensed: the viewer checks the licence before it enters the mode.
    private final DocumentEditingListenerHub documentEditingListeners = new DocumentEditingListenerHub();
    private final PSPDFDocumentEditorListenerCallback writeCallback = new PSPDFDocumentEditorListenerCallback() {
        @Override
        public void onFileWriteComplete(Uri fileUri) {
        }
    };
    private PSPDFDocument document;
    private ThumbnailSelectionManager selection;
    private PSPDFDocumentEditor documentEditor;
    private PSPDFDocumentEditorListener documentEditorListener;

    /** The document the grid shows and its page selection, which document editing works on. */
    public void setDocument(PSPDFDocument document, ThumbnailSelectionManager selection) {
        this.document = document;
        this.selection = selection;
    }

    public DocumentEditingManager getDocumentEditingManager() {
        return documentEditingListeners;
    }

    /** Makes an editor over the document; a tap then selects a page, and the listeners are told. */
    public void enterDocumentEditingMode() {
        documentEditor = new DocumentEditor(document);
        documentEditorListener = new PSPDFDefaultDocumentEditorListener.Builder().create();
        selection.setSelectionMode(true);
        documentEditingListeners.notifyEnterEditingMode(this);
    }

    /** Tells the page selection listeners that the selection changed, with the grid as the controller. */
    public void notifyPageSelectionChanged() {
        documentEditingListeners.notifyPageSelectionChanged(this);
    }

    /** Asks the editor listener where to write the selected pages (it opens a file chooser). */
    @Override
    public void exportSelectedPages() {
        documentEditorListener.onExportPages(getContext(), documentEditor, new HashSet<>(selection.selectedPositions), writeCallback);
    }

    /** The file the user chose for the editor listener's request: it writes the document or the selected pages there. */
    public void onFileChooserResult(Uri fileUri, int requestCode) {
        if (documentEditor != null) {
            documentEditorListener.onFileChooserResult(getContext(), documentEditor, fileUri,
                    new HashSet<>(selection.selectedPositions), requestCode, writeCallback);
        }
    }
}
