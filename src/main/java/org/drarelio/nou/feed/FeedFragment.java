/*
 * Shows the paged news feed in a RecyclerView and asks FeedPresenter for pages. loadPage sets
 * loading and calls the presenter. The presenter calls hideProgressBar, which clears loading,
 * before showFeed delivers the data, so a scroll cannot request a second page while one is
 * pending. showFeed records lastPage and whether the page was empty, and the scroll listener asks
 * for lastPage + 1 only while neither flag blocks it.
 */
package org.drarelio.nou.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.drarelio.nou.R;
import org.drarelio.nou.adapters.NewsFeedAdapter;
import org.drarelio.nou.base.BaseMvpFragment;
import org.drarelio.nou.datakit.DataManager;
import org.drarelio.nou.datakit.rest.response.Feed;

/**
 * The news feed: the first page loads when the screen opens, and each further page when the list
 * is scrolled to its last row, until a page comes back empty.
 */
public class FeedFragment extends BaseMvpFragment<FeedContract.View, FeedContract.Presenter>
        implements FeedContract.View {

    private NewsFeedAdapter adapter;
    private ProgressBar progress;
    /**
     * Number of the last page shown. It stays 0 until a page arrives.
     */
    private int lastPage;
    /**
     * Set by loadPage and cleared by hideProgressBar, which the presenter calls after a success
     * and after an error alike.
     */
    private boolean loading;
    /**
     * Once a page comes back empty, scrolling requests no further pages.
     */
    private boolean endReached;

    public FeedFragment() {
    }

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    @Override
    protected void initPresenter() {
        presenter = new FeedPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_feed, container, false);
        progress = result.findViewById(R.id.feed_progress);

        adapter = new NewsFeedAdapter(getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView feedList = result.findViewById(R.id.feed_list);
        feedList.setLayoutManager(layoutManager);
        feedList.setAdapter(adapter);
        feedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll by the user asks for more, not the layout of a new page.
                if (dy > 0 && !loading && !endReached
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // Runs only when the last row is in view: with 20 rows, when position 19
                    // shows.
                    loadPage(lastPage + 1);
                }
            }
        });

        // Without a connection when the view is made, no page is requested and lastPage stays 0.
        if (DataManager.hasNetworkConnection(getContext())) {
            loadPage(1);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts two ids, the drawer row and nav_news_feed, so that a menu keyed by either id can
        // mark this screen.
        showActiveScreen(R.id.drawer_newsfeed);
        showActiveScreen(R.id.nav_news_feed);
    }

    private void loadPage(int page) {
        loading = true;
        presenter.getFeed(page);
    }

    @Override
    public void showFeed(int page, List<Feed> feed) {
        lastPage = page;
        // Only an empty page ends paging. A page with items, however few, still allows one more
        // request.
        endReached = feed.isEmpty();
        // Page 1 replaces the list, so a reload starts fresh. Later pages are appended.
        if (page == 1) {
            adapter.setFeed(feed);
        } else {
            adapter.addFeed(feed);
        }
    }

    @Override
    public void showProgressBar() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        loading = false;
        progress.setVisibility(View.GONE);
    }
}
