package com.pspdfkit.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.pspdfkit.R;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.framework.DefaultDocumentEditorListener;
import com.pspdfkit.ui.PSPDFDocumentEditor;

import java.util.HashSet;

/**
 * Class that handles default callbacks from {@link PSPDFDocumentEditor}
 *
 */
public class PSPDFDefaultDocumentEditorListener implements PSPDFDocumentEditorListener {
    public interface DocumentFileWriterCallback {
        /**
         * Called when file successfully written to disk.
         */
        void onDocumentFileWriteSuccess();

        /**
         * Called when file could not be written to disk.
         */
        void onDocumentFileWriteError();
    }

    public interface ProgressFeedback {
        /**
         * Shows a progress dialog with an indeterminate state.
         * @param context The current context.
         * @param resId The message resource ID.
         */
        void showIndeterminateProgressDialog(Context context, @StringRes int resId);

        /**
         * Shows an error dialog.
         * @param context The current context.
         * @param resId A string resource ID for the message to show in the dialog.
         */
        void showErrorDialog(Context context, @StringRes int resId);

        /**
         * Dismisses any currently active progress dialog.
         */
        void dismiss();
    }

    public interface DocumentSaveOptionsBuilder {
        /**
         * Builds a {@link DocumentSaveOptions} instance which specifies the desired file write configuration.
         * @param document The {@link PSPDFDocument} on which the {@link DocumentSaveOptions}
         *                 instance will be applied.
         * @return A {@link DocumentSaveOptions} instance.
         */
        DocumentSaveOptions getDocumentSaveOptions(final @NonNull PSPDFDocument document);
    }

    public interface DocumentFileWriter {
        /**
         * Writes the document data to outPdfFile.
         * @param context The current context.
         * @param editor The {@link PSPDFDocumentEditor} for the current {@link PSPDFDocument}.
         * @param documentSaveOptions The {@link DocumentSaveOptions} to apply to the {@link PSPDFDocument}.
         * @param exportPages The pages to export, or null when the whole document is saved.
         * @param outPdfFile The destination URI.
         * @param isExport Whether the selected pages are exported instead of saving the document.
         * @param callback The callback that must be invoked to report status.
         */
        void writeFile(Context context,
                       PSPDFDocumentEditor editor,
                       DocumentSaveOptions documentSaveOptions,
                       HashSet<Integer> exportPages,
                       Uri outPdfFile,
                       boolean isExport,
                       final DocumentFileWriterCallback callback);
    }

    public interface UriValidatorCallback {
        /**
         * Called if the uri is valid and the document can be saved.
         */
        void onUriValid();

        /**
         * Called if the uri is invalid and an error can be shown to the user.
         */
        void onUriInvalid();

        /**
         * Called if the operation has been canceled.
         */
        void onCancel();
    }

    public interface UriValidator {
        /**
         * Used to determine if an {@link Uri} is valid and can be used to open an {@link java.io.OutputStream}
         * so that the PDF file can be written.
         * @param context The current context.
         * @param uri The uri to validate.
         * @param callback callback.
         */
        void validateUri(Context context, Uri uri, final UriValidatorCallback callback);
    }

    public interface OnFileChooserResultHandler {
        /**
         * Clients need to call this method on {@link AppCompatActivity#onActivityResult(int, int, Intent)}
         * with a non null uri. The {@link PSPDFDefaultDocumentEditorListener} will use this in order
         * to create an {@link java.io.OutputStream} so that the PDF document can be stored.
         * @param context The current context.
         * @param documentEditor The {@link PSPDFDocumentEditor} for the current document.
         * @param documentUri The content URI for the document.
         * @param exportPages The pages to export.
         * @param requestCode The request code that was passed in onDone(), onExportPages().
         */
        void onFileChooserResult(final Context context,
                                 final PSPDFDocumentEditor documentEditor,
                                 final Uri documentUri,
                                 final HashSet<Integer> exportPages,
                                 final int requestCode,
                                 final PSPDFDocumentEditorListenerCallback callback);
    }

    public interface OnDoneHandler {
        /**
         *
         * @param context The current context.
         * @param documentEditor The {@link PSPDFDocumentEditor} for the current document.
         * @param doneButtonView The view that was clicked in order to trigger the callback.
         * @param isDocumentModified Flag is the document has been modified.
         * @param callback Callback that is used to control the current {@link PSPDFDocumentEditor}
         *                 instance.
         */
        void onDone(final Context context,
                    final PSPDFDocumentEditor documentEditor,
                    final View doneButtonView,
                    final boolean isDocumentModified,
                    final PSPDFDocumentEditorListenerCallback callback);
    }

    public interface OnExportHandler {
        /**
         *
         * @param context The current context.
         * @param documentEditor The {@link PSPDFDocumentEditor} for the current document.
         * @param pagesToExport The pages to export.
         * @param callback Callback that is used to control the current {@link PSPDFDocumentEditor}
         *                 instance.
         */
        void onExportPages(final Context context,
                           final PSPDFDocumentEditor documentEditor,
                           final HashSet<Integer> pagesToExport,
                           final PSPDFDocumentEditorListenerCallback callback);
    }

    private OnDoneHandler onDoneHandler;
    private OnExportHandler onExportHandler;
    private OnFileChooserResultHandler onFileChooserResultHandler;
    private DocumentSaveOptionsBuilder documentSaveOptionsBuilder;
    private UriValidator uriValidator;
    private DocumentFileWriter documentFileWriter;
    private ProgressFeedback progressFeedback;

    /**
     * Private, so instances come only from Builder, which supplies the save, validation, write and
     * progress collaborators; the three handlers always start as the defaults below.
     */
    private PSPDFDefaultDocumentEditorListener() {
        onDoneHandler = getDefaultOnDoneHandler();
        onExportHandler = getDefaultOnExportHandler();
        onFileChooserResultHandler = getDefaultOnFileChooserResultHandler();
    }

    /**
     * @return The {@link OnDoneHandler} instance.
     */
    public OnDoneHandler getOnDoneHandler() {
        return onDoneHandler;
    }

    /**
     * Sets the {@link OnDoneHandler} instance.
     * @param onDoneHandler The {@link OnDoneHandler} instance.
     * @return This object instance.
     */
    public PSPDFDefaultDocumentEditorListener setOnDoneHandler(OnDoneHandler onDoneHandler) {
        this.onDoneHandler = onDoneHandler;
        return this;
    }

    /**
     * @return The {@link OnExportHandler} instance.
     */
    public OnExportHandler getOnExportHandler() {
        return onExportHandler;
    }

    /**
     * Sets the {@link OnExportHandler} instance.
     * @param onExportHandler The {@link OnExportHandler} instance.
     * @return This object instance.
     */
    public PSPDFDefaultDocumentEditorListener setOnExportHandler(OnExportHandler onExportHandler) {
        this.onExportHandler = onExportHandler;
        return this;
    }

    /**
     * @return The {@link OnFileChooserResultHandler} instance.
     */
    public OnFileChooserResultHandler getOnFileChooserResultHandler() {
        return onFileChooserResultHandler;
    }

    /**
     * Sets the {@link OnFileChooserResultHandler} instance.
     * @param onFileChooserResultHandler The {@link OnFileChooserResultHandler} instance.
     * @return This object instance.
     */
    public PSPDFDefaultDocumentEditorListener setOnFileChooserResultHandler(OnFileChooserResultHandler onFileChooserResultHandler) {
        this.onFileChooserResultHandler = onFileChooserResultHandler;
        return this;
    }

    /**
     * @return The {@link DocumentSaveOptionsBuilder} instance.
     */
    public DocumentSaveOptionsBuilder getDocumentSaveOptionsBuilder() {
        return documentSaveOptionsBuilder;
    }

    /**
     * @return The {@link UriValidator} instance.
     */
    public UriValidator getUriValidator() {
        return uriValidator;
    }

    /**
     * @return The {@link DocumentFileWriter} instance.
     */
    public DocumentFileWriter getDocumentFileWriter() {
        return documentFileWriter;
    }

    /**
     * @return The {@link ProgressFeedback} instance.
     */
    public ProgressFeedback getProgressFeedback() {
        return progressFeedback;
    }

    // region PSPDFDocumentEditorListener implementation.

    @Override
    public void onDone(
            final Context context,
            final PSPDFDocumentEditor documentEditor,
            final View doneButtonView,
            final boolean isDocumentModified,
            final PSPDFDocumentEditorListenerCallback callback) {

        // onDoneHandler is never null unless a caller passes null to setOnDoneHandler.
        onDoneHandler.onDone(context, documentEditor, doneButtonView, isDocumentModified, callback);
    }

    @Override
    public void onExportPages(
            final Context context,
            final PSPDFDocumentEditor documentEditor,
            final HashSet<Integer> pagesToExport,
            final PSPDFDocumentEditorListenerCallback callback) {
        onExportHandler.onExportPages(context, documentEditor, pagesToExport, callback);
    }

    @Override
    public void onFileChooserResult(
            final Context context,
            final PSPDFDocumentEditor documentEditor,
            final Uri documentUri,
            final HashSet<Integer> exportPages,
            final int requestCode,
            final PSPDFDocumentEditorListenerCallback callback) {

        onFileChooserResultHandler.onFileChooserResult(context, documentEditor, documentUri, exportPages, requestCode, callback);
    }

    // endregion

    // region Builder Related.

    private PSPDFDefaultDocumentEditorListener setDocumentSaveOptionsBuilder(
            final DocumentSaveOptionsBuilder documentSaveOptionsBuilder) {
        this.documentSaveOptionsBuilder = documentSaveOptionsBuilder;
        return this;
    }

    private PSPDFDefaultDocumentEditorListener setUriValidator(final UriValidator uriValidator) {
        this.uriValidator = uriValidator;
        return this;
    }

    private PSPDFDefaultDocumentEditorListener setDocumentFileWriter(final DocumentFileWriter documentFileWriter) {
        this.documentFileWriter = documentFileWriter;
        return this;
    }

    private PSPDFDefaultDocumentEditorListener setProgressFeedback(final ProgressFeedback progressFeedback) {
        this.progressFeedback = progressFeedback;
        return this;
    }

    public static class Builder {
        private DocumentSaveOptionsBuilder documentSaveOptionsBuilderParam;
        private UriValidator uriValidatorParam;
        private DocumentFileWriter documentFileWriterParam;
        private ProgressFeedback progressFeedbackParam;

        public Builder() {
            // Start from the internal default implementation.
            DefaultDocumentEditorListener.Builder defaults = new DefaultDocumentEditorListener.Builder();
            // The internal defaults are nested from the inside out: temp file creator first,
            // then document writer, then file copier. ProgressFeedback comes from whatever that
            // default instance returns.
            setDefaultDocumentEditorListenerImpl(
                    DefaultDocumentEditorListener.setFileCopier(
                            DefaultDocumentEditorListener.setDocumentWriter(
                                    DefaultDocumentEditorListener.setTempFileCreator(
                                            new DefaultDocumentEditorListener((byte) 0),
                                            defaults.tempFileCreator),
                                    defaults.documentWriter),
                            defaults.fileCopier));
        }

        /**
         * Bootstraps the builder using an internal default implementation of {@link PSPDFDefaultDocumentEditorListenerInternal}.
         * Public developers are expected to use {@link #setDocumentSaveOptionsBuilder(DocumentSaveOptionsBuilder)}
         * and overwrite the default implementation methods for handling the
         * {@link PSPDFDocumentEditorListener#onFileChooserResult(Context, PSPDFDocumentEditor, Uri, HashSet, int, PSPDFDocumentEditorListenerCallback)}
         * method.
         * @param documentEditorListener The default internal {@link PSPDFDefaultDocumentEditorListenerInternal}
         *                               listener.
         * @return This builder instance.
         */
        public Builder setDefaultDocumentEditorListenerImpl(
                PSPDFDefaultDocumentEditorListenerInternal documentEditorListener) {
            // This replaces all four collaborators at once, so call it before the individual
            // setters, or it will overwrite them.
            this.documentSaveOptionsBuilderParam = documentEditorListener.getDocumentSaveOptionsBuilder();
            this.uriValidatorParam = documentEditorListener.getUriValidator();
            this.documentFileWriterParam = documentEditorListener.getDocumentFileWriter();
            this.progressFeedbackParam = documentEditorListener.getProgressFeedback();
            return this;
        }

        /**
         * Sets the {@link DocumentSaveOptionsBuilder} instance which is used to build
         * {@link DocumentSaveOptions} so that the document can be written to the file system.
         * @param documentSaveOptionsBuilder a {@link DocumentSaveOptionsBuilder} instance.
         * @return This builder instance.
         */
        public Builder setDocumentSaveOptionsBuilder(DocumentSaveOptionsBuilder documentSaveOptionsBuilder) {
            this.documentSaveOptionsBuilderParam = documentSaveOptionsBuilder;
            return this;
        }

        /**
         * Sets the {@link UriValidator} instance which is used to validate {@link Uri}.
         * @param uriValidator a {@link UriValidator} instance.
         * @return This builder instance.
         */
        public Builder setUriValidator(UriValidator uriValidator) {
            this.uriValidatorParam = uriValidator;
            return this;
        }

        /**
         * Sets the {@link DocumentFileWriter} instance which is used to write the {@link PSPDFDocument}
         * data to an {@link java.io.OutputStream}.
         * @param documentFileWriter a {@link DocumentFileWriter} instance.
         * @return This builder instance.
         */
        public Builder setDocumentFileWriter(DocumentFileWriter documentFileWriter) {
            this.documentFileWriterParam = documentFileWriter;
            return this;
        }

        /**
         * Sets the {@link ProgressFeedback} instance which is used to show the progress to the user.
         * @param progressFeedback a {@link ProgressFeedback} instance.
         * @return This builder instance.
         */
        public Builder setProgressFeedback(ProgressFeedback progressFeedback) {
            this.progressFeedbackParam = progressFeedback;
            return this;
        }

        /**
         * Creates a {@link PSPDFDefaultDocumentEditorListener} instance.
         * @return The {@link PSPDFDefaultDocumentEditorListener} instance.
         */
        public PSPDFDefaultDocumentEditorListener create() {
            // The fields are set through private setters, so a built listener cannot swap its save
            // collaborators later.
            return new PSPDFDefaultDocumentEditorListener()
                    .setDocumentSaveOptionsBuilder(documentSaveOptionsBuilderParam)
                    .setUriValidator(uriValidatorParam)
                    .setDocumentFileWriter(documentFileWriterParam)
                    .setProgressFeedback(progressFeedbackParam);
        }
    }

    // endregion

    // region Default implementations.

    private OnDoneHandler getDefaultOnDoneHandler() {
        return new OnDoneHandler() {
            @Override
            public void onDone(
                    final Context context,
                    final PSPDFDocumentEditor documentEditor,
                    final View doneButtonView,
                    final boolean isDocumentModified,
                    final PSPDFDocumentEditorListenerCallback callback) {

                // Modified documents on KitKat and newer get the Save / Save As menu. Otherwise
                // the document is saved in place only if it has a URI; with no URI, nothing
                // happens and the callback is not invoked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                        isDocumentModified) {
                    showDefaultDocumentSaveOptions(context, documentEditor, doneButtonView, callback);
                } else if (documentEditor.getDocument().getUri() != null) {
                    saveDocument(context, documentEditor, callback);
                }
            }
        };
    }

    private OnExportHandler getDefaultOnExportHandler() {
        return new OnExportHandler() {
            @Override
            public void onExportPages(
                    final Context context,
                    final PSPDFDocumentEditor documentEditor,
                    final HashSet<Integer> pagesToExport,
                    final PSPDFDocumentEditorListenerCallback callback) {

                // Request code for exporting pages.
                openFileChooser(context, 998);
            }
        };
    }

    private OnFileChooserResultHandler getDefaultOnFileChooserResultHandler() {
        return new OnFileChooserResultHandler() {
            @Override
            public void onFileChooserResult(
                    final Context context,
                    final PSPDFDocumentEditor documentEditor,
                    final Uri documentUri,
                    final HashSet<Integer> exportPages,
                    final int requestCode,
                    final PSPDFDocumentEditorListenerCallback callback) {

                // Relies on uriValidator and progressFeedback set by the Builder; a null value
                // throws here.
                uriValidator.validateUri(context, documentUri, new UriValidatorCallback() {
                    @Override
                    public void onUriValid() {
                            // Any request code other than 998, including 999 for Save As, writes
                            // the whole document instead of exporting.
                            boolean isExport = requestCode == 998;
                            saveDocument(context, documentEditor, documentUri, exportPages, isExport, callback);
                    }

                    @Override
                    public void onUriInvalid() {
                        progressFeedback.showErrorDialog(context, R.string.pspdf__document_edit_not_supported);
                    }

                    @Override
                    public void onCancel() {
                        // NOOP
                    }
                });
            }
        };
    }

    // endregion

    // region Private Methods.

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @UiThread
    private void showDefaultDocumentSaveOptions(
            final Context context,
            final PSPDFDocumentEditor documentEditor,
            final View doneButtonView,
            final PSPDFDocumentEditorListenerCallback callback) {

        PopupMenu menu = new PopupMenu(doneButtonView.getContext(), doneButtonView);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                if (item.getItemId() == R.id.pspdf__menu_document_editor_save) {
                    saveDocument(context, documentEditor, callback);
                } else if (item.getItemId() == R.id.pspdf__menu_document_editor_save_as) {
                    // Request code for saving the document under a new name.
                    openFileChooser(context, 999);
                }

                // Returning false leaves the click unconsumed.
                return false;
            }
        });
        menu.inflate(R.menu.pspdf__menu_document_editor_save);
        menu.show();
    }

    private void openFileChooser(final Context context, int requestCode) {
        // The context must be an AppCompatActivity, or this cast throws ClassCastException. The
        // result comes back through that activity's onActivityResult.
        AppCompatActivity appCompatActivity = (AppCompatActivity) context;

        // ACTION_CREATE_DOCUMENT is a KitKat API.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        appCompatActivity.startActivityForResult(intent, requestCode);
    }

    private void saveDocument(final Context context,
                              final PSPDFDocumentEditor documentEditor,
                              final PSPDFDocumentEditorListenerCallback callback) {
        Uri documentUri = documentEditor.getDocument().getUri();
        if (documentUri != null) {
            // A null page set with isExport false means the whole document is written back to its
            // own URI.
            saveDocument(context, documentEditor, documentUri, null, false, callback);
        }
    }

    private void saveDocument(final Context context,
                              final PSPDFDocumentEditor documentEditor,
                              final Uri documentUri,
                              final HashSet<Integer> exportPages,
                              final boolean isExport,
                              final PSPDFDocumentEditorListenerCallback callback) {
        // The dialog opens before writing starts. On success it is dismissed before the callback
        // runs; on error the error dialog is shown, which relies on ProgressFeedback to replace or
        // dismiss the progress dialog.
        progressFeedback.showIndeterminateProgressDialog(
                context, isExport ? R.string.pspdf__exporting : R.string.pspdf__saving);
        // The save options are built fresh for every write, so they reflect the document's current
        // state.
        final DocumentSaveOptions documentSaveOptions = documentSaveOptionsBuilder.getDocumentSaveOptions(documentEditor.getDocument());
        documentFileWriter.writeFile(
                context,
                documentEditor,
                documentSaveOptions,
                exportPages,
                documentUri,
                isExport,
                new DocumentFileWriterCallback() {
                    @Override
                    public void onDocumentFileWriteSuccess() {
                        progressFeedback.dismiss();
                        callback.onFileWriteComplete(documentUri);
                    }

                    @Override
                    public void onDocumentFileWriteError() {
                        // On failure callback.onFileWriteComplete is never called, so the editor
                        // is not told that the write finished.
                        progressFeedback.showErrorDialog(context, R.string.pspdf__document_could_not_be_saved);
                    }
                });
    }

    // endregion
}
