package com.pspdfkit.framework;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Receives state saving and restoring events relayed by {@link StateSavingFragment}.
 */
public interface SavedStateListener {
    /**
     * Implementer should save its state to the given {@code outState}.
     *
     * @param outState Output bundle must not be null.
     */
    void saveState(@NonNull Bundle outState);

    /**
     * Implementer should restore its state from the given {@code inputState} Bundle.
     *
     * @return true If the state was restored successfully.
     */
    boolean restoreState(@NonNull Bundle inputState);
}
