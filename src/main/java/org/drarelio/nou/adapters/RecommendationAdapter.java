/*
 * Shows recommendations that match a text search, a set of selected topics, or both, and
 * highlights the search text in each visible row. The full list from setData is never shown
 * directly. Rows come only from filteredData, which filterData rebuilds whenever the search text
 * or the topic list changes, and which clearFilter empties. After each rebuild the callback is
 * told whether to show or hide its empty-state text. Binding fills the guideline title, subtitle,
 * recommendation title and HTML content, then adds background-colour spans over every
 * case-insensitive match of the search text.
 */
package org.drarelio.nou.adapters;

import android.text.Html;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.drarelio.nou.R;
import org.drarelio.nou.datakit.rest.response.Recommendation;
import org.drarelio.nou.datakit.rest.response.Topic;
import org.drarelio.nou.recommendations.RecommendationCallback;
import org.drarelio.nou.recommendations.RecommendationShareClickListener;

public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.ViewHolder> {

    private List<Recommendation> data = new ArrayList<>();
    private List<Recommendation> filteredData = new ArrayList<>();
    private String searchFilter;
    private List<Topic> topicFilters = new ArrayList<>();

    /**
     * Receives show and hide requests for the empty-state text after data or filter changes.
     */
    private final RecommendationCallback callback;
    private RecyclerView recyclerView;

    public RecommendationAdapter(RecommendationCallback callback) {
        this.callback = callback;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setData(List<Recommendation> data) {
        // Copies the list, so later edits by the caller do not affect filtering. The visible rows
        // stay as they were until filterData runs.
        this.data = new ArrayList<>(data);
        this.callback.showEmptyText();
        notifyDataSetChanged();
    }

    public void applyFilter(String filter) {
        this.searchFilter = filter;
        filterData();
    }

    public void applyTopicFilters(List<Topic> filters) {
        // The list is stored by reference. clearFilter later calls clear() on this same object,
        // which empties the caller's list too.
        this.topicFilters = filters;
        filterData();
    }

    public void filterData() {
        // With no search text and no topics, no items are kept. The adapter falls back to the
        // cleared, empty state rather than listing all data.
        if (searchFilter == null && (topicFilters == null || topicFilters.isEmpty())) {
            clearFilter();
            return;
        }

        filteredData.clear();
        // A recommendation is kept when it passes every filter that is set. Its topic id must
        // equal one of the selected topics' ids, and its content, guideline title or guideline
        // subtitle must contain the search text, ignoring case. For example, with topics {3, 7}
        // and search "dose", an item of topic 7 whose subtitle contains "Dose" is kept, but an
        // item of topic 5 is not.
        for (Recommendation recommendation : data) {
            if (!topicFilters.isEmpty()) {
                for (Topic topic : topicFilters) {
                    // Topic ids are compared as strings, ignoring case. A recommendation matching
                    // two selected topics is added once.
                    if (recommendation.getTopic() != null && recommendation.getTopic().getId().equalsIgnoreCase(String.valueOf(topic.getId()))) {
                        if (searchFilter != null) {
                            if (recommendation.getContent() != null
                                    && recommendation.getContent().toLowerCase().contains(searchFilter.toLowerCase())) {
                                filteredData.add(recommendation);
                            } else if (recommendation.getGuideline() != null
                                    && ((recommendation.getGuideline().getTitle() != null && recommendation.getGuideline().getTitle().toLowerCase().contains(searchFilter.toLowerCase()))
                                    || (recommendation.getGuideline().getSubtitle() != null && recommendation.getGuideline().getSubtitle().toLowerCase().contains(searchFilter.toLowerCase())))
                            ) {
                                filteredData.add(recommendation);
                            }
                        } else {
                            filteredData.add(recommendation);
                        }
                        break;
                    }
                }
            } else {
                // Without topics, the search text alone decides. An empty search string is
                // contained in any non-null text, so it keeps every item that has content or a
                // guideline title or subtitle.
                if (searchFilter != null) {
                    if (recommendation.getContent() != null
                            && recommendation.getContent().toLowerCase().contains(searchFilter.toLowerCase())) {
                        filteredData.add(recommendation);
                    } else if (recommendation.getGuideline() != null
                            && ((recommendation.getGuideline().getTitle() != null && recommendation.getGuideline().getTitle().toLowerCase().contains(searchFilter.toLowerCase()))
                            || (recommendation.getGuideline().getSubtitle() != null && recommendation.getGuideline().getSubtitle().toLowerCase().contains(searchFilter.toLowerCase())))
                    ) {
                        filteredData.add(recommendation);
                    }
                }
            }
        }
        if (filteredData.isEmpty()) {
            this.callback.showEmptyText();
        } else {
            this.callback.hideEmptyText();
        }
        notifyDataSetChanged();
    }

    public void clearFilter() {
        searchFilter = null;
        topicFilters.clear();
        // A fresh empty list replaces the results, so the adapter shows no rows until another
        // filter is applied.
        filteredData = new ArrayList<>();
        this.callback.showEmptyText();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_recommendation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions index filteredData, which matches getItemCount.
        Recommendation recommendation = filteredData.get(position);

        if (recommendation.getGuideline() != null) {
            // The guideline title goes to the tag view and its subtitle to the title view. Without
            // a guideline both views are cleared, so a recycled row keeps no old text.
            holder.tag.setText(recommendation.getGuideline().getTitle());
            holder.title.setText(recommendation.getGuideline().getSubtitle());
        } else {
            holder.tag.setText(null);
            holder.title.setText(null);
        }

        holder.version.setText(recommendation.getTitle());

        if (recommendation.getContent() != null) {
            holder.description.setText(Html.fromHtml(recommendation.getContent()));
        } else {
            holder.description.setText(null);
        }

        // A new share listener is set on every bind, so a recycled row shares the recommendation
        // it now shows.
        holder.share.setOnClickListener(new RecommendationShareClickListener(recommendation));

        // An empty query has nothing to highlight and would never leave the search loops
        if (searchFilter != null && !searchFilter.isEmpty()) {
            if (recommendation.getContent() != null
                    && recommendation.getContent().toLowerCase().contains(searchFilter.toLowerCase())) {
                SpannableString spannableString = new SpannableString(Html.fromHtml(recommendation.getContent()));
                int indexOf = Html.fromHtml(recommendation.getContent()).toString().toLowerCase().indexOf(searchFilter.toLowerCase());
                while (indexOf >= 0) {
                    spannableString.setSpan(
                            new BackgroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.tag_color)),
                            indexOf,
                            searchFilter.length() + indexOf, 0);
                    // The search resumes one character after the last hit, so overlapping matches
                    // are all marked: "aa" in "aaa" gives spans [0,2) and [1,3).
                    indexOf = Html.fromHtml(recommendation.getContent()).toString().toLowerCase().indexOf(searchFilter.toLowerCase(), indexOf + 1);
                }
                holder.description.setText(spannableString);
            }
            if (recommendation.getGuideline() != null) {
                // The guideline title is highlighted with the same loop on plain text. It replaces
                // the tag text set above only when the title contains the query.
                if (recommendation.getGuideline().getTitle() != null
                        && recommendation.getGuideline().getTitle().toLowerCase().contains(searchFilter.toLowerCase())) {
                    SpannableString spannableString = new SpannableString(recommendation.getGuideline().getTitle());
                    int indexOf = recommendation.getGuideline().getTitle().toLowerCase().indexOf(searchFilter.toLowerCase());
                    while (indexOf >= 0) {
                        spannableString.setSpan(
                                new BackgroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.tag_color)),
                                indexOf,
                                searchFilter.length() + indexOf, 0);
                        indexOf = recommendation.getGuideline().getTitle().toLowerCase().indexOf(searchFilter.toLowerCase(), indexOf + 1);
                    }
                    holder.tag.setText(spannableString);
                }

                // The subtitle is handled the same way and replaces the title view's text.
                if (recommendation.getGuideline().getSubtitle() != null
                        && recommendation.getGuideline().getSubtitle().toLowerCase().contains(searchFilter.toLowerCase())) {
                    SpannableString spannableString = new SpannableString(recommendation.getGuideline().getSubtitle());
                    int indexOf = recommendation.getGuideline().getSubtitle().toLowerCase().indexOf(searchFilter.toLowerCase());
                    while (indexOf >= 0) {
                        spannableString.setSpan(
                                new BackgroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.tag_color)),
                                indexOf,
                                searchFilter.length() + indexOf, 0);
                        indexOf = recommendation.getGuideline().getSubtitle().toLowerCase().indexOf(searchFilter.toLowerCase(), indexOf + 1);
                    }
                    holder.title.setText(spannableString);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts only filtered rows, so the list stays empty until a filter matches.
        return filteredData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tag;
        TextView title;
        TextView version;
        TextView description;
        ImageView share;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.recommendation_tag);
            title = itemView.findViewById(R.id.recommendation_title);
            version = itemView.findViewById(R.id.recommendation_version);
            description = itemView.findViewById(R.id.recommendation_description);
            share = itemView.findViewById(R.id.recommendation_share);
        }

    }

}
