// Stand-in for the PDF SDK's image facts (not in the first commit): an image's size, type and EXIF orientation, read without decoding it.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

final class ImageInfo {
    final int width;
    final int height;
    final String mimeType;
    final int orientation;

    private ImageInfo(int width, int height, String mimeType, int orientation) {
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.orientation = orientation;
    }

    /** @throws IOException if the Uri cannot be read or holds no image. */
    static ImageInfo fromUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + uri);
        }
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        if ("image/jpeg".equals(options.outMimeType)) {
            try (InputStream in = open(context, uri)) {
                orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
        }
        return new ImageInfo(options.outWidth, options.outHeight, options.outMimeType, orientation);
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Could not open image input stream: " + uri);
        }
        return in;
    }
}
