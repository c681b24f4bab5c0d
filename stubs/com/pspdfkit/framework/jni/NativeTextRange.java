// Stand-in for the PDF SDK's native text range (not in the first commit).
package com.pspdfkit.framework.jni;

import android.graphics.RectF;

import java.util.ArrayList;

public final class NativeTextRange {
    private final ArrayList<RectF> rects;

    public NativeTextRange(ArrayList<RectF> rects) {
        this.rects = rects;
    }

    public ArrayList<RectF> getRects() {
        return rects;
    }
}
