package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

/**
 * Thumbnail of one signature drawn into an ARGB bitmap scaled to fit the padded view, rerendered
 * when its size changes.
 */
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
        // 16 dp horizontal and 4 dp vertical padding; renderSignature subtracts the same amounts
        // and must stay in step.
        int dpToPx = ViewUtils.dpToPx(context, 16);
        int dpToPx2 = ViewUtils.dpToPx(context, 4);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        setPadding(dpToPx, dpToPx2, dpToPx, dpToPx2);
        TypedValue typedValue = new TypedValue();
        // Resolves a theme attribute to the background used when unchecked.
        context.getTheme().resolveAttribute(16843534, typedValue, true);
        this.selectableBackgroundRes = typedValue.resourceId;
        this.checkedColor = ContextCompat.getColor(context, R.color.pspdf__color_translucent);
    }

    @Override // android.view.View
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Layout may occur before a size is known; redraw only when the size changed and there is
        // something to draw.
        if ((this.lastWidth != getWidth() || this.lastHeight != getHeight()) && this.signature != null) {
            renderSignature();
        }
    }

    public final void setSignature(Signature signature) {
        this.signature = signature;
        renderSignature();
    }

    /**
     * With no signature or a zero size, the image is left cleared and no bitmap is made.
     */
    private synchronized void renderSignature() {
        setImageBitmap(null);
        this.lastHeight = getHeight();
        this.lastWidth = getWidth();
        if (this.signature != null && this.lastHeight > 0 && this.lastWidth > 0) {
            Context context = getContext();
            int dpToPx = ViewUtils.dpToPx(context, 16);
            int dpToPx2 = ViewUtils.dpToPx(context, 4);
            int i = this.lastWidth - (dpToPx * 2);
            int i2 = this.lastHeight - (dpToPx2 * 2);
            RectF boundingRect = this.signature.getBoundingRect();
            // Margin on each side is twice the stroke width, so round caps are not clipped at the
            // edges.
            float dpToPxFloat = ViewUtils.dpToPxFloat(getContext(), this.signature.getLineWidthPdf()) * 2.0f;
            // The negated height plus the margin is used as the drawn height.
            float abs = (-boundingRect.height()) + (2.0f * dpToPxFloat);
            float width = (boundingRect.width() + (2.0f * dpToPxFloat)) * 1.0f;
            // One uniform scale keeps the aspect ratio: e.g. 200×60 available and a 100×20 padded
            // box give min(2, 3) = 2, so a 200×40 bitmap.
            float min = Math.min(((float) i) / width, ((float) i2) / abs);
            int i3 = (int) (width * min);
            int i4 = (int) (abs * min);
            // The bitmap is reused while its size is unchanged, so the canvas draws on top of the
            // previous content.
            if (this.bitmap == null || this.bitmap.getWidth() != i3 || this.bitmap.getHeight() != i4) {
                this.bitmap = Bitmap.createBitmap(i3, i4, Bitmap.Config.ARGB_8888);
            }
            this.paint.setColor(this.signature.getInkColor());
            this.paint.setStrokeWidth(this.signature.getLineWidthPdf() * min);
            Canvas canvas = new Canvas(this.bitmap);
            for (List<PointF> list : this.signature.getLines()) {
                Path path = new Path();
                for (int i5 = 0; i5 < list.size(); i5++) {
                    PointF pointF = list.get(i5);
                    float f = (pointF.x + dpToPxFloat) * min;
                    // Y is flipped from the bottom of the view so upward coordinates point up on
                    // screen.
                    float f2 = (((float) this.lastHeight) - dpToPxFloat) - ((pointF.y + dpToPxFloat) * min);
                    if (i5 == 0) {
                        path.moveTo(f, f2);
                    } else {
                        PointF pointF2 = list.get(i5 - 1);
                        float f3 = (pointF2.x + dpToPxFloat) * min;
                        float f4 = (((float) this.lastHeight) - dpToPxFloat) - ((pointF2.y + dpToPxFloat) * min);
                        // Each segment curves through the previous point to the midpoint toward
                        // the current one, smoothing corners; the last half segment of a line is
                        // never drawn.
                        path.quadTo(f3, f4, (f + f3) / 2.0f, (f2 + f4) / 2.0f);
                    }
                }
                canvas.drawPath(path, this.paint);
            }
            setImageBitmap(this.bitmap);
        }
    }

    @Override // android.widget.Checkable
    public final void setChecked(boolean z) {
        this.checked = z;
        // Checked shows a translucent fill; unchecked restores the themed selectable background.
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
