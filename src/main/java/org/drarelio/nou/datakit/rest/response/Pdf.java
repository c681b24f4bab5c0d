package org.drarelio.nou.datakit.rest.response;

import io.realm.RealmObject;

/**
 * A guideline's PDF document, as the API lists it and the local store keeps it; id is its primary
 * key, and url is where the API serves the file.
 */
public class Pdf extends RealmObject {

    private Integer id;
    private String url;
}
