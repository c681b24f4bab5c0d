package org.drarelio.nou.datakit.rest.response;

import io.realm.RealmObject;

/**
 * A guideline's PDF document, as the local store keeps it; id is its primary key.
 */
public class Pdf extends RealmObject {

    private Integer id;
}
