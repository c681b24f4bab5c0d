// Stand-in for the PDF SDK's bookmark (not in the first commit).
package com.pspdfkit.bookmarks;

import java.util.UUID;

public final class Bookmark {
    private final String uuid = UUID.randomUUID().toString();
    private final Integer pageIndex;
    private String name;
    private Integer sortKey;

    public Bookmark(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getUuid() {
        return uuid;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSortKey() {
        return sortKey;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }
}
