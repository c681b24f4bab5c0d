/*
 * Checks a destination URI before the editor saves to it and answers through the callback. It
 * reports the URI as invalid when the target cannot be created, is not a file or is not writable.
 * An empty file is valid straight away. A file that already holds data brings up a replace prompt,
 * and its buttons, CancelClickListener and ReplaceClickListener, deliver the answer later.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import com.pspdfkit.R;
import com.pspdfkit.listeners.PSPDFDefaultDocumentEditorListener;

import java.io.File;
import java.io.IOException;

final class UriValidatorImpl implements PSPDFDefaultDocumentEditorListener.UriValidator {

    final DefaultDocumentEditorListener owner;

    UriValidatorImpl(@NonNull final DefaultDocumentEditorListener owner) {
        this.owner = owner;
    }

    @Override
    public void validateUri(
            @NonNull final Context context,
            @NonNull final Uri fileUri,
            @NonNull final PSPDFDefaultDocumentEditorListener.UriValidatorCallback callback) {
        // check if the uri points to a file
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, fileUri);

        // When DocumentFile does not see a file, the URI's path is treated as a local file; a file
        // that does not exist yet is created empty here, so it later passes the length check as
        // valid without any prompt.
        if (!documentFile.isFile()) {
            final File file = new File(fileUri.getPath());
            try {
                // try to create the file if it does not exist yet
                if (!file.exists() && !file.createNewFile()) {
                    // onUriInvalid fires when creation fails and checking stops.
                    callback.onUriInvalid();
                    return;
                }
            } catch (final IOException e) {
                callback.onUriInvalid();
                return;
            }

            documentFile = DocumentFile.fromFile(file);
        }

        // proceed only for files (not dirs)
        if (!documentFile.isFile() || !documentFile.canWrite()) {
            callback.onUriInvalid();
            return;
        }

        // ask before replacing a non-empty file
        if (documentFile.length() > 0) {
            final String filename = documentFile.getName();
            final Resources resource = context.getResources();
            final String format = resource.getString(R.string.pspdf__replace_file_message);
            final String message = String.format(format, filename);

            final AlertDialog.Builder builder =
                    new AlertDialog.Builder(context, R.style.pspdf__Dialog_Light);
            builder.setMessage(message);
            builder.setNegativeButton(android.R.string.cancel,
                    new CancelClickListener(this, callback));
            builder.setPositiveButton(R.string.pspdf__replace,
                    new ReplaceClickListener(this, callback));

            builder.setCancelable(true);
            builder.show();
        } else {
            // A zero-length file holds nothing to lose, so it is accepted without asking.
            callback.onUriValid();
        }
    }
}
