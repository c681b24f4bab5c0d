/*
 * Shows topics as toggleable category chips, with the selected flag stored on each Topic object. A
 * click flips that topic's flag, tells the listener and redraws every row, and clearFilter resets
 * all flags. Callers read the selection back through getData, which returns the same list the
 * adapter binds.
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
import org.drarelio.nou.datakit.rest.response.Topic;

public class RecommendationCategoryAdapter extends RecyclerView.Adapter<RecommendationCategoryAdapter.ViewHolder> {

    public interface CategorySelectedListener {
        void categorySelected();
    }

    private List<Topic> data = new ArrayList<>();
    private CategorySelectedListener listener;

    public void setData(List<Topic> data) {
        // Stores the caller's list itself, so selection changes made by clicks are visible through
        // that list.
        this.data = data;
        notifyDataSetChanged();
    }
    
    public List<Topic> getData() {
        return data;
    }
    
    public void setListener(CategorySelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecommendationCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendationCategoryAdapter.ViewHolder holder, int position) {
        final Topic topic = data.get(position);

        // The container's selected state mirrors the topic's flag, so rebinding after a toggle
        // updates how the row looks.
        holder.container.setSelected(topic.isSelected());
        holder.name.setText(topic.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the listener runs, so the listener sees the new
                // selection when it reads the topics.
                topic.setSelected(!topic.isSelected());
                if (RecommendationCategoryAdapter.this.listener != null) {
                    RecommendationCategoryAdapter.this.listener.categorySelected();
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void clearFilter() {
        // Deselects every topic and redraws, without calling the listener.
        for (Topic item : data) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View container;
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.recommendation_category_container);
            name = itemView.findViewById(R.id.recommendations_category_name);
        }

    }
}
