// Stand-in for the PDF SDK's list of saved signatures (not in the first commit): a row per signature; a tap picks it, a long press selects it (for deleting), a tap then selects more.
package com.pspdfkit.framework;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class SignatureListAdapter extends RecyclerView.Adapter<SignatureListAdapter.SignatureHolder> {
    /** Told of a signature picked, of the first one selected and of the selection emptied. */
    public interface SignatureAdapterListener {
        void onSignatureDeselected(Signature signature);

        void onFirstSignatureAdded();

        void onAllSignaturesRemoved();
    }

    static final class SignatureHolder extends RecyclerView.ViewHolder {
        SignatureHolder(SignatureThumbnailView view) {
            super(view);
        }
    }

    SignatureAdapterListener listener;
    List<Signature> signatures = new ArrayList<>();
    List<Signature> selectedSignatures = new ArrayList<>();

    public void setItems(List<Signature> items) {
        signatures = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedSignatures.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return signatures.size();
    }

    @Override
    public SignatureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SignatureThumbnailView view = new SignatureThumbnailView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(parent.getContext(), 80)));
        return new SignatureHolder(view);
    }

    @Override
    public void onBindViewHolder(final SignatureHolder holder, int position) {
        final Signature signature = signatures.get(position);
        SignatureThumbnailView view = (SignatureThumbnailView) holder.itemView;
        view.setSignature(signature);
        view.setChecked(selectedSignatures.contains(signature));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedSignatures.isEmpty()) {
                    listener.onSignatureDeselected(signature);
                } else {
                    toggleSelection(signature, holder);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleSelection(signature, holder);
                return true;
            }
        });
    }

    private void toggleSelection(Signature signature, SignatureHolder holder) {
        if (selectedSignatures.remove(signature)) {
            if (selectedSignatures.isEmpty()) {
                listener.onAllSignaturesRemoved();
            }
        } else {
            selectedSignatures.add(signature);
            if (selectedSignatures.size() == 1) {
                listener.onFirstSignatureAdded();
            }
        }
        notifyItemChanged(holder.getAdapterPosition());
    }
}
