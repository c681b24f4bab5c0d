package com.pspdfkit.document.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.document.sharing.DocumentSharingProvider;
import com.pspdfkit.framework.FragmentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A fragment which implements image picking from device. To use it
 * you should create an instance of this fragment with Android FragmentManager
 * providing an optional tag.
 * <p>
 * After the image picker fragment is created, use {@link #setOnImagePickedListener}
 * to receive results from the picker.
 */
public class ImagePickerFragment extends Fragment {

    /**
     * Interface definition for a callback to be invoked when an image has been picked
     * or when an error occurred.
     */
    public interface OnImagePickedListener {
        /**
         * Called when an image has been picked.
         *
         * @param imageUri The uri of a image that was picked.
         */
        void onImagePicked(@NonNull Uri imageUri);

        /**
         * Called when the image picking was canceled.
         */
        void onImagePickerCancelled();

        /**
         * Called when an image fetching error occurred.
         *
         * @param resultCode The result code returned by the picker intent.
         * @param data       The data returned by the picker intent.
         */
        void onImagePickerError(int resultCode, @Nullable Intent data);
    }

    /**
     * Bundle keys used to keep the pending request and the camera output URI across recreation.
     */
    private static final String STATE_REQUEST_CODE = "STATE_REQUEST_CODE";
    private static final String STATE_IMAGE_URI = "STATE_IMAGE_URI";

    /**
     * Request codes identify which picker produced a result; requestCode holds -1 when nothing is
     * pending.
     */
    private static final int GALLERY_REQUEST_CODE = 100;
    private static final int CAMERA_REQUEST_CODE = 101;

    private @Nullable
    ActivityResult pendingResult;
    private @Nullable
    Uri imageUri;
    private @Nullable
    OnImagePickedListener pickedListener;
    private @Nullable
    Intent pendingIntent;
    private int pendingRequestCode;

    /**
     * Stays -1 when idle; isWaitingForResult treats any value of 0 or more as an outstanding
     * request.
     */
    private int requestCode = -1;

    public ImagePickerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the request in flight and the camera target so a result that arrives after
        // recreation is still matched and delivered.
        if (savedInstanceState != null) {
            requestCode = savedInstanceState.getInt(STATE_REQUEST_CODE, -1);
            imageUri = savedInstanceState.getParcelable(STATE_IMAGE_URI);
        }

        // launchPicker stores an intent here when the fragment was not yet added; it can only be
        // started once the fragment is attached, so it is launched now and cleared so it runs only
        // once.
        if (pendingIntent != null) {
            startActivityForResult(pendingIntent, pendingRequestCode);
            pendingIntent = null;
        }
    }

    /**
     * Sets the listener that is called when an image is picked or an error occurs.
     *
     * @param onImagePickedListener {@link OnImagePickedListener}
     */
    public void setOnImagePickedListener(@Nullable final OnImagePickedListener onImagePickedListener) {
        // A result that arrived while no listener was set is delivered as soon as a listener is
        // set.
        pickedListener = onImagePickedListener;

        // Handle any pending results
        if (pendingResult != null) {
            handleResult(pendingResult.requestCode, pendingResult.resultCode, pendingResult.data);
            pendingResult = null;
        }
    }

    /**
     * Starts fragment to load an image from the gallery.
     * <p>
     * To receive the image refer to {@link #setOnImagePickedListener(OnImagePickedListener)}.
     *
     * @param context         Context to launch image picking Activity.
     * @param fragmentManager Fragment manager used to add this fragment.
     * @param tag             Tag for fragment.
     * @return True if gallery intent could be launched.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean startImageGallery(@NonNull final Context context, @NonNull final FragmentManager fragmentManager, @Nullable final String tag) {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Only wrapped in a chooser if some activity can handle it; otherwise the null intent
        // makes launchPicker return false.
        boolean hasActivity = (galleryIntent.resolveActivity(context.getPackageManager()) != null);
        galleryIntent = hasActivity ? Intent.createChooser(galleryIntent, "") : null;
        return launchPicker(fragmentManager, tag, galleryIntent, GALLERY_REQUEST_CODE);
    }

    /**
     * Starts fragment to load an image from the camera capturing a new image.
     * <p>
     * To receive the image refer to {@link #setOnImagePickedListener(OnImagePickedListener)}.
     *
     * @param context         Context to launch image capturing Activity.
     * @param fragmentManager Fragment manager used to add this fragment.
     * @param tag             Tag for fragment.
     * @return True if camera intent could be launched.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean startImageCapture(@NonNull final Context context, @NonNull final FragmentManager fragmentManager, @Nullable final String tag) {
        // Check that provider is set up correctly.
        DocumentSharingProvider.checkProviderConfiguration(context);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        boolean hasActivity = (cameraIntent.resolveActivity(context.getPackageManager()) != null);

        if (hasActivity) {
            // The timestamp gives the temporary capture file a distinct name, for example
            // JPEG_20240101_120000_ followed by the provider's suffix and .jpg. Locale.US keeps
            // the digits ASCII.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            // The camera writes its output into this file, and the URI is kept to report or delete
            // it later.
            imageUri = DocumentSharingProvider.createTemporaryFile(context, "JPEG_" + timeStamp + "_", ".jpg");

            // With no temporary file the camera has nowhere to write, so capture is not started.
            if (imageUri != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                cameraIntent = null;
            }
        } else {
            cameraIntent = null;
        }
        return launchPicker(fragmentManager, tag, cameraIntent, CAMERA_REQUEST_CODE);
    }

    private boolean launchPicker(@NonNull final FragmentManager fragmentManager, @Nullable final String tag,
                                 @Nullable final Intent intent, final int requestCode) {
        if (intent == null) {
            return false;
        }

        // Set before launching so onActivityResult accepts only this request's result.
        this.requestCode = requestCode;

        // startActivityForResult needs an attached fragment; otherwise the intent is deferred to
        // onCreate.
        if (isAdded()) {
            startActivityForResult(intent, requestCode);
        } else {
            // Wait for fragment to be attached.
            pendingIntent = intent;
            pendingRequestCode = requestCode;
            FragmentUtils.addFragment(fragmentManager, this, tag);
        }
        return true;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results for other request codes, including any arriving while idle at -1, are ignored.
        if (this.requestCode != requestCode) {
            return;
        }

        handleResult(requestCode, resultCode, data);
    }

    /**
     * Handles result from image picking intent, and notifies OnImagePickedListener.
     */
    private void handleResult(final int requestCode, final int resultCode, final Intent data) {
        final OnImagePickedListener listener = pickedListener;
        // With no listener the result is parked and requestCode is reset, so isWaitingForResult is
        // false while it waits for a listener.
        if (listener == null) {
            // Listener will be notified in setOnImagePickedListener.
            pendingResult = new ActivityResult(requestCode, resultCode, data);
            this.requestCode = -1;
            return;
        }

        if (requestCode == GALLERY_REQUEST_CODE) {
            // An OK result without a data URI is reported as an error, not as a pick.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                pickedListener.onImagePicked(data.getData());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                pickedListener.onImagePickerCancelled();
            } else {
                pickedListener.onImagePickerError(resultCode, data);
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            // On success imageUri is cleared so the captured file belongs to the caller and is not
            // deleted here.
            if (resultCode == Activity.RESULT_OK && imageUri != null) {
                listener.onImagePicked(imageUri);
                imageUri = null;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                listener.onImagePickerCancelled();
                // Cancel and error both delete the temporary file, because no one receives its
                // URI.
                deleteCapturedFile();
            } else {
                listener.onImagePickerError(resultCode, data);
                deleteCapturedFile();
            }
        }

        // Runs after every listener call, so the fragment removes itself once a result is handled.
        finish();
    }

    /**
     * Delete file generated by camera capture.
     */
    private void deleteCapturedFile() {
        if (imageUri != null) {
            deleteTemporaryFile(getContext(), imageUri);
        }
    }

    /**
     * Removes image picker fragment.
     */
    public void finish() {
        // Reset first so the fragment stops reporting that it is waiting even if removal fails.
        requestCode = -1;
        FragmentUtils.removeFragment(getFragmentManager(), this);
    }

    /**
     * Checks whether {@link ImagePickerFragment} is still waiting for results from picking an image.
     * Note: this fragment instance might not have a current {@link OnImagePickedListener}.
     *
     * @return True whether the picker is still waiting.
     */
    public boolean isWaitingForResult() {
        return requestCode >= 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_REQUEST_CODE, requestCode);
        // Saved so a camera result delivered after process recreation still finds its output file.
        outState.putParcelable(STATE_IMAGE_URI, imageUri);
    }

    /**
     * Holds a result until a listener is set; data may be null.
     */
    static class ActivityResult {
        final int requestCode;
        final int resultCode;
        final Intent data;

        ActivityResult(final int requestCode, final int resultCode, final @Nullable Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Also removes the file of an image the caller received through onImagePicked and no longer
     * needs.
     */
    public static boolean deleteTemporaryFile(final Context context, final Uri uri) {
        return DocumentSharingProvider.deleteTemporaryFile(context, uri);
    }
}
