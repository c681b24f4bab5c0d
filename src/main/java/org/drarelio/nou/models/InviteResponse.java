package org.drarelio.nou.models;

/**
 * The API's answer to an invite or a shared recommendation: status "success" or an error status,
 * with a message for the user.
 */
public class InviteResponse {

    /**
     * Both fields stay null unless the response fills them; this class has no constructor or
     * setter that sets them.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
