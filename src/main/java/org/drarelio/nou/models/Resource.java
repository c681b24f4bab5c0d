package org.drarelio.nou.models;

import java.io.Serializable;

/**
 * A document's resource: a web link, a bundled file, or (without a type) a PDF to download.
 */
public class Resource implements Serializable {

    public enum Type {
        URL,
        LOCAL
    }

    private final String title;

    private final String url;

    /**
     * Null for a resource made with the two-argument constructor, which the class comment reads as
     * a PDF to download.
     */
    private final Type type;

    public Resource(String title, String url) {
        this(title, url, null);
    }

    public Resource(String title, String url, Type type) {
        this.title = title;
        this.url = url;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Type getType() {
        return type;
    }
}
