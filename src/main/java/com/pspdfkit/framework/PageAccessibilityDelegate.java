/*
 * An accessibility delegate that adds a page's text to the accessibility events filled for the
 * page view, so services such as screen readers get the page content. It keeps the document and
 * page index given at construction and asks the document for the text on every event.
 */
package com.pspdfkit.framework;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;

import com.pspdfkit.document.PSPDFDocument;

import java.util.List;

public final class PageAccessibilityDelegate extends AccessibilityDelegateCompat {

    private final PageView pageView;
    private final PSPDFDocument document;
    private final int pageIndex;

    public PageAccessibilityDelegate(@NonNull PageView pageView, @NonNull PSPDFDocument document, int pageIndex) {
        this.pageView = pageView;
        this.document = document;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onPopulateAccessibilityEvent(@NonNull View host, @NonNull AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        event.toString();

        String pageText = document.getPageText(pageIndex);

        // Null or empty text adds nothing, leaving the event as the base delegate filled it.
        if (!TextUtils.isEmpty(pageText)) {
            List<CharSequence> text = event.getText();
            text.add(pageText);
        }
    }
}
