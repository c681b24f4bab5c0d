/*
 * Handles the positive button of the replace-file prompt built in UriValidatorImpl: pressing it
 * tells the validator callback that the chosen destination may be overwritten.
 */
package com.pspdfkit.framework;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.pspdfkit.listeners.PSPDFDefaultDocumentEditorListener;

final class ReplaceClickListener implements DialogInterface.OnClickListener {

    final PSPDFDefaultDocumentEditorListener.UriValidatorCallback callback;

    final UriValidatorImpl owner;

    ReplaceClickListener(
            @NonNull final UriValidatorImpl owner,
            @NonNull final PSPDFDefaultDocumentEditorListener.UriValidatorCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(
            @SuppressWarnings("unused") @NonNull final DialogInterface dialog,
            @SuppressWarnings("unused") int which) {
        // Confirming the replacement counts as a valid URI, so the caller goes on to write over
        // the existing non-empty file.
        callback.onUriValid();
    }
}
