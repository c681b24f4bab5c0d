// Stand-in for the PDF SDK's image stamp tool (not in the first commit): a tap opens the image gallery (the camera tool's subclass opens the camera), and the image it hands back is placed as a stamp centred on the tapped point.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.document.image.ImagePickerFragment;
import com.pspdfkit.document.image.OnImagePickedListenerAdapter;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;
import com.pspdfkit.utils.Size;

import java.io.IOException;

public class ImageStampHandler extends BaseTapHandler {
    /** The tapped point in page coordinates. */
    private PointF stampPosition;

    public ImageStampHandler(AnnotationController toolContext) {
        super(toolContext);
    }

    protected FragmentManager getFragmentManager() {
        return toolContext.getFragment().getFragmentManager();
    }

    @Override
    public AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.IMAGE;
    }

    @Override
    public AnnotationModeType getAnnotationType() {
        return AnnotationModeType.IMAGE_ANNOTATIONS;
    }

    protected String getPickerTag() {
        return "com.pspdfkit.ui.ImageStampAnnotationPicker.FRAGMENT_TAG." + pageIndex;
    }

    /** Starts picking with the given picker; false if no app can give an image. */
    protected boolean startPicker(ImagePickerFragment imagePickerFragment) {
        return imagePickerFragment.startImageGallery(context, getFragmentManager(), getPickerTag());
    }

    @Override
    protected void placeStamp(float x, float y) {
        stampPosition = new PointF(x, y);
        MatrixUtils.mapPoint(stampPosition, pageLayout.applyMatrix(null));
        ImagePickerFragment picker = new ImagePickerFragment();
        picker.setOnImagePickedListener(new OnImagePickedListenerAdapter() {
            @Override
            public void onImagePicked(Uri imageUri) {
                onImageReceived(imageUri);
            }
        });
        startPicker(picker);
    }

    /**
     * Reads the image at once and adds it as a stamp: its pixels as points, shrunk to fit the
     * page, kept inside the page.
     */
    protected void onImageReceived(Uri imageUri) {
        Bitmap image;
        try {
            image = ImageLoader.decodeSampledBitmap(context, imageUri, null);
        } catch (IOException e) {
            Logger.error("PSPDFKit.ImageStamp", e, "Could not read the picked image: " + imageUri);
            return;
        }
        Size pageSize = document.getPageSize(pageIndex);
        float scale = Math.min(1f, Math.min(pageSize.width / image.getWidth(), pageSize.height / image.getHeight()));
        RectF boxRect = RectFUtil.createRectFromCenter(stampPosition.x, stampPosition.y,
                image.getWidth() * scale, image.getHeight() * scale);
        RectFUtil.clampRectInsideYUp(boxRect, new RectF(0, pageSize.height, pageSize.width, 0));

        StampAnnotation stampAnnotation = new StampAnnotation(pageIndex, boxRect, null);
        toolContext.onAnnotationCreated(stampAnnotation);
        addStamp(stampAnnotation);
    }
}
