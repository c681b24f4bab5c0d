package com.pspdfkit.framework;

/** Used for giving information on what the maximum, minimum and suggested height the bottom sheet can have. */
public interface HeightConstraints {
    /**
     * Heights are ints, in the same units as the view's height.
     */
    int getMinimumHeight();

    int getMaximumHeight();

    int getSuggestedHeight();
}
