package org.drarelio.nou.guidelines;

import org.drarelio.nou.datakit.rest.response.Guideline;

/**
 * Opens a guideline picked from a list.
 */
public interface GuidelineNavigator {
    /**
     * Called on a list tap; the implementation decides how the guideline opens.
     */
    void navigateTo(Guideline guideline);
}
