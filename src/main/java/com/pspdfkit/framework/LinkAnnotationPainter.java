/*
 * Paints a link annotation as a rounded rectangle, filled and then outlined, and forwards taps on
 * it as an action command on the event bus. The four paints are static and shared by every
 * instance. The first draw call of any instance sets their colors and blend mode from that call's
 * render configuration, and later configurations are not read. Each instance only chooses which
 * pair of shared paints to use: it switches to the highlight pair in highlight and back to the
 * default pair in unhighlight or resetHighlight.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;

import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.configuration.rendering.AnnotationRenderConfiguration;
import com.pspdfkit.events.Commands;
import com.pspdfkit.events.EventBus;

public final class LinkAnnotationPainter extends AnnotationPainter {
    // Global state:
    private static Paint pendingPaint;
    private static Paint backgroundPaint = new Paint();
    private static Paint borderPaint = new Paint();
    private static Paint highlightBackgroundPaint = new Paint();
    private static Paint highlightBorderPaint = new Paint();

    // Per-annotation state:
    private boolean highlighted = false;

    // Aliases - set to global defaults or alternate state per-annotation, depending on highlight state.
    private Paint fillPaint = backgroundPaint;
    /**
     * Both aliases start at the shared default paints. The paint objects themselves are never
     * copied, so color changes to them show in every instance.
     */
    private Paint strokePaint = borderPaint;

    /**
     * Static, so the initialization block runs once for the class rather than once per painter.
     */
    private static boolean initialized = false;

    public LinkAnnotationPainter(final LinkAnnotation linkAnnotation) {
        super(linkAnnotation);
    }

    @Override
    public final void draw(final Context context, final AnnotationRenderConfiguration renderConfiguration, final Canvas canvas) {
        super.draw(context, renderConfiguration, canvas);

        if (!initialized) {
            initialized = true;
            pendingPaint = null;
            // DARKEN keeps, per channel, the darker of the link color and the page content, so
            // text stays visible under the tint; below API 16 SRC_ATOP is used instead.
            final PorterDuffXfermode linkPaintXfermode = new PorterDuffXfermode(Build.VERSION.SDK_INT < 16 ? PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.DARKEN);

            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setXfermode(linkPaintXfermode);
            backgroundPaint.setColor(renderConfiguration.getLinkAnnotationBackgroundColor());

            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setXfermode(linkPaintXfermode);
            borderPaint.setColor(renderConfiguration.getLinkAnnotationBorderColor());

            highlightBackgroundPaint.setStyle(Paint.Style.FILL);
            highlightBackgroundPaint.setXfermode(linkPaintXfermode);
            highlightBackgroundPaint.setColor(renderConfiguration.getLinkAnnotationHighlightBackgroundColor());

            highlightBorderPaint.setStyle(Paint.Style.STROKE);
            highlightBorderPaint.setXfermode(linkPaintXfermode);
            highlightBorderPaint.setColor(renderConfiguration.getLinkAnnotationHighlightBorderColor());

            fillPaint = backgroundPaint;
            strokePaint = borderPaint;
        }

        // The corner radius is 2 dp converted to pixels; at a display density of 3 it is 6 px.
        final float r = 2 * context.getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(annotationRef.getScreenRect(), r, r, fillPaint);
        canvas.drawRoundRect(annotationRef.getScreenRect(), r, r, strokePaint);
    }

    @Override
    public final boolean executeAction(final EventBus eventBus) {
        final Action action = ((LinkAnnotation) annotation).getAction();
        // A link without an action still reports the tap as handled.
        if (action == null) return true; // consume event, but don't do anything about it
        eventBus.post(new Commands.ExecuteAction(action));
        return true;
    }

    @Override
    public final boolean highlight() {
        highlighted = true;
        fillPaint = highlightBackgroundPaint;
        strokePaint = highlightBorderPaint;
        return true;
    }

    @Override
    public final boolean unhighlight() {
        highlighted = false;
        fillPaint = backgroundPaint;
        strokePaint = borderPaint;
        return true;
    }

    @Override
    public final boolean resetHighlight() {
        // Unlike unhighlight, this answers true only when a highlight was actually cleared.
        if (highlighted) {
            highlighted = false;
            fillPaint = backgroundPaint;
            strokePaint = borderPaint;
            return true;
        }

        return false;
    }
}
