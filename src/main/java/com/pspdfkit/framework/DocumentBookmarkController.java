/*
 * Connects a fragment's current document to a bookmark list: it reads and changes bookmarks
 * through the document's bookmark provider, passes provider change notices on to one registered
 * listener, and reports each user action as a named event to the client registry. The constructor
 * registers as a document listener on the fragment and, if a document is already loaded, as a
 * listener on that document's bookmark provider. onDocumentLoaded moves the provider subscription
 * to each newly loaded document. Most of the other document callbacks do nothing.
 */
package com.pspdfkit.framework;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.bookmarks.BookmarkProvider;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.outline.BookmarkViewAdapter;

import java.util.Collections;
import java.util.List;

import rx.functions.Action0;

/**
 * Fragment helper class to handle bookmarks.
 */
@SuppressWarnings("UnusedParameters")
public final class DocumentBookmarkController implements BookmarkProvider.BookmarkListener, DocumentListener, BookmarkViewAdapter {

    /**
     * Supplies the current page and document, and is sent to a bookmark's page when that bookmark
     * is clicked.
     */
    private final PSPDFFragment fragment;
    /**
     * Holds only one downstream listener, and registering a new one replaces the old one.
     */
    @Nullable private BookmarkProvider.BookmarkListener bookmarkListener;
    /**
     * The document whose bookmark provider this controller is subscribed to, or null until one is
     * loaded; onDocumentLoaded keeps it up to date.
     */
    @Nullable private PSPDFDocument document;

    public DocumentBookmarkController(@NonNull PSPDFFragment fragment) {
        this.fragment = fragment;
        document = fragment.getDocument();
        fragment.registerDocumentListener(this);
        if (document != null) {
            document.getBookmarkProvider().addBookmarkListener(this);
        }
    }

    @NonNull
    @Override
    public final List<Bookmark> getBookmarks() {
        // An empty list when no document is loaded means callers can iterate the result without a
        // null check.
        if (document == null) {
            return Collections.emptyList();
        } else {
            return document.getBookmarkProvider().getBookmarks();
        }
    }

    @Override
    public final void onBookmarkAdd() {
        final int page = fragment.getPage();
        // A local copy makes the null check and the async add use the same document, even if
        // onDocumentLoaded replaces the field in between.
        final PSPDFDocument document = this.document;

        if (document == null || page < 0) {
            // Return before creating an async block.
            return;
        }
        final Bookmark newBookmark = new Bookmark(page);
        // The event is sent from the completion callback, so it fires only after the provider
        // reports that the add has finished.
        document.getBookmarkProvider().addBookmarkAsync(newBookmark).subscribe(new Action0() {
            @Override
            public void call() {
                GlobalState.getClientRegistry().event("add_bookmark").putBookmark(newBookmark).dispatch();
            }
        });

    }

    @Override
    public final void onBookmarkPositionSet(@NonNull Bookmark bookmark, int newPosition) {
        // The list position becomes the bookmark's sort key as given.
        bookmark.setSortKey(newPosition);
        GlobalState.getClientRegistry().event("sort_bookmark").putBookmark(bookmark).dispatch();
    }

    @Override
    public final void onBookmarkNameSet(@NonNull Bookmark bookmark, @NonNull String newName) {
        bookmark.setName(newName);
        GlobalState.getClientRegistry().event("rename_bookmark").putBookmark(bookmark).dispatch();
    }

    @Override
    public final void onBookmarkClicked(@NonNull Bookmark bookmark) {
        // A bookmark without a page index gets neither an event nor navigation.
        if (bookmark.getPageIndex() == null) {
            // Ignore clicks on non-page bookmarks.
            return;
        }
        GlobalState.getClientRegistry().event("tap_bookmark_in_bookmark_list").putBookmark(bookmark).dispatch();
        fragment.setPage(bookmark.getPageIndex(), true);
    }

    @Override
    public final boolean onBookmarkRemove(Bookmark bookmark) {
        // With no document, this short-circuits to false without touching a provider, so no
        // removal event is sent.
        final boolean removed = document != null && document.getBookmarkProvider().removeBookmark(bookmark);
        if (removed) {
            GlobalState.getClientRegistry().event("remove_bookmark").putBookmark(bookmark).dispatch();
        }
        return removed;
    }

    /**
     * @return true if you can add a bookmark at the moment.
     */
    @Override
    public final boolean isBookmarkAddButtonEnabled() {
        // This reads the fragment's document, while getBookmarks below reads the tracked field;
        // onDocumentLoaded keeps the two in step.
        final PSPDFDocument document = fragment.getDocument();
        final int page = fragment.getPage();
        if (document == null || page < 0) {
            // No document loaded or no valid page.
            return false;
        }

        // Check if the bookmark already exists.
        for (Bookmark bookmark : getBookmarks()) {
            // The null check comes before the comparison, so bookmarks without a page are skipped.
            // For example, on page 3 with a bookmark at index 3, the add button is disabled.
            if (bookmark.getPageIndex() != null && bookmark.getPageIndex() == page) {
                return false;
            }
        }

        // Add in all other cases.
        return true;
    }

    @Override
    public final void registerBookmarkChangeListener(@Nullable BookmarkProvider.BookmarkListener listener) {
        // A later call overwrites this listener instead of adding a second one.
        bookmarkListener = listener;
    }

    @Override
    public final void unregisterBookmarkChangeLister(@Nullable BookmarkProvider.BookmarkListener listener) {
        // Only a single listener is kept, so it is always cleared.
        bookmarkListener = null;
    }

    @Override
    public final void onBookmarksChanged(@NonNull List<Bookmark> bookmarks) {
        // When no listener is registered, provider notices are dropped.
        if (bookmarkListener != null) {
            bookmarkListener.onBookmarksChanged(bookmarks);
        }
    }

    @Override
    public final void onDocumentLoaded(@NonNull PSPDFDocument document) {
        // Unsubscribing from the old provider stops its bookmark changes from reaching this
        // controller after a new document is loaded.
        if (this.document != null) {
            // Remove old listener.
            this.document.getBookmarkProvider().removeBookmarkListener(this);
        }
        // register the controller on the new document as listener.
        document.getBookmarkProvider().addBookmarkListener(this);
        // The field is updated only after the new provider subscription, so later calls use the
        // new document's bookmarks.
        this.document = document;
    }

    @Override
    public final boolean onDocumentSave(@NonNull PSPDFDocument document, @NonNull DocumentSaveOptions options) {
        return true;
    }

    @Override
    public final void onDocumentSaved(@NonNull PSPDFDocument document) {

    }

    @Override
    public final void onDocumentZoomed(@NonNull PSPDFDocument document, int page, float scale) {

    }

    @Override
    public final boolean onDocumentClick() {
        return false;
    }

    @Override
    public final void onPageChanged(@NonNull PSPDFDocument document, int page) {

    }

    @Override
    public final void onDocumentLoadFailed(@NonNull Throwable exception) {

    }

    @Override
    public final boolean onPageClick(@NonNull PSPDFDocument document, int page, @NonNull MotionEvent event, PointF pagePosition, Annotation clickedAnnotation) {
        return false;
    }

    @Override
    public final void onDocumentSaveFailed(@NonNull Throwable exception) {

    }

}
