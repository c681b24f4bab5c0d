/*
 * Lets a list component show or hide the empty-state view of the screen that implements it.
 */
package org.drarelio.nou.recommendations;

public interface RecommendationCallback {
    public void showEmptyText();
    public void hideEmptyText();
}
