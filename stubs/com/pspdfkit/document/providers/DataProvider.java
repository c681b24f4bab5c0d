// Stand-in for the PDF SDK's data provider (not in the first commit): the members its implementations override.
package com.pspdfkit.document.providers;

public interface DataProvider {
    byte[] read(long size, long position);

    long getSize();

    String getTitle();

    String getUid();

    void release();
}
