/*
 * A base for vertical sidebar panels. Subclasses supply a title and a tab button id and handle the
 * document, theme, refresh and release calls, while this class only sets vertical orientation and
 * stores an optional hide callback. Item taps are reported through ItemTapListener, with the tab
 * itself as the sender.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.configuration.theming.OutlineThemeConfiguration;
import com.pspdfkit.document.PSPDFDocument;

public abstract class SidebarTab<T> extends LinearLayout {
    /**
     * Null until setCallback is called, so subclasses check it before calling hide.
     */
    @Nullable
    protected HideCallback callback;

    public SidebarTab(@NonNull Context context) {
        super(context);

        setOrientation(VERTICAL);
    }

    public abstract void setDocument(@NonNull PSPDFDocument document);

    public abstract void release();

    @IdRes
    public abstract int getTabButtonId();

    @NonNull
    public abstract String getTitle();

    public void setCallback(@NonNull HideCallback callback) {
        this.callback = callback;
    }

    public abstract void refresh();

    public abstract void setThemeConfiguration(@NonNull OutlineThemeConfiguration themeConfiguration);

    public interface ItemTapListener<T> {
        void onItemTapped(@NonNull SidebarTab<T> sender, @NonNull T item);
    }

    public interface HideCallback {
        void hide();
    }
}
