/*
 * Describes a rectangle as a base plus per-edge offsets, where each edge is the sum of the two.
 * Width and height are absolute values, so they stay positive even when the offsets make the edges
 * cross.
 */
package com.pspdfkit.framework;

import android.graphics.RectF;

public final class RectPair {
    RectF base;
    RectF delta;

    public RectPair() {
        this.base = new RectF();
        this.delta = new RectF();
    }

    public final float getWidth() {
        return Math.abs(this.base.right + this.delta.right - (this.base.left + this.delta.left));
    }

    public final float getHeight() {
        return Math.abs((this.base.top + this.delta.top) - (this.base.bottom + this.delta.bottom));
    }

    public final float getLeft() {
        return this.base.left + this.delta.left;
    }

    public final float getRight() {
        return this.base.right + this.delta.right;
    }

    public final float getTop() {
        return this.base.top + this.delta.top;
    }

    public final float getBottom() {
        return this.base.bottom + this.delta.bottom;
    }
}
