/*
 * MVP contract for the recommendations screen. The presenter fetches topics and recommendations
 * and sends share requests. The view receives each result through a matching callback: topics in
 * showTopics, recommendations in showRecommendations, and the share reply in
 * onRecommendationShared.
 */
package org.drarelio.nou.recommendations;

import java.util.List;

import org.drarelio.nou.datakit.rest.response.Recommendation;
import org.drarelio.nou.datakit.rest.response.Topic;
import org.drarelio.nou.models.InviteResponse;
import org.drarelio.nou.mvp.BasePresenter;
import org.drarelio.nou.mvp.BaseView;

interface RecommendationsContract {
    interface View extends BaseView {
        void showTopics(List<Topic> topics);

        void showRecommendations(List<Recommendation> recommendations);

        void onRecommendationShared(InviteResponse inviteResponse);
    }

    interface Presenter extends BasePresenter<View> {

        void getTopics();

        void getRecommendations();

        void shareRecommendation(Recommendation recommendation, String from, String to);
    }
}
