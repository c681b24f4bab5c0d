// Stand-in for the PDF SDK's container of viewer views (not in the first commit): the views a viewer shows beside the page.
package com.pspdfkit.ui;

import android.view.View;

import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.listeners.OnVisibilityChangedListener;

import java.util.EnumMap;

public final class PSPDFViews {
    public enum Type {
        VIEW_THUMBNAIL_BAR,
        VIEW_THUMBNAIL_GRID,
        VIEW_SEARCH,
        VIEW_OUTLINE
    }

    /** A view that follows the viewer's document and current page. */
    public interface PSPDFView {
        void setDocument(PSPDFDocument document, PSPDFConfiguration configuration, EventBus eventBus);

        void onPageChanged(PSPDFDocument document, int page);

        void clearDocument();

        Type getPSPDFViewType();

        void addOnVisibilityChangedListener(OnVisibilityChangedListener visibilityChangedListener);

        void removeOnVisibilityChangedListener(OnVisibilityChangedListener visibilityChangedListener);

        void show();

        void hide();

        boolean isDisplayed();
    }

    private final EnumMap<Type, View> views = new EnumMap<>(Type.class);

    void setView(Type type, View view) {
        views.put(type, view);
    }

    /** The view of that type, or null while the viewer shows none. */
    public View getViewByType(Type type) {
        return views.get(type);
    }
}
