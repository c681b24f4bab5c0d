package org.drarelio.nou.datakit.rest.response;

/**
 * A recommendation topic; selected marks it as a chosen filter and is not part of the API's data.
 */
public class Topic {

    private String id;
    private String title;
    /**
     * Transient, so Gson neither reads nor writes it and every parsed topic starts unselected.
     */
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
