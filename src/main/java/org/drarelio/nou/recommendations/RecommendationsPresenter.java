/*
 * Presenter that runs the screen's three network calls with RxJava. Each request subscribes on the
 * io scheduler, delivers its result on the Android main thread and reports to the view.
 * onErrorReturn passes the error message to the view's onError and turns the error into a null
 * item, and the subscriber skips null items. Each call stores its Subscription in the inherited
 * subscription field, so the field holds only the most recent request.
 */
package org.drarelio.nou.recommendations;

import java.util.List;

import org.drarelio.nou.datakit.DataManager;
import org.drarelio.nou.datakit.rest.response.Recommendation;
import org.drarelio.nou.datakit.rest.response.Topic;
import org.drarelio.nou.models.InviteResponse;
import org.drarelio.nou.mvp.BasePresenterImpl;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecommendationsPresenter extends BasePresenterImpl<RecommendationsContract.View> implements RecommendationsContract.Presenter {
    @Override
    public void getTopics() {
        // The progress bar is shown here, but this method never hides it. Only the recommendation
        // and share callbacks hide it.
        getView().showProgressBar();
        subscription = DataManager.getInstance()
                .getTopicService()
                .getTopics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, List<Topic>>() {
                    @Override
                    public List<Topic> call(Throwable throwable) {
                        getView().onError(throwable.getMessage());
                        // Returning null emits a single null item and completes the stream; the
                        // subscriber below ignores that item.
                        return null;
                    }
                })
                .subscribe(new Action1<List<Topic>>() {
                    @Override
                    public void call(List<Topic> topicList) {
                        if (topicList != null) {
                            getView().showTopics(topicList);
                        }
                    }
                });
    }

    @Override
    public void getRecommendations() {
        getView().showProgressBar();
        subscription = DataManager.getInstance()
                .getRecommendationService()
                .getRecommendations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, List<Recommendation>>() {
                    @Override
                    public List<Recommendation> call(Throwable throwable) {
                        // On error, the progress bar is hidden here and hidden again by the
                        // subscriber when the null item reaches it.
                        getView().hideProgressBar();
                        getView().onError(throwable.getMessage());
                        return null;
                    }
                })
                .subscribe(new Action1<List<Recommendation>>() {
                    @Override
                    public void call(List<Recommendation> recommendations) {
                        getView().hideProgressBar();
                        if (recommendations != null) {
                            getView().showRecommendations(recommendations);
                        }
                    }
                });
    }

    @Override
    public void shareRecommendation(Recommendation recommendation, String from, String to) {
        getView().showProgressBar();
        subscription = DataManager.getInstance().getShareRecommandationService()
                .sendInvite(from,to,recommendation.getId()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, InviteResponse>() {
                    @Override
                    public InviteResponse call(Throwable throwable) {
                        getView().hideProgressBar();
                        getView().onError(throwable.getMessage());
                        return null;
                    }
                })
                .subscribe(new Action1<InviteResponse>() {
                    @Override
                    public void call(InviteResponse inviteResponse) {
                        // The view decides between success and error from the response status. A
                        // null response, which comes from the error path, never reaches it.
                        getView().hideProgressBar();
                        if (inviteResponse != null) {
                            getView().onRecommendationShared(inviteResponse);
                        }
                    }
                });
    }
}
