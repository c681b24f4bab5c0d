// Stand-in for the PDF SDK's PDF action types (not in the first commit).
package com.pspdfkit.annotations.actions;

public enum ActionType {
    /**
     * Only GOTO exists in this stub; the SDK's enum also has other kinds, such as URI.
     */
    GOTO
}
