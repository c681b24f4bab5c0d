package org.drarelio.nou.datakit.rest.response;

import io.realm.RealmObject;

/**
 * A clinical practice guideline, as the API serves it and the local store keeps it; id is its
 * primary key.
 */
public class Guideline extends RealmObject {

    private Integer id;
    private String title;
    private String subtitle;
    private String guidelineMonth;
    private String guidelineYear;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getGuidelineMonth() {
        return guidelineMonth;
    }

    public String getGuidelineYear() {
        return guidelineYear;
    }
}
