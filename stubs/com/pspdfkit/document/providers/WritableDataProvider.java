// Stand-in for the PDF SDK's writable data provider (not in the first commit).
package com.pspdfkit.document.providers;

import java.io.IOException;
import java.io.OutputStream;

public interface WritableDataProvider extends DataProvider {
    boolean supportsAppending();

    /** A stream that replaces the provider's content with what is written to it, once closed. */
    OutputStream openOutputStream() throws IOException;
}
