// Stand-in for the PDF SDK's PDF version (not in the first commit).
package com.pspdfkit.document;

public final class PDFVersion {
    private final int majorVersion;
    private final int minorVersion;

    public PDFVersion(int majorVersion, int minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    /** PDF 1.4 and later allow 128-bit keys; earlier versions 40-bit ones. */
    public int getMaxEncryptionKeyLength() {
        return majorVersion > 1 || minorVersion >= 4 ? 128 : 40;
    }
}
