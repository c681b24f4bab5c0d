package org.drarelio.nou.feed;

import java.util.List;

import org.drarelio.nou.datakit.rest.response.Feed;
import org.drarelio.nou.mvp.BasePresenter;
import org.drarelio.nou.mvp.BaseView;

/**
 * MVP contract between the news feed screen and its presenter.
 */
interface FeedContract {
    interface View extends BaseView {

        /**
         * Called with each page that arrives; pages count from 1.
         */
        void showFeed(int page, List<Feed> feed);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Asks for one page; the answer comes back through View.showFeed with the same page
         * number.
         */
        void getFeed(int page);
    }
}
