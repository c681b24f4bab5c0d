// Stand-in for the PDF SDK's annotation saving helper (not in the first commit): the document title its callers ask it for.
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.document.PSPDFDocument;

public final class AnnotationSaver {
    /** The document's title, else its file name without extension. */
    public static String getDocumentTitle(Context context, PSPDFDocument document) {
        String title = document.getTitle();
        if (title == null) {
            return "document";
        }
        return title.toLowerCase().endsWith(".pdf") ? title.substring(0, title.length() - 4) : title;
    }
}
