package org.drarelio.nou.materialprogress.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * An arc of three quarters of a circle in one colour and stroke width that turns around the
 * centre of its bounds while started.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    /**
     * One full turn takes this long, in milliseconds.
     */
    private static final long TURN_DURATION = 1000;
    /**
     * Degrees of arc drawn clockwise from mStartAngle; the other 90 stay open, and that gap is
     * what makes the turning visible.
     */
    private static final float SWEEP_ANGLE = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private final float mBorderWidth;
    /**
     * Runs the start angle through one full turn. The constructor makes it repeat forever at a
     * constant speed, so the jump from 360 back to 0 draws the same arc and cannot be seen.
     */
    private final ValueAnimator mRotation = ValueAnimator.ofFloat(0f, 360f);
    /**
     * Set only by the animator. draw uses the last value set, so after stop the arc stays drawn at
     * the angle it had reached.
     */
    private float mStartAngle;

    public CircularProgressDrawable(int color, float borderWidth) {
        mBorderWidth = borderWidth;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(borderWidth);
        mPaint.setColor(color);
        mRotation.setDuration(TURN_DURATION);
        mRotation.setInterpolator(new LinearInterpolator());
        mRotation.setRepeatCount(ValueAnimator.INFINITE);
        mRotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override public void draw(Canvas canvas) {
        canvas.drawArc(mArcBounds, mStartAngle, SWEEP_ANGLE, false, mPaint);
    }

    @Override protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The widest circle that fits, inset by half the stroke so the stroke stays inside.
        float radius = (Math.min(bounds.width(), bounds.height()) - mBorderWidth) / 2f;
        // For example, bounds of 100 by 60 with a 4 px stroke give a radius of 28, a square of 56
        // centred in the bounds, and a stroke that reaches 30 from the centre, which is the
        // half-height.
        mArcBounds.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
    }

    @Override public void start() {
        // The guard keeps a second start from restarting the turn at 0.
        if (!mRotation.isStarted()) {
            mRotation.start();
        }
    }

    @Override public void stop() {
        // cancel leaves mStartAngle where it was; the next start begins again at 0.
        mRotation.cancel();
    }

    @Override public boolean isRunning() {
        return mRotation.isRunning();
    }

    @Override public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override public int getOpacity() {
        // Always translucent, because an anti-aliased stroke leaves most of the bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
