/*
 * Shows a list of Guideline items as rows of a title and a month-year line, and forwards row
 * clicks to a navigator. setData replaces the backing list and redraws everything. Each bind reads
 * one item by position, formats its date text and attaches a click listener tied to that item. The
 * navigator may be set or replaced at any time, because it is read only when a row is clicked.
 */
package org.drarelio.nou.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.drarelio.nou.R;
import org.drarelio.nou.datakit.rest.response.Guideline;
import org.drarelio.nou.guidelines.GuidelineNavigator;

public class GuidelineAdapter extends RecyclerView.Adapter<GuidelineAdapter.ViewHolder> {

    private List<Guideline> data = new ArrayList<>();
    private GuidelineNavigator navigator;

    public void setNavigator(GuidelineNavigator navigator) {
        this.navigator = navigator;
    }

    public void setData(List<Guideline> data) {
        // The caller's list is kept as is, not copied.
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GuidelineAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_guideline, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GuidelineAdapter.ViewHolder holder, int position) {
        final Guideline guideline = data.get(position);

        holder.title.setText(guideline.getTitle());

        // The month is capitalized and joined to the year with one space, so a month of "june"
        // becomes "June" followed by a space and the year.
        holder.date.setText(String.format(
                "%s %s",
                capitalizeFirstLetter(guideline.getGuidelineMonth()),
                guideline.getGuidelineYear()
        ));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigator != null) {
                    navigator.navigateTo(guideline);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private String capitalizeFirstLetter(final String str) {
        // Null or empty input is returned unchanged. Otherwise only the first character is
        // upper-cased, using the default locale, and the rest is kept as given.
        if (str == null || str.length() == 0) return str;

        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView date;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.guideline_title);
            date = itemView.findViewById(R.id.guideline_date);
        }

    }

}
