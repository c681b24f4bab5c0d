package org.drarelio.nou.datakit.rest.response;

/**
 * A social media post of the news feed, as the API serves it.
 */
public class Feed {

    /**
     * The network it was posted on: "twitter" or "instagram".
     */
    private String account;

    /**
     * As "Mar 05 2020, 14:30".
     */
    private String date;

    /**
     * Gson fills these fields by their names, so renaming one silently drops its value.
     */
    private String content;

    /**
     * Image URL; may be empty.
     */
    private String image;

    /**
     * Link to the post itself.
     */
    private String statusUrl;

    public String getAccount() {
        return account;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getStatusUrl() {
        return statusUrl;
    }
}
