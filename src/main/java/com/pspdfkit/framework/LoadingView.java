/*
 * A full-size, centered view shown while a page loads. It inflates a layout holding a progress
 * bar, decides whether the bar shows and which drawable it spins, and fills the background from
 * the configured color. The constructor does all the setup, and onMeasure makes the view take the
 * whole size its parent offers.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.pspdfkit.R;
import com.pspdfkit.configuration.PSPDFConfiguration;

public final class LoadingView extends LinearLayout {

    private ProgressBar progressBar;

    public LoadingView(@NonNull Context context, @Nullable Integer progressDrawable, @ColorInt int backgroundColor, boolean invertColors, boolean toGrayscale) {
        super(context);
        setGravity(Gravity.CENTER);

        progressBar = (ProgressBar) inflate(getContext(), R.layout.pspdf__loading_view, this).findViewById(R.id.pspdf__loading_progress_bar);

        // A null drawable hides the bar. The default drawable keeps whatever the inflated layout
        // sets, and only a different resource id replaces the indeterminate drawable.
        if (progressDrawable == null) {
            progressBar.setVisibility(GONE);
        } else if (!progressDrawable.equals(PSPDFConfiguration.DEFAULT_LOADING_PROGRESS_DRAWABLE)) {
            progressBar.setIndeterminateDrawable(AppCompatResources.getDrawable(getContext(), progressDrawable));
        }

        Paint paint = new Paint();
        // XOR with 0xffffff flips the red, green and blue bytes and keeps alpha; for example,
        // opaque white 0xffffffff becomes opaque black 0xff000000.
        paint.setColor(invertColors ? (backgroundColor ^ 0xffffff) : backgroundColor);
        if (toGrayscale) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            paint.setColorFilter(filter);
        }
        setBackgroundColor(paint.getColor());
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is the size carried in each spec whatever its mode, so an AT_MOST spec
        // of 500 gives 500 rather than the wrapped content size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
