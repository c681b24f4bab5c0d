package com.pspdfkit.framework;

/**
 * Holds two integer values.
 */
@SuppressWarnings("WeakerAccess")
public final class IntPair {
    public int first;

    public int second;
}
