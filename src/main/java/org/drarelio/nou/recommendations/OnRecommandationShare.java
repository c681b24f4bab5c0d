/*
 * Event object that carries a recommendation with the sender and recipient addresses. The share
 * dialog posts it on the default EventBus, and the fragment passes its fields on to the presenter.
 */
package org.drarelio.nou.recommendations;

import org.drarelio.nou.datakit.rest.response.Recommendation;

public class OnRecommandationShare {
    public Recommendation recommendation;
    public String from;
    public String to;

    public OnRecommandationShare(Recommendation recommendation, String from, String to) {
        this.recommendation = recommendation;
        this.from = from;
        this.to = to;
    }

    /**
     * This constructor leaves from and to null.
     */
    public OnRecommandationShare(Recommendation recommendation) {
        this.recommendation = recommendation;
    }
}
