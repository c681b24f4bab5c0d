/*
 * Draws a signature's ink lines into a bitmap sized to fit inside the view's padding, shows that
 * bitmap as the image, and switches background when checked. renderSignature runs when a signature
 * is set and again from onLayout whenever the size differs from the last rendered size. A
 * signature set before layout, while the size is 0, is therefore drawn once the view is measured.
 * Points are offset by a margin, scaled uniformly, flipped vertically and joined with quadratic
 * curves through midpoints.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

import java.util.List;

public final class SignatureThumbnailView extends ImageView implements Checkable {
    private Bitmap bitmap;
    private int checkedColor;
    private int lastHeight;
    private int lastWidth;
    private final Paint paint = new Paint();
    private int selectableBackgroundRes;
    private Signature signature;
    private boolean checked = false;

    public SignatureThumbnailView(Context context) {
        super(context);
        // The padding is 16dp horizontally and 4dp vertically; renderSignature recomputes these
        // same values to find its drawing area.
        int horizontalPadding = ViewUtils.dpToPx(context, 16);
        int verticalPadding = ViewUtils.dpToPx(context, 4);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(16843534, typedValue, true);
        // The resolved resource id from the theme becomes the unchecked background in setChecked.
        this.selectableBackgroundRes = typedValue.resourceId;
        this.checkedColor = ContextCompat.getColor(context, R.color.pspdf__color_translucent);
    }

    @Override // android.view.View
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if ((this.lastWidth != getWidth() || this.lastHeight != getHeight()) && this.signature != null) {
            renderSignature();
        }
    }

    public final void setSignature(Signature signature) {
        this.signature = signature;
        renderSignature();
    }

    /**
     * Clears the image first, so nothing stale is shown when the view has no size yet or no
     * signature.
     */
    private synchronized void renderSignature() {
        setImageBitmap(null);
        this.lastHeight = getHeight();
        this.lastWidth = getWidth();
        if (this.signature != null && this.lastHeight > 0 && this.lastWidth > 0) {
            Context context = getContext();
            int horizontalPadding = ViewUtils.dpToPx(context, 16);
            int verticalPadding = ViewUtils.dpToPx(context, 4);
            int availableWidth = this.lastWidth - (horizontalPadding * 2);
            int availableHeight = this.lastHeight - (verticalPadding * 2);
            RectF boundingRect = this.signature.getBoundingRect();
            // The margin is twice the line width in pixels, which keeps the round stroke caps
            // inside the bitmap.
            float margin = ViewUtils.dpToPxFloat(getContext(), this.signature.getLineWidthPdf()) * 2.0f;
            float height = (-boundingRect.height()) + (2.0f * margin);
            float width = (boundingRect.width() + (2.0f * margin)) * 1.0f;
            // The scale takes the tighter of the two axes so the padded signature fits both ways.
            // For example, an available area of 300x100 with width 150 and height 100 gives min(2,
            // 1) = 1.
            float scale = Math.min(((float) availableWidth) / width, ((float) availableHeight) / height);
            int bitmapWidth = (int) (width * scale);
            int bitmapHeight = (int) (height * scale);
            // The bitmap is reused while its size is unchanged, and cleared of the previous content.
            if (this.bitmap == null || this.bitmap.getWidth() != bitmapWidth || this.bitmap.getHeight() != bitmapHeight) {
                this.bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            }
            this.bitmap.eraseColor(Color.TRANSPARENT);
            this.paint.setColor(this.signature.getInkColor());
            // The stroke width uses the same scale as the points, so line thickness grows and
            // shrinks with the drawing.
            this.paint.setStrokeWidth(this.signature.getLineWidthPdf() * scale);
            Canvas canvas = new Canvas(this.bitmap);
            for (List<PointF> line : this.signature.getLines()) {
                Path path = new Path();
                for (int pointIndex = 0; pointIndex < line.size(); pointIndex++) {
                    PointF point = line.get(pointIndex);
                    float x = (point.x + margin) * scale;
                    // Y is flipped from the bottom of the bitmap so upward coordinates point up on
                    // screen.
                    float y = ((float) bitmapHeight) - ((point.y + margin) * scale);
                    if (pointIndex == 0) {
                        path.moveTo(x, y);
                    } else {
                        PointF previousPoint = line.get(pointIndex - 1);
                        float previousX = (previousPoint.x + margin) * scale;
                        float previousY = ((float) bitmapHeight) - ((previousPoint.y + margin) * scale);
                        // The previous point is the control point and the midpoint is the end, so
                        // curves pass through segment midpoints. A line with a single point gets
                        // only a moveTo.
                        path.quadTo(previousX, previousY, (x + previousX) / 2.0f, (y + previousY) / 2.0f);
                    }
                }
                canvas.drawPath(path, this.paint);
            }
            setImageBitmap(this.bitmap);
        }
    }

    @Override // android.widget.Checkable
    public final void setChecked(boolean checked) {
        // Checked shows the translucent color; unchecked restores the theme background resource.
        this.checked = checked;
        if (isChecked()) {
            setBackgroundColor(this.checkedColor);
        } else {
            setBackgroundResource(this.selectableBackgroundRes);
        }
    }

    @Override // android.widget.Checkable
    public final boolean isChecked() {
        return this.checked;
    }

    @Override // android.widget.Checkable
    public final void toggle() {
        setChecked(!this.checked);
    }
}
