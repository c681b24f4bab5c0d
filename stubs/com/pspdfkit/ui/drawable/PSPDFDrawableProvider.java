// Stand-in for the PDF SDK's page drawable provider (not in the first commit): hands out the drawables of each page.
package com.pspdfkit.ui.drawable;

import android.content.Context;

import com.pspdfkit.document.PSPDFDocument;

import java.util.List;

public abstract class PSPDFDrawableProvider {
    /** A page that shows the provider's drawables. */
    public interface DrawableProviderObserver {
    }

    public abstract List<? extends PSPDFDrawable> getDrawablesForPage(Context context, PSPDFDocument document, int pageIndex);

    public abstract void registerDrawableProviderObserver(DrawableProviderObserver observer);
}
