// Stand-in for the PDF SDK's page render configuration (not in the first commit): the fields its callers read.
package com.pspdfkit.configuration.rendering;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Its callers only build the default: the whole page on white paper, without the page cache. */
public final class PageRenderConfiguration {
    public final Bitmap reuseBitmap = null;
    public final boolean renderRegion = false;
    public final int regionFullPageWidth = 0;
    public final int regionFullPageHeight = 0;
    public final int regionX = 0;
    public final int regionY = 0;
    public final int paperColor = Color.WHITE;
    public final boolean toGrayscale = false;
    public final boolean invertColors = false;
    public final boolean useCache = false;

    public static class Builder {
        public PageRenderConfiguration build() {
            return new PageRenderConfiguration();
        }
    }
}
