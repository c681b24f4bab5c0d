/*
 * Supplies the document editor with four strategy objects: save options that force a full rewrite,
 * a URI validator, a file writer and progress dialogs. The file writer wraps a SaveTask in an
 * RxJava Completable, optionally preceded by a preparation step, runs it on the document's
 * scheduler and reports success or failure on the main thread. SaveTask then relies on three
 * pluggable steps held in package fields: create a temp file, write the document into it, copy it
 * to the destination URI. Default implementations of those steps are public constants, and the
 * static setters must assign the fields before a write runs.
 */
package com.pspdfkit.framework;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.pspdfkit.R;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.listeners.PSPDFDefaultDocumentEditorListener;
import com.pspdfkit.listeners.PSPDFDefaultDocumentEditorListenerInternal;
import com.pspdfkit.ui.PSPDFDocumentEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.concurrent.Callable;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@SuppressWarnings({"RedundantSuppression", "RedundantIfStatement", "ReplaceInefficientStreamCount",
                   "Convert2Lambda", "unused"})
public class DefaultDocumentEditorListener implements PSPDFDefaultDocumentEditorListenerInternal {
    // Starts from the document's default save options but turns incremental saving off, so each
    // destination file is written in full instead of as updates appended to existing content.
    private final PSPDFDefaultDocumentEditorListener.DocumentSaveOptionsBuilder saveOptionsBuilder =
            new PSPDFDefaultDocumentEditorListener.DocumentSaveOptionsBuilder() {
                @NonNull
                @Override
                public DocumentSaveOptions getDocumentSaveOptions(@NonNull PSPDFDocument document) {
                    //noinspection ConstantConditions
                    final DocumentSaveOptions options = document.getDefaultDocumentSaveOptions();
                    options.setIncremental(false);
                    return options;
                }
            };

    private final PSPDFDefaultDocumentEditorListener.UriValidator uriValidator =
            new UriValidatorImpl(this);

    // Runs the save off the main thread and delivers the outcome through the callback on the main
    // thread, where UI such as the progress dialog can be changed safely.
    private final PSPDFDefaultDocumentEditorListener.DocumentFileWriter documentFileWriter =
            new PSPDFDefaultDocumentEditorListener.DocumentFileWriter() {
                @Override
                public void writeFile(
                        @NonNull final Context context,
                        @NonNull final PSPDFDocumentEditor documentEditor,
                        @NonNull final DocumentSaveOptions options,
                        @NonNull final HashSet<Integer> selectedPages,
                        @NonNull final Uri fileUri,
                        final boolean removePages,
                        @NonNull final PSPDFDefaultDocumentEditorListener.DocumentFileWriterCallback callback) {

                    final PSPDFDocument document = documentEditor.getDocument();

                    final Callable<Void> task = new SaveTask(DefaultDocumentEditorListener.this,
                            document, context, documentEditor, options, selectedPages,
                            removePages, fileUri);

                    // The preparation Completable is built on every call but only subscribed when
                    // the whole document is written; for a page export the task runs alone.
                    final Completable prepareForModify =
                            PspdfKitImpl.getNonNullDocumentAPI()
                                    .prepareForModification(document.getUid(), document.getPageCount());

                    Completable command = Completable.fromCallable(task);
                    if (!removePages) {
                        // The preparation step runs first unless only selected pages are exported.
                        command = Completable.concat(prepareForModify, command);
                    }

                    // Both the preparation and the save task run on a scheduler taken from the
                    // document's internal object, while completion and error are observed on the
                    // Android main thread.
                    command.subscribeOn(document.getInternal().getScheduler(3))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CompletableSubscriber() {
                                @Override
                                public void onCompleted() {
                                    callback.onDocumentFileWriteSuccess();
                                }

                                @Override
                                public void onError(final Throwable e) {
                                    // Errors from the preparation step, the temp-file creator, the
                                    // writer or the copier all end here as one error callback; the
                                    // throwable itself is not passed on.
                                    callback.onDocumentFileWriteError();
                                }

                                // The Subscription is not kept, so nothing here can cancel a write
                                // once it has started.
                                @Override
                                public void onSubscribe(final Subscription d) {}
                            });
                }
            };

    // Tracks at most one dialog at a time: every show method first dismisses whatever dialog is
    // currently showing before creating its own.
    private final PSPDFDefaultDocumentEditorListener.ProgressFeedback progressFeedback =
            new PSPDFDefaultDocumentEditorListener.ProgressFeedback() {
                @Nullable
                private AlertDialog dialog;

                @Override
                public void showIndeterminateProgressDialog(
                        @NonNull Context context,
                        @StringRes final int title) {
                    dismiss();

                    final LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflating against a throwaway LinearLayout with attachToRoot false gives the
                    // root view layout params from that parent type without actually adding it to
                    // any parent.
                    final ViewGroup dialogView =
                            (ViewGroup)inflater.inflate(R.layout.pspdf__document_editor_alert_dialog,
                                    new LinearLayout(context), false);

                    final ImageView dialogImage =
                            (ImageView)dialogView.findViewById(R.id.pspdf__alert_dialog_img);
                    // Set dialog title
                    final TextView dialogLabel =
                            (TextView)dialogView.findViewById(R.id.pspdf__alert_dialog_label);
                    dialogLabel.setText(title);

                    // Animate the loading image drawable.
                    final LoadingDrawable loadingDrawable = new LoadingDrawable(context, dialogImage);
                    loadingDrawable.state.backgroundColor = -1;
                    // Alpha 255 keeps the spinner fully opaque.
                    loadingDrawable.setAlpha(255);

                    // With resolveRefs set to true, colorPrimary resolves down to a concrete color
                    // in colorValue.data, which becomes the spinner's only color at index 0.
                    final TypedValue colorValue = new TypedValue();
                    //noinspection ResourceType
                    context.getTheme().resolveAttribute(R.attr.colorPrimary, colorValue, true);

                    loadingDrawable.state.setColors(new int[]{colorValue.data});
                    loadingDrawable.state.colorIndex = 0;
                    dialogImage.setImageDrawable(loadingDrawable);
                    loadingDrawable.start();

                    // Show progress dialog.
                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(context, R.style.pspdf__Dialog_Light);
                    builder.setView(dialogView);
                    // The progress dialog cannot be closed by the back key or an outside tap; it
                    // stays up until dismiss() is called or another dialog replaces it.
                    builder.setCancelable(false);
                    dialog = builder.show();
                }

                @Override
                public void showErrorDialog(
                        @NonNull final Context context,
                        @StringRes final int title) {
                    dismiss();

                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(context, R.style.pspdf__Dialog_Light);
                    builder.setMessage(title);
                    builder.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        @NonNull DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            });
                    // Unlike the progress dialog, the error dialog can be closed by the user,
                    // either with OK or by backing out.
                    builder.setCancelable(true);
                    this.dialog = builder.show();
                }

                @Override
                public void dismiss() {
                    // The field keeps its reference after dismissal; the isShowing check makes
                    // repeated dismiss calls harmless, and the null check covers calls made before
                    // any dialog was shown.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            };

    // Each getter returns the same instance on every call, so all callers share the one progress
    // dialog slot and the one validator.
    @Override
    @NonNull
    public PSPDFDefaultDocumentEditorListener.DocumentSaveOptionsBuilder getDocumentSaveOptionsBuilder() {
        return saveOptionsBuilder;
    }

    @Override
    @NonNull
    public PSPDFDefaultDocumentEditorListener.UriValidator getUriValidator() {
        return uriValidator;
    }

    @Override
    @NonNull
    public PSPDFDefaultDocumentEditorListener.DocumentFileWriter getDocumentFileWriter() {
        return documentFileWriter;
    }

    @Override
    @NonNull
    public PSPDFDefaultDocumentEditorListener.ProgressFeedback getProgressFeedback() {
        return progressFeedback;
    }

    // TEMP FILE CREATOR ==============================================================

    public interface TempFileCreator {
        /**
         * Returns the path of a newly created temporary file, or throws IOException when none can
         * be created.
         */
        @NonNull
        String create(@NonNull final Context context) throws IOException;
    }

    // DOCUMENT WRITER =================================================================

    public interface DocumentWriter {
        // Writes the edited document, or only the selected pages, to the destination path.
        void write(@NonNull final PSPDFDocumentEditor documentEditor,
                @NonNull final PSPDFDocument document,
                @NonNull final DocumentSaveOptions options,
                @NonNull final String destinationPath,
                @NonNull final HashSet<Integer> selectedPages,
                final boolean removePages) throws IOException;
    }

    // FILE COPIER =====================================================================

    public interface FileCopier {
        /**
         * Moves the bytes at the local path source to the destination URI, throwing IOException
         * when that cannot be done.
         */
        void copyFile(@NonNull final Context context,
                @NonNull final String source,
                @NonNull final Uri destination) throws IOException;
    }

    // Starts each of the three strategy fields at the matching default instance.
    public static final class Builder {
        @NonNull
        public TempFileCreator tempFileCreator = defaultTempFileCreator;

        @NonNull
        public DocumentWriter documentWriter = defaultDocumentWriter;

        @NonNull
        public FileCopier fileCopier = defaultFileCopier;
    }

    // These fields start out null because neither constructor assigns them; SaveTask reads all
    // three, so the static setters below must fill them first.
    TempFileCreator tempFileCreator;

    DocumentWriter documentWriter;

    FileCopier fileCopier;

    // Turns a null result from the temp-file helper into an IOException, so callers either get a
    // usable path or an exception.
    public static final TempFileCreator defaultTempFileCreator = new TempFileCreator() {
        @NonNull
        @Override
        public String create(@NonNull final Context context) throws IOException {
            final String destination =
                    FileNameSanitizer.createTempFile(context, "pdf");
            if (destination == null) {
                throw new IOException("Failed to create temporary file.");
            }
            return destination;
        }
    };

    public static final DocumentWriter defaultDocumentWriter = new DocumentWriter() {
        @Override
        public void write(
                @NonNull final PSPDFDocumentEditor documentEditor,
                @NonNull final PSPDFDocument document,
                @NonNull final DocumentSaveOptions options,
                @NonNull final String destinationPath,
                @NonNull final HashSet<Integer> selectedPages,
                final boolean removePages) throws IOException {

            // For example, a page export with an empty set fails here before any native call; for
            // a full save, removePages is false and selectedPages is not read at all.
            if (removePages && (selectedPages == null || selectedPages.isEmpty())) {
                throw new IOException("Failed to export file. Invalid selected pages state.");
            }

            // Both branches build native save options from the same DocumentSaveOptions, and each
            // turns a false return into an IOException, so the failure reaches SaveTask's cleanup
            // and the error callback.
            if (removePages) {
                if (!documentEditor.exportPagesToFilePath(selectedPages, destinationPath,
                        document.getInternal().createNativeSaveOptions(options))) {
                    throw new IOException("Failed to export file to new destination.");
                }
            } else {
                if (!documentEditor.writeToFilePath(destinationPath,
                        document.getInternal().createNativeSaveOptions(options))) {
                    throw new IOException("Failed to save file to new destination.");
                }
            }
        }
    };

    // Prefers a rename and falls back to a stream copy. For example, a file: URI first tries
    // renameTo, while a content: URI always goes through the ContentResolver.
    public static final FileCopier defaultFileCopier = new FileCopier() {
        @Override
        public void copyFile(
                @NonNull final Context context,
                @NonNull final String source,
                @NonNull final Uri destination) throws IOException {

            // Since we have a temporary file we might be able to rename it
            // instead of copying it.
            boolean fileMoved = false;

            // Only URIs with the file scheme, compared case-insensitively, have a local path that
            // File.renameTo can target.
            if ("file".equalsIgnoreCase(destination.getScheme())) {
                final File dstFile = new File(destination.getPath());
                final File srcFile = new File(source);

                fileMoved = srcFile.renameTo(dstFile);

                srcFile.toString();
                dstFile.toString();
            }

            // Opens the destination in "w" mode through the ContentResolver; when no output stream
            // is returned, the copy stops with an IOException.
            if (!fileMoved) {
                // rename not possible or failed, copy with streams
                final ContentResolver resolver = context.getContentResolver();
                final FileInputStream inputStream = new FileInputStream(source);
                final OutputStream outputStream = resolver.openOutputStream(destination, "w");

                if (outputStream != null) {
                    FileNameSanitizer.copy(inputStream, outputStream);

                    inputStream.close();
                    outputStream.close();

                    destination.toString();
                } else {
                    throw new IOException("Couldn't open output stream!");
                }
            }
        }
    };

    // The byte argument is ignored; the public constructor only delegates, and it sets none of the
    // three strategy fields.
    public DefaultDocumentEditorListener(byte ignored) {
        this();
    }

    private DefaultDocumentEditorListener() {}

    // Static setters that return the given instance.

    @NonNull
    public static DefaultDocumentEditorListener setTempFileCreator(
            @NonNull final DefaultDocumentEditorListener builder,
            @NonNull final TempFileCreator tempFileCreator) {
        // Each setter assigns its field and returns the same instance, so calls can be nested, as
        // in setFileCopier(setDocumentWriter(setTempFileCreator(l, a), b), c).
        builder.tempFileCreator = tempFileCreator;
        return builder;
    }

    @NonNull
    public static DefaultDocumentEditorListener setDocumentWriter(
            @NonNull final DefaultDocumentEditorListener builder,
            @NonNull final DocumentWriter documentWriter) {
        builder.documentWriter = documentWriter;
        return builder;
    }

    @NonNull
    public static DefaultDocumentEditorListener setFileCopier(
            @NonNull final DefaultDocumentEditorListener builder,
            @NonNull final FileCopier fileCopier) {
        builder.fileCopier = fileCopier;
        return builder;
    }
}
