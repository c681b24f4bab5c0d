// Stand-in for the PDF SDK's size (not in the first commit).
package com.pspdfkit.utils;

import android.graphics.RectF;

public final class Size {
    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** A rect of this size at the origin. */
    public RectF toRect() {
        return new RectF(0, 0, width, height);
    }
}
