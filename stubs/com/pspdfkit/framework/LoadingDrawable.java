// Stand-in for the PDF SDK's loading animation (not in the first commit): a turning arc in the state's colour on its background.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class LoadingDrawable extends Drawable implements Animatable {
    public static final class State {
        public int backgroundColor;
        public int colorIndex;
        private int[] colors = {0xFF000000};

        public void setColors(int[] colors) {
            this.colors = colors;
        }
    }

    public final State state = new State();
    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private boolean running;
    private float angle;

    public LoadingDrawable(Context context, View view) {
        this.view = view;
        this.size = ViewUtils.dpToPx(context, 40);
        paint.setStrokeWidth(ViewUtils.dpToPxFloat(context, 4));
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(state.backgroundColor);
        canvas.drawOval(bounds, paint);
        bounds.inset(paint.getStrokeWidth(), paint.getStrokeWidth());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(state.colors[state.colorIndex]);
        canvas.drawArc(bounds, angle, 270, false, paint);
        if (running) {
            angle = (angle + 10) % 360;
            view.postInvalidateDelayed(16);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
