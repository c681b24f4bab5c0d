package com.pspdfkit.document.image;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Make it easier to implement ImagePickerFragment.OnImagePickedListener
 * when not all callbacks have to be handled.
 */
public class OnImagePickedListenerAdapter implements ImagePickerFragment.OnImagePickedListener {

    /**
     * Empty no-op; override only the callbacks you need.
     */
    @Override
    public void onImagePicked(@NonNull Uri imageUri) {

    }

    /**
     * Empty no-op, so a cancellation is ignored unless overridden.
     */
    @Override
    public void onImagePickerCancelled() {

    }

    /**
     * Empty no-op, so errors are silently dropped unless overridden.
     */
    @Override
    public void onImagePickerError(int resultCode, @Nullable Intent data) {

    }
}
