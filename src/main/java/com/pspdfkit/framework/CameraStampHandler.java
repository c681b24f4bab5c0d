/*
 * Camera-capture variant of the image stamp mode. The picker is started in capture mode under a
 * page-specific tag. After the base class handles the received image, its temporary file is
 * deleted.
 */
package com.pspdfkit.framework;

import android.net.Uri;

import com.pspdfkit.document.image.ImagePickerFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;

/**
 * {@link CreationModeHandler} for {@link com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode#CAMERA}.
 *
 */
public final class CameraStampHandler extends ImageStampHandler {

    public CameraStampHandler(AnnotationController toolContext) {
        super(toolContext);
    }

    @Override
    public AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.CAMERA;
    }

    @Override
    public AnnotationModeType getAnnotationType() {
        return AnnotationModeType.CAMERA_ANNOTATIONS;
    }

    @Override
    protected String getPickerTag() {
        // The page index in the tag keeps picker fragments of different pages apart.
        return "com.pspdfkit.ui.CameraImageStampAnnotationPicker.FRAGMENT_TAG." + pageIndex;
    }

    @Override
    protected boolean startPicker(ImagePickerFragment imagePickerFragment) {
        return imagePickerFragment.startImageCapture(context, getFragmentManager(), getPickerTag());
    }

    @Override
    protected void onImageReceived(Uri imageUri) {
        // The file is deleted only after the base class has finished with the image.
        super.onImageReceived(imageUri);
        ImagePickerFragment.deleteTemporaryFile(context, imageUri);
    }
}
