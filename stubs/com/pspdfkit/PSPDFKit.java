// Stand-in for the PDF SDK's entry point (not in the first commit): which Uris it opens, and opening one.
package com.pspdfkit;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.framework.DocumentSourceResolver;

import java.io.IOException;
import java.util.Collections;

public final class PSPDFKit {
    /** Local files and content provider documents can be opened. */
    public static boolean isOpenableUri(Context context, Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
    }

    public static PSPDFDocument openDocument(Context context, Uri uri, String password) throws IOException {
        try {
            return PSPDFDocument.createFromInternalDocument(DocumentSourceResolver
                    .resolveSources(context, Collections.singletonList(new DocumentSource(uri, password, null)))
                    .toBlocking().value());
        } catch (RuntimeException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw e;
        }
    }
}
