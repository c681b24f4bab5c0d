package com.pspdfkit.framework;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Utility fragment that relays its state events to the listener.
 */
public final class StateSavingFragment extends Fragment {

    @Nullable
    private SavedStateListener listener;

    @Nullable
    private Bundle pendingState;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The bundle is kept until a listener reports a successful restore; when none is
            // attached yet, setStateListener restores it later.
            pendingState = savedInstanceState;
            if (listener != null) {
                if (listener.restoreState(savedInstanceState)) {
                    pendingState = null;
                }
            }
        }
    }

    /**
     * Sets the internal listener that will receive state saving events. If there is a pending state (retrieved from a saved instance bundle
     * in onCreate) it is restored to this listener.
     *
     * @param listener The listener to install.
     */
    public final void setStateListener(@Nullable SavedStateListener listener) {
        // pendingState is not cleared here, so setting a listener again restores the same bundle
        // again.
        this.listener = listener;
        if (this.listener != null) {
            if (pendingState != null) {
                this.listener.restoreState(pendingState);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.listener != null) {
            this.listener.saveState(outState);
        }
    }
}
