/*
 * Recommendations screen with a horizontal topic list and a vertical recommendation list, plus a
 * search bar that filters the recommendations. Both topic selection and search text reach the
 * recommendation adapter as filters. onCreateView asks the presenter for data when a network is
 * available, and the presenter returns the results through showTopics and showRecommendations.
 * Share requests arrive as OnRecommandationShare events on the EventBus while the fragment is
 * started. They are passed to the presenter, and the reply is shown as a success or an error in
 * onRecommendationShared.
 */
package org.drarelio.nou.recommendations;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.drarelio.nou.R;
import org.drarelio.nou.adapters.RecommendationAdapter;
import org.drarelio.nou.adapters.RecommendationCategoryAdapter;
import org.drarelio.nou.base.BaseMvpFragment;
import org.drarelio.nou.datakit.DataManager;
import org.drarelio.nou.datakit.rest.response.Recommendation;
import org.drarelio.nou.datakit.rest.response.Topic;
import org.drarelio.nou.models.InviteResponse;

public class RecommendationsFragment extends BaseMvpFragment<RecommendationsContract.View, RecommendationsContract.Presenter>
        implements View.OnClickListener, RecommendationCategoryAdapter.CategorySelectedListener, RecommendationsContract.View,
        RecommendationCallback {

    private EditText searchInput;
    private RecommendationCategoryAdapter categoryAdapter;
    private RecommendationAdapter recommendationAdapter;
    private ProgressBar progress;
    private RelativeLayout emptyText;

    public RecommendationsFragment() {
    }

    public static RecommendationsFragment newInstance() {
        return new RecommendationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        categoryAdapter = new RecommendationCategoryAdapter();
        // Changes in topic selection call back into categorySelected.
        categoryAdapter.setListener(this);
        // The adapter is given this fragment, which implements RecommendationCallback for the
        // empty-text view.
        recommendationAdapter = new RecommendationAdapter(this);

        View result = inflater.inflate(R.layout.fragment_recommendations, container, false);

        emptyText = result.findViewById(R.id.empty_text);

        RecyclerView categoriesList = result.findViewById(R.id.recommendations_category_list);
        categoriesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        categoriesList.setAdapter(categoryAdapter);

        RecyclerView recommendationsList = result.findViewById(R.id.recommendations_list);
        recommendationsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recommendationsList.setAdapter(recommendationAdapter);
        recommendationAdapter.setRecyclerView(recommendationsList);

        progress = result.findViewById(R.id.recommendations_progress);
        searchInput = result.findViewById(R.id.recommendations_search_bar);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text leaves the current filter as it is rather than clearing it; only
                    // the clear button resets it.
                    if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                        recommendationAdapter.applyFilter(searchInput.getText().toString());
                    }
                    // Focus is dropped and the keyboard is hidden even when no filter was applied.
                    searchInput.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        result.findViewById(R.id.recommendations_search_btn).setOnClickListener(this);
        result.findViewById(R.id.recommendations_search_all).setOnClickListener(this);
        result.findViewById(R.id.recommendations_clear).setOnClickListener(this);

        // With no connection nothing is requested, and both lists stay empty until onCreateView
        // runs again.
        if (DataManager.hasNetworkConnection(getContext())) {
            presenter.getTopics();
            presenter.getRecommendations();
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called once for each menu item id that points at this screen.
        showActiveScreen(R.id.drawer_reccomendations);
        showActiveScreen(R.id.nav_recommendations);
    }

    @Override
    public void onClick(View v) {
        // Fetched once up front, because each of the three buttons hides the keyboard.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            // Clear resets the topic selection, the text filter and the search text together.
            case R.id.recommendations_clear:
                categoryAdapter.clearFilter();
                recommendationAdapter.clearFilter();
                searchInput.setText(null);
                searchInput.clearFocus();
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                break;
            // Behaves like the keyboard search action: empty text applies no filter.
            case R.id.recommendations_search_btn:
                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    recommendationAdapter.applyFilter(searchInput.getText().toString());
                }
                searchInput.clearFocus();
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                break;
            // Unlike the search button, empty text here calls filterData instead of doing nothing.
            case R.id.recommendations_search_all:
                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    recommendationAdapter.applyFilter(searchInput.getText().toString());
                } else {
                    recommendationAdapter.filterData();
                }
                searchInput.clearFocus();
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a share event posted while the fragment
        // is stopped is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Collects all selected topics again on each selection change and passes them on. When nothing
     * is selected, an empty list is passed.
     */
    @Override
    public void categorySelected() {
        List<Topic> selectedFilters = new ArrayList<>();
        for (Topic topic : categoryAdapter.getData()) {
            if (topic.isSelected()) {
                selectedFilters.add(topic);
            }
        }
        recommendationAdapter.applyTopicFilters(selectedFilters);
    }

    @Override
    public void showProgressBar() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progress.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        presenter = new RecommendationsPresenter();
    }

    @Override
    public void showTopics(List<Topic> topics) {
        categoryAdapter.setData(topics);
    }

    @Override
    public void showRecommendations(List<Recommendation> recommendations) {
        recommendationAdapter.setData(recommendations);
    }

    /**
     * MAIN mode runs this handler on the UI thread, where the presenter's view calls such as
     * showProgressBar are made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnRecommandationShare onRecommandationShare) {
        presenter.shareRecommendation(onRecommandationShare.recommendation, onRecommandationShare.from, onRecommandationShare.to);
    }

    @Override
    public void onRecommendationShared(InviteResponse inviteResponse) {
        // Success means a status equal to "success" with case ignored, so "SUCCESS" also counts. A
        // null status or any other status shows the message as an error. A null response shows
        // nothing.
        if (inviteResponse != null && inviteResponse.getStatus() != null && inviteResponse.getStatus().equalsIgnoreCase("success")) {
            onSuccess(inviteResponse.getMessage());
        } else if (inviteResponse != null) {
            onError(inviteResponse.getMessage());
        }
    }

    @Override
    public void showEmptyText() {
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyText() {
        emptyText.setVisibility(View.GONE);
    }
}
