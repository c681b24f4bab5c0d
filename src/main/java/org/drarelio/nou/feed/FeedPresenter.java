/*
 * Fetches one feed page through DataManager's FeedService and reports to the attached view. The
 * request runs on the io scheduler and is observed on the main thread. The subscription is stored
 * in the inherited field so that unSubscribe can cancel it. onErrorReturn reports the failure and
 * turns it into a null list. The subscriber hides progress on every outcome but passes on only a
 * non-null page.
 */
package org.drarelio.nou.feed;

import java.util.List;

import org.drarelio.nou.datakit.DataManager;
import org.drarelio.nou.datakit.rest.response.Feed;
import org.drarelio.nou.mvp.BasePresenterImpl;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads feed pages on io and hands them to the view on main; an error is reported to the view and
 * shows no page.
 */
public class FeedPresenter extends BasePresenterImpl<FeedContract.View> implements FeedContract.Presenter {

    @Override
    public void getFeed(final int page) {
        getView().showProgressBar();
        subscription = DataManager.getInstance()
                .getFeedService()
                .getFeed(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, List<Feed>>() {
                    @Override
                    public List<Feed> call(Throwable throwable) {
                        getView().onError(throwable.getMessage());
                        return null;
                    }
                })
                .subscribe(new Action1<List<Feed>>() {
                    @Override
                    public void call(List<Feed> feed) {
                        getView().hideProgressBar();
                        if (feed != null) {
                            // The page number goes along so the view can tell the first page from
                            // later ones.
                            getView().showFeed(page, feed);
                        }
                    }
                });
    }
}
