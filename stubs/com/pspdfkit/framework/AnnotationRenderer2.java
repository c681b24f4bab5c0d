// Stand-in for the PDF SDK's page annotation renderer (not in the first commit): the plain core reads no annotations, so a page has no annotation tiles to draw.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pspdfkit.framework.views.page.PageLayout;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationRenderer2 extends PageView.PageHandlerBase {
    /** A rendered part of the page's annotations, placed in unzoomed page pixels. */
    static final class Tile {
        boolean ready;
        Bitmap bitmap;
        Rect rect;
    }

    final Rect visibleRect = new Rect();
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    final List<Tile> currentTiles = new ArrayList<>();
    final List<Tile> previousTiles = new ArrayList<>();
    float currentTilesScale;
    float previousTilesScale;

    AnnotationRenderer2(PageView pageView, PageLayout.PageState state) {
        super(pageView, state);
    }

    @Override
    public void release() {
        currentTiles.clear();
        previousTiles.clear();
    }
}
