// Stand-in for the PDF SDK's drawing guide lines (not in the first commit): how near a diagonal a drawn shape snaps to it, and the dashed guide shown while it does.
package com.pspdfkit.framework;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.pspdfkit.configuration.annotations.AnnotationEditingConfiguration;

public final class GuideLines {
    /** How far from a diagonal (in view pixels at zoom 1) a shape's corner snaps onto it. */
    public final float snapThreshold;
    /** How far the guide reaches past both ends of the shape. */
    public final float extension;
    public final Path path = new Path();
    public final Paint paint = new Paint();

    public GuideLines(AnnotationEditingConfiguration configuration) {
        snapThreshold = configuration.getGuideSnapAllowance();
        extension = configuration.getGuideLineIncrease();
        paint.setColor(configuration.getGuideLineColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(configuration.getGuideLineWidth());
        paint.setPathEffect(new DashPathEffect(configuration.getGuideLineIntervals(), 0f));
    }
}
