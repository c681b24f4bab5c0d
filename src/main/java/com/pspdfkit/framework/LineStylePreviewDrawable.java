/*
 * Draws a small preview of a line style: a horizontal line with a given color, width, border
 * style, dash pattern and line ends. The line itself is drawn by a line shape whose endpoints are
 * set whenever the bounds change. A rounded rectangle path built at the same time is filled behind
 * the line only while the drawable is in the selected state. Because the drawable reports itself
 * as stateful, it receives onStateChange calls, which track selection and return true only on a
 * real change.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;

import java.util.List;

/**
 * Drawable used to render line style previews.
 */
public final class LineStylePreviewDrawable extends Drawable {


    /**
     * Draws the line; its color is rewritten on every draw, depending on selection.
     */
    @NonNull private final LineShape lineRenderer;
    @NonNull private final Context context;
    @NonNull private final LineEndType startLineEnd;
    @NonNull private final LineEndType endLineEnd;
    private final Paint fillPaint;
    @NonNull private final BorderStyle borderStyle;
    private final List<Integer> dashArray;
    private final float lineWidth;
    private final int color;
    private final Path path;
    private final int horizontalPadding;
    private Paint strokePaint;
    private boolean selected;
    private static final Matrix IDENTITY_MATRIX = new Matrix();
    private final int strokeInset;

    /**
     * Preview of line ends, with a solid border and no dash pattern.
     */
    public LineStylePreviewDrawable(@NonNull Context context, int color, float lineWidth, @NonNull LineEndType startLineEnd, @NonNull LineEndType endLineEnd)
    {
        this(context, color, lineWidth, BorderStyle.SOLID, null, startLineEnd, endLineEnd);
    }

    /**
     * Preview of a border style with no line ends. DASHED requires a dash array of at least two
     * entries, and this is checked after the fields are set.
     */
    public LineStylePreviewDrawable(@NonNull Context context, int color, float lineWidth, @NonNull BorderStyle borderStyle, @Nullable List<Integer> dashArray)
    {
        this(context, color, lineWidth, borderStyle, dashArray, LineEndType.NONE, LineEndType.NONE);
        if (borderStyle == BorderStyle.DASHED && (dashArray == null || dashArray.size() < 2)) {
            throw new IllegalArgumentException("You need to specify dash array when at least 2 elements when using DASHED border style.");
        }
    }

    private LineStylePreviewDrawable(@NonNull Context context, int color, float lineWidth, @NonNull BorderStyle borderStyle, @Nullable List<Integer> dashArray,
                                     @NonNull LineEndType startLineEnd, @NonNull LineEndType endLineEnd)
    {
        this.context = context;
        this.color = color;
        this.lineWidth = lineWidth;
        this.borderStyle = borderStyle;
        this.dashArray = dashArray;
        this.startLineEnd = startLineEnd;
        this.endLineEnd = endLineEnd;
        strokePaint = LineShape.createFillPaint();
        lineRenderer = new LineShape();
        lineRenderer.color = color;
        // The shape stores an integer width, so a width of 2.7 is truncated to 2.
        lineRenderer.lineWidth = (int) lineWidth;
        lineRenderer.borderStyle = borderStyle;
        lineRenderer.dashArray = dashArray;
        lineRenderer.setLineEnds(new Pair<LineEndType, LineEndType>(startLineEnd, endLineEnd));
        path = new Path();
        // Space left before and after the line, and the gap between the bounds and the rounded
        // highlight.
        horizontalPadding = ViewUtils.dpToPx(context, 8);
        strokeInset = ViewUtils.dpToPx(context, 2);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(@NonNull Canvas canvas)
    {
       if( selected ) {
           // To add visibility when an item was selected, we will also add a rounded shadow behind it.
           int backgroundColor = ColorContrast.getReadableForegroundColor(context, color);
           lineRenderer.color = backgroundColor;
           canvas.drawPath(path, fillPaint);
       } else {
           lineRenderer.color = color;
       }
       // The identity matrix and zoom 1 make the shape's points count directly as drawable
       // coordinates.
       lineRenderer.draw(canvas, strokePaint, null, IDENTITY_MATRIX, 1.0f);
    }

    @Override public void setAlpha(int alpha) {}
    @Override public void setColorFilter(ColorFilter cf) {}
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }

    @Override public boolean isStateful() { return true; }

    @Override
    protected boolean onStateChange(int[] state)
    {
        boolean isSelected = false;
        for( int change : state ) {
            if (change == android.R.attr.state_selected ) {
                isSelected = true;
                break;
            }
        }
        // Repeated selected states, or repeated unselected ones, return false, so only an actual
        // change asks for a redraw.
        boolean hasChanged = isSelected != selected;
        selected = isSelected;
        return hasChanged;
    }

    @NonNull
    @Override
    public Drawable mutate()
    {
        // Override default mutator as this Drawable does not use the ColorFilter or Alpha.
        return new LineStylePreviewDrawable(context, color, lineWidth, borderStyle, dashArray, startLineEnd, endLineEnd);
    }

    @Override
    protected void onBoundsChange(Rect bounds)
    {
        // Empty bounds are ignored, and the line and highlight keep their last geometry.
        if (bounds.width() > 0 && bounds.height() > 0) {
            // This is half the height, the vertical center. With horizontal padding p, bounds of
            // 200×40 give a line from (p,20) to (200−p,20).
            int halfWidth = bounds.height() / 2;
            lineRenderer.setPoints(horizontalPadding, halfWidth, bounds.width() - horizontalPadding, halfWidth);

            path.reset();
            // The highlight is inset by strokeInset on every side and has corner radii of 4. Its
            // coordinates start at 0,0 rather than at the bounds' left and top.
            path.addRoundRect(new RectF(strokeInset, strokeInset, bounds.width() - strokeInset, bounds.height() - strokeInset), 4, 4, Path.Direction.CW);
            path.setFillType(Path.FillType.EVEN_ODD);

            invalidateSelf();
        }
    }

}
