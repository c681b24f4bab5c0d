// Stand-in for the PDF SDK's print manager (not in the first commit): hands the document to Android's print framework.
package com.pspdfkit.document.printing;

import android.content.Context;
import android.os.Build;
import android.print.PrintManager;

import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.document.DocumentPermission;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.framework.AnnotationSaver;
import com.pspdfkit.framework.PdfPrintAdapter;

public final class DocumentPrintManager {
    /** Printing needs the print framework (API 19) and the configuration's consent. */
    public static boolean isPrintingAvailable(PSPDFActivityConfiguration configuration) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && configuration.isPrintingEnabled();
    }

    /** Printing is available and the document allows it. */
    public static boolean isPrintingEnabled(PSPDFActivityConfiguration configuration, PSPDFDocument document) {
        return isPrintingAvailable(configuration) && document.hasPermission(DocumentPermission.PRINTING);
    }

    public static void print(Context context, PSPDFDocument document) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        printManager.print(AnnotationSaver.getDocumentTitle(context, document),
                new PdfPrintAdapter(context, document, null, null, null), null);
    }
}
