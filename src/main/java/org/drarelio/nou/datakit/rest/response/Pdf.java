package org.drarelio.nou.datakit.rest.response;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A guideline's PDF document, as the API lists it and the local store keeps it; id is its primary
 * key, url is where the API serves the file, and filePath the downloaded copy, once there is one.
 */
public class Pdf extends RealmObject {

    /**
     * The store holds at most one Pdf per id.
     */
    @PrimaryKey
    private Integer id;
    private String url;
    /**
     * Null until a download has been copied into app storage.
     */
    private String filePath;

    public Integer getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
