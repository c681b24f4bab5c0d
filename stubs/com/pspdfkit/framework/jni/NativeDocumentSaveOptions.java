// Stand-in for the PDF SDK's native save options (not in the first commit): the security to write (null to keep the document's) and whether to append the changes.
package com.pspdfkit.framework.jni;

public final class NativeDocumentSaveOptions {
    public final NativeDocumentSecurityOptions securityOptions;
    public final boolean incremental;

    public NativeDocumentSaveOptions(NativeDocumentSecurityOptions securityOptions, boolean incremental) {
        this.securityOptions = securityOptions;
        this.incremental = incremental;
    }
}
