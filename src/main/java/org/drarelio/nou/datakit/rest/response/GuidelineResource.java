package org.drarelio.nou.datakit.rest.response;

import io.realm.RealmObject;

/**
 * An item listed with a guideline (a resource, commentary, supplement or translation): its title,
 * and its url with the {@link org.drarelio.nou.models.Resource.Type} name in type ("URL" for a web
 * link, "LOCAL" for a bundled file named by url, none for a PDF to download).
 */
public class GuidelineResource extends RealmObject {

    /**
     * Gson fills these by field name and Realm keeps them; the names are the JSON keys.
     */
    private String title;
    private String url;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
