// Stand-in for the PDF SDK's native security options (not in the first commit).
package com.pspdfkit.framework.jni;

import com.pspdfkit.document.DocumentPermission;

import java.util.EnumSet;

public final class NativeDocumentSecurityOptions {
    public NativeDocumentSecurityOptions(String userPassword, String ownerPassword, int keyLength,
                                         EnumSet<DocumentPermission> permissions, NativePDFVersion pdfVersion) {
    }
}
