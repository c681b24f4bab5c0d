// Stand-in for the PDF SDK's internal document API (not in the first commit): what the document editor asks before it writes a document anew.
package com.pspdfkit.framework;

import rx.Completable;
import rx.functions.Action0;

public final class PspdfKitImpl {
    private static final PspdfKitImpl DOCUMENT_API = new PspdfKitImpl();

    public static PspdfKitImpl getNonNullDocumentAPI() {
        return DOCUMENT_API;
    }

    /** Drops the document's cached pages, which are rendered anew from what is written. */
    public Completable prepareForModification(final String documentUid, final int pageCount) {
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                    GlobalState.getCacheManager().pageCache.remove(PageCacheManager.pageKey(documentUid, pageIndex));
                }
            }
        });
    }
}
