// Stand-in for the PDF SDK's view holder base (not in the first commit): tells its holder when it is shown bound to an item.
package androidx.appcompat.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PSPDFViewHolderBindDirtyReporter extends RecyclerView.ViewHolder {
    public PSPDFViewHolderBindDirtyReporter(View itemView) {
        super(itemView);
        // A holder is attached to the window after it has been bound to its item.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onViewHolderBindDirty();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    protected abstract void onViewHolderBindDirty();
}
