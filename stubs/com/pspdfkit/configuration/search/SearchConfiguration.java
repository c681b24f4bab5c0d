// Stand-in for the PDF SDK's search configuration (not in the first commit): the getters its generated copy implements.
package com.pspdfkit.configuration.search;

import android.os.Parcelable;

public abstract class SearchConfiguration implements Parcelable {
    public abstract int getStartSearchChars();

    public abstract int getSnippetLength();

    public abstract boolean isStartSearchOnCurrentPage();

    public abstract Integer getMaxSearchResults();
}
