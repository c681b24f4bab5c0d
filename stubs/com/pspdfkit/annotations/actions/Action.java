// Stand-in for the PDF SDK's PDF action (not in the first commit).
package com.pspdfkit.annotations.actions;

public abstract class Action {
    public abstract ActionType getType();
}
