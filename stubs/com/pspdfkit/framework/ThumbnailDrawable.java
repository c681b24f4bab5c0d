// Stand-in for the PDF SDK's thumbnail drawable (not in the first commit): a rendered page, faded in over its placeholder when rendering was slow.
package com.pspdfkit.framework;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public final class ThumbnailDrawable extends TransitionDrawable {
    private final Bitmap bitmap;

    public ThumbnailDrawable(Resources resources, Bitmap bitmap, Drawable placeholder, boolean fadeIn) {
        super(new Drawable[]{placeholder != null ? placeholder : new BitmapDrawable(resources, bitmap), new BitmapDrawable(resources, bitmap)});
        this.bitmap = bitmap;
        setCrossFadeEnabled(true);
        startTransition(fadeIn ? 150 : 0);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
