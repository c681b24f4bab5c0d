/*
 * Turns an image behind a content Uri into JPEG bytes plus the pixel size of those bytes.
 * loadImageData reads ImageInfo once. It then either copies an untouched JPEG straight from the
 * content resolver or uses decodeSampledBitmap, which subsamples by a power of two, shrinks the
 * image to at most MAX_IMAGE_DIM per side and applies the EXIF orientation through
 * applyExifOrientation. loadImageData then rotates that bitmap and re-encodes it.
 * LoadImageDataCallable wraps the same call so it can run off the calling thread.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Utility class for loading, scaling and JPEG-encoding images.
 */
public final class ImageLoader {
    /**
     * Largest width or height in pixels that is kept as is; larger images are scaled down to fit
     * within it.
     */
    static final int MAX_IMAGE_DIM = 2048;

    public static EncodedImage loadImageData(Context context, Uri uri, int rotation) throws IOException {
        // Java's remainder keeps the sign, so 450 becomes 90, -90 stays -90, and 360 becomes 0,
        // which counts as no rotation.
        int r = rotation % 360;
        byte[] encodedImageData = null;
        int width = 0;
        int height = 0;

        ImageInfo info = ImageInfo.fromUri(context, uri);

        // If the image is not a JPEG, or is too large, scale/recompress it on the device.
        width = info.width;
        height = info.height;
        // These equal the original size only when each side is at most 2048, so the equality
        // checks below mean "fits".
        int maxWidth = Math.min(MAX_IMAGE_DIM, width);
        int maxHeight = Math.min(MAX_IMAGE_DIM, height);

        // The bytes are copied directly only when all of these hold: JPEG type, both sides within
        // the limit, normal EXIF orientation and no extra rotation. A 3000x2000 JPEG or any PNG
        // takes the re-encode path.
        if ("image/jpeg".equals(info.mimeType) && (width == maxWidth) && (height == maxHeight)
            && info.orientation == ExifInterface.ORIENTATION_NORMAL && (r == 0)) {

            // Ok, we can directly use the JPEG buffer without re-encoding it.
            InputStream is = context.getContentResolver().openInputStream(uri);
            if (is == null) {
                throw new IOException("Could not open image input stream: " + uri);
            }
            // Reads the whole stream into memory; the null check above keeps this from running on
            // a stream that couldn't be opened.
            encodedImageData = FileNameSanitizer.readFully(is);
            is.close();
        } else {
            // Passing info avoids reading the image metadata a second time.
            Bitmap bitmap = decodeSampledBitmap(context, uri, info);
            if (r != 0) {
                Matrix matrix = new Matrix();
                // Applied after decodeSampledBitmap has corrected the EXIF orientation, so r
                // rotates the already upright image.
                matrix.postRotate(r);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // The reported size is taken after the rotation, so width and height match the
            // encoded image.
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 99, output);
            // The pixels aren't needed once compressed; the JPEG bytes are already in output.
            bitmap.recycle();
            encodedImageData = output.toByteArray();
        }

        return new EncodedImage(encodedImageData, width, height);
    }

    /**
     * A null info is filled in from the Uri. The stream opened here is consumed once by
     * decodeStream and then closed.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, ImageInfo info) throws IOException {
        InputStream is = context.getContentResolver().openInputStream(uri);
        if (is == null) {
            throw new IOException("Could not open image input stream: " + uri);
        }
        int originalWidth = 0;
        int originalHeight = 0;
        if(info == null) {
            info = ImageInfo.fromUri(context, uri);
        }
        originalWidth = info.width;
        originalHeight = info.height;

        int targetWidth = Math.min(MAX_IMAGE_DIM, originalWidth);
        int targetHeight = Math.min(MAX_IMAGE_DIM, originalHeight);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: 5000x3000 gives targets 2048x2048, ceil(2.44)=3 and ceil(1.46)=2, so the
        // desired factor is 3.
        int desiredSampleSize = (int) Math.max(
            Math.ceil(originalWidth / (float) targetWidth),
            Math.ceil(originalHeight / (float) targetHeight));

        // Sample sizes can only be a power of 2.
        int sampleSizeLog2 = Integer.highestOneBit(desiredSampleSize);
        if (sampleSizeLog2 != desiredSampleSize) {
            sampleSizeLog2 *= 2;
        }
        options.inSampleSize = sampleSizeLog2;

        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        is.close();
        // decodeStream returns null for data it can't decode, and this turns that into an
        // IOException.
        if (bitmap == null) {
            throw new IOException("Could not decode image: " + uri);
        }

        int sampledWidth = bitmap.getWidth();
        int sampledHeight = bitmap.getHeight();
        int scaleTargetWidth = Math.min(sampledWidth, targetWidth);
        int scaleTargetHeight = Math.min(sampledHeight, targetHeight);

        // Scale the bitmap if needed.
        if (sampledWidth != scaleTargetWidth || sampledHeight != scaleTargetHeight) {
            Matrix matrix = new Matrix();
            // CENTER keeps the aspect ratio and fits the image inside the target rectangle.
            matrix.setRectToRect(new RectF(0, 0, sampledWidth, sampledHeight), new RectF(0, 0, scaleTargetWidth, scaleTargetHeight), Matrix.ScaleToFit.CENTER);

            // The orientation steps are appended after the scale, so the image is shrunk first and
            // then flipped or rotated.
            applyExifOrientation(matrix, info.orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, sampledWidth, sampledHeight, matrix, true);
        }
        else if(info.orientation != 0) {
            Matrix matrix = new Matrix();
            applyExifOrientation(matrix, info.orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, sampledWidth, sampledHeight, matrix, true);
        }

        return bitmap;
    }

    /**
     * Applies the appropriate transformation to the image matrix based on the EXIF orientation tag.
     */
    private static void applyExifOrientation(Matrix matrix, int orientation) {
        // Each case appends its operations to the matrix. Mirrored cases rotate first and then
        // flip horizontally, and unknown values leave the matrix unchanged.
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                break;
        }
    }

    /**
     * Callable wrapper around {@link ImageLoader#loadImageData(Context, Uri, int)}.
     */
    public static final class LoadImageDataCallable implements Callable<EncodedImage> {
        /**
         * Context used to load the image.
         */
        final Context context;

        /**
         * Uri of the image to load.
         */
        final Uri uri;

        /**
         * Rotation applied to the loaded image.
         */
        final int rotation;

        public LoadImageDataCallable(Context context, Uri uri, int rotation) {
            this.context = context;
            this.uri = uri;
            this.rotation = rotation;
        }

        @Override
        public final EncodedImage call() throws Exception {
            // Runs the full blocking load on whatever thread executes this callable, and any
            // IOException propagates to that executor.
            return ImageLoader.loadImageData(this.context, this.uri, this.rotation);
        }
    }
}
