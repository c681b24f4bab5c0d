// Stand-in for the PDF SDK's page drawable manager (not in the first commit): the drawables that each provider gives its page.
package com.pspdfkit.framework;

import android.graphics.Matrix;

import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.drawable.PSPDFDrawable;
import com.pspdfkit.ui.drawable.PSPDFDrawableProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DrawableManager extends PageView.PageHandlerBase implements PSPDFDrawableProvider.DrawableProviderObserver {
    final Map<PSPDFDrawableProvider, List<? extends PSPDFDrawable>> drawables = new LinkedHashMap<>();
    final Matrix pdfToViewTransformation;

    DrawableManager(PageView pageView, PageLayout.PageState state) {
        super(pageView, state);
        pdfToViewTransformation = pageView.getPDFToPageViewTransformation();
    }

    void clearDrawables() {
        for (List<? extends PSPDFDrawable> pageDrawables : drawables.values()) {
            for (PSPDFDrawable drawable : pageDrawables) {
                drawable.setCallback(null);
            }
        }
        drawables.clear();
    }

    @Override
    public void release() {
        clearDrawables();
    }
}
