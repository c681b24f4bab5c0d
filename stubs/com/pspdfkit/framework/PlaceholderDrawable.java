// Stand-in for the PDF SDK's page placeholder (not in the first commit): a page-sized area in the paper colour, optionally framed.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

public final class PlaceholderDrawable extends ColorDrawable {
    private final int width;
    private final int height;
    private final Paint borderPaint;

    public PlaceholderDrawable(int color, int width, int height) {
        this(color, width, height, null);
    }

    public PlaceholderDrawable(int color, int width, int height, Paint borderPaint) {
        super(color);
        this.width = width;
        this.height = height;
        this.borderPaint = borderPaint;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (borderPaint != null) {
            canvas.drawRect(getBounds(), borderPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
