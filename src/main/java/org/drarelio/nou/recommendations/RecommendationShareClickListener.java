/*
 * Click handler bound to one recommendation. Each click builds a share dialog from the clicked
 * view's context, gives it the recommendation and shows it.
 */
package org.drarelio.nou.recommendations;

import android.view.View;

import org.drarelio.nou.datakit.rest.response.Recommendation;

public class RecommendationShareClickListener implements View.OnClickListener {

    private Recommendation recommendation;

    public RecommendationShareClickListener(Recommendation recommendation) {
        this.recommendation = recommendation;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is made on every click, so its email fields start out empty each time.
        RecommendationShareDialog recommendationShareDialog = new RecommendationShareDialog(v.getContext());
        // setRecommendation fills text views that the constructor looked up, so it has to run
        // after construction and before show.
        recommendationShareDialog.setRecommendation(recommendation);
        recommendationShareDialog.show();
    }
}
