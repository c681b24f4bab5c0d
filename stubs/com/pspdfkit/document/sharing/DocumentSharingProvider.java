// Stand-in for the PDF SDK's sharing provider (not in the first commit): temporary files that other apps may write and read, served by androidx's FileProvider.
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/** Must be declared in the manifest under the authority (package).documentsharing. */
public class DocumentSharingProvider extends FileProvider {
    private static final String DIRECTORY = "pspdf_shared";

    private static String getAuthority(Context context) {
        return context.getPackageName() + ".documentsharing";
    }

    /** @throws IllegalStateException if the manifest declares no provider for the authority. */
    public static void checkProviderConfiguration(Context context) {
        if (context.getPackageManager().resolveContentProvider(getAuthority(context), 0) == null) {
            throw new IllegalStateException("DocumentSharingProvider is not declared in the manifest with authority " + getAuthority(context));
        }
    }

    /** A new empty file in the app's cache, or null if it cannot be made. */
    public static Uri createTemporaryFile(Context context, String prefix, String suffix) {
        File directory = new File(context.getCacheDir(), DIRECTORY);
        try {
            if (!directory.isDirectory() && !directory.mkdirs()) {
                return null;
            }
            return getUriForFile(context, getAuthority(context), File.createTempFile(prefix, suffix, directory));
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteTemporaryFile(Context context, Uri uri) {
        return context.getContentResolver().delete(uri, null, null) > 0;
    }
}
