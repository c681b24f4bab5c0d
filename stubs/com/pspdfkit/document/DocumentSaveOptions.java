// Stand-in for the PDF SDK's save options (not in the first commit).
package com.pspdfkit.document;

import java.util.EnumSet;

public final class DocumentSaveOptions {
    private final String password;
    private final EnumSet<DocumentPermission> permissions;
    private boolean incrementalSave;
    private final PDFVersion pdfVersion;

    public DocumentSaveOptions(String password, EnumSet<DocumentPermission> permissions, boolean incrementalSave, PDFVersion pdfVersion) {
        this.password = password;
        this.permissions = permissions;
        this.incrementalSave = incrementalSave;
        this.pdfVersion = pdfVersion;
    }

    public String getPassword() {
        return password;
    }

    public EnumSet<DocumentPermission> getPermissions() {
        return permissions;
    }

    public PDFVersion getPdfVersion() {
        return pdfVersion;
    }

    /** Whether the changes are appended to the file rather than the whole file written anew. */
    public boolean isIncremental() {
        return incrementalSave;
    }

    public void setIncremental(boolean incremental) {
        this.incrementalSave = incremental;
    }
}
