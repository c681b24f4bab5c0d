// Stand-in for the PDF SDK's writable data provider (not in the first commit).
package com.pspdfkit.document.providers;

public interface WritableDataProvider extends DataProvider {
    boolean supportsAppending();
}
