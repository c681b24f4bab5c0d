/*
 * Carries one recommendation as Gson reads it from the API, with its Topic and Guideline nested as
 * whole objects. There are only getters, so the values stay as they were parsed.
 */
package org.drarelio.nou.datakit.rest.response;

/**
 * A recommendation of a guideline; content is HTML.
 */
public class Recommendation {

    private int id;
    private String title;
    private String content;
    private Topic topic;
    private Guideline guideline;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Topic getTopic() {
        return topic;
    }

    public Guideline getGuideline() {
        return guideline;
    }
}
