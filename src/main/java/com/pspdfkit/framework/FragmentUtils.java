package com.pspdfkit.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Collection of methods for working with fragments. */
public final class FragmentUtils {

    /**
     * Use this method to add a fragment dynamically. Nothing is done if the fragment is already added.
     *
     * @return True if the fragment was added, false otherwise.
     */
    public static boolean addFragment(@NonNull FragmentManager manager, @NonNull Fragment fragment, @NonNull String tag) {
        if (!fragment.isAdded()) {
            // commitNow runs the transaction synchronously, so the fragment is attached before
            // this method returns; it cannot be used on a transaction that is being added to the
            // back stack.
            manager.beginTransaction().add(fragment, tag).commitNow();
            return true;
        }
        return false;
    }

    /**
     * Use this method to remove a fragment dynamically. Nothing is done if the fragment is null.
     *
     * @return True if the fragment existed, and was removed, false otherwise.
     */
    public static boolean removeFragment(@NonNull FragmentManager manager, @Nullable Fragment fragment) {
        if (fragment != null) {
            // Removal is committed synchronously and the fragment is not checked for being added
            // first; the method reports true for any non-null fragment.
            manager.beginTransaction().remove(fragment).commitNow();
            return true;
        }
        return false;
    }

}
