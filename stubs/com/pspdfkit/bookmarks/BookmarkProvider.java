// Stand-in for the PDF SDK's bookmark provider (not in the first commit): a document's bookmarks, kept while it is open.
package com.pspdfkit.bookmarks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Completable;

public final class BookmarkProvider {
    public interface BookmarkListener {
        void onBookmarksChanged(List<Bookmark> bookmarks);
    }

    private final List<Bookmark> bookmarks = new ArrayList<>();
    private final List<BookmarkListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized List<Bookmark> getBookmarks() {
        return Collections.unmodifiableList(new ArrayList<>(bookmarks));
    }

    public Completable addBookmarkAsync(final Bookmark bookmark) {
        return Completable.fromAction(() -> {
            synchronized (this) {
                bookmarks.add(bookmark);
            }
            notifyListeners();
        });
    }

    public boolean removeBookmark(Bookmark bookmark) {
        boolean removed;
        synchronized (this) {
            removed = bookmarks.remove(bookmark);
        }
        if (removed) {
            notifyListeners();
        }
        return removed;
    }

    public void addBookmarkListener(BookmarkListener listener) {
        listeners.add(listener);
    }

    public void removeBookmarkListener(BookmarkListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (BookmarkListener listener : listeners) {
            listener.onBookmarksChanged(getBookmarks());
        }
    }
}
