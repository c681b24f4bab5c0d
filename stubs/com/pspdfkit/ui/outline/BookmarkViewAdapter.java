// Stand-in for the PDF SDK's bookmark list contract (not in the first commit): the members its implementation overrides.
package com.pspdfkit.ui.outline;

import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.bookmarks.BookmarkProvider;

import java.util.List;

public interface BookmarkViewAdapter {
    List<Bookmark> getBookmarks();

    void onBookmarkAdd();

    void onBookmarkPositionSet(Bookmark bookmark, int newPosition);

    void onBookmarkNameSet(Bookmark bookmark, String newName);

    void onBookmarkClicked(Bookmark bookmark);

    boolean onBookmarkRemove(Bookmark bookmark);

    boolean isBookmarkAddButtonEnabled();

    void registerBookmarkChangeListener(BookmarkProvider.BookmarkListener listener);

    void unregisterBookmarkChangeLister(BookmarkProvider.BookmarkListener listener);
}
