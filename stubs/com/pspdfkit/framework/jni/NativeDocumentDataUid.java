// Stand-in for the PDF SDK's native data store entry (not in the first commit): a document's uid and when its data was last read and changed.
package com.pspdfkit.framework.jni;

public final class NativeDocumentDataUid {
    private final String documentUid;
    private final long lastAccessed;
    private final long lastUpdated;

    NativeDocumentDataUid(String documentUid, long lastAccessed, long lastUpdated) {
        this.documentUid = documentUid;
        this.lastAccessed = lastAccessed;
        this.lastUpdated = lastUpdated;
    }

    public String getDocumentUid() {
        return documentUid;
    }

    public long getLastAccessed() {
        return lastAccessed;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }
}
