// Stand-in for the PDF SDK's file helpers (not in the first commit): local paths, safe file names, reading and copying streams, temporary files.
package com.pspdfkit.framework;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileNameSanitizer {
    /** The local path of a file Uri; null for other Uris, which are read through the content resolver. */
    public static String resolvePath(Context context, Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    /** Replaces the characters that file systems refuse in a name. */
    public static String sanitize(String fileName) {
        return fileName.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }

    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /** The path of a new empty file with the extension in the app's cache folder. */
    public static String createTempFile(Context context, String extension) throws IOException {
        return File.createTempFile("temp", "." + extension, context.getCacheDir()).getPath();
    }
}
