/*
 * Binds a list of Document to RecyclerView rows inflated from item_document, one row per list
 * entry. onBindViewHolder sets the row's title and attaches a click listener that hands that row's
 * Document to the constructor's listener. The list is stored as given, so a caller that changes it
 * must notify the adapter.
 */
package org.drarelio.nou.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.drarelio.nou.R;
import org.drarelio.nou.models.Document;

/**
 * Shows documents as tiles with their titles; a tap reports the document to the listener.
 */
public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.ViewHolder> {

    private final List<Document> documents;
    private final OnListFragmentInteractionListener<Document> listener;

    public DocumentsAdapter(List<Document> documents, OnListFragmentInteractionListener<Document> listener) {
        this.documents = documents;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_document, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener captures the document bound now. A recycled holder gets a
        // new listener on its next bind, replacing this one.
        final Document document = documents.get(position);
        holder.title.setText(document.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onListFragmentInteraction(document);
            }
        });
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind reuses the view instead of searching the row
            // again.
            title = itemView.findViewById(R.id.document_title);
        }
    }
}
