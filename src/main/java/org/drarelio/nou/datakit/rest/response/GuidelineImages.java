package org.drarelio.nou.datakit.rest.response;

import io.realm.RealmObject;

/**
 * The addresses of a guideline's cover image in three sizes.
 */
public class GuidelineImages extends RealmObject {

    /**
     * Gson fills these by field name from the images object.
     */
    private String medium;
    private String small;
    private String large;
}
