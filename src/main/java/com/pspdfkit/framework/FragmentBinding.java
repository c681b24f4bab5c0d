package com.pspdfkit.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * Holds a fragment manager, a tag and a state listener.
 */
public final class FragmentBinding {

    /** Fragment manager of the binding. */
    @NonNull
    public final FragmentManager fragmentManager;

    /** Tag of the binding. */
    @NonNull
    public final String tag;

    /** Listener receiving state saving and restoring events. */
    @Nullable
    public final SavedStateListener listener;

    /**
     * The fragment manager and tag are stored as given and never changed.
     */
    public FragmentBinding(@NonNull FragmentManager fragmentManager, @NonNull String tag, @Nullable SavedStateListener listener) {
        this.fragmentManager = fragmentManager;
        this.tag = tag;
        this.listener = listener;
    }
}
