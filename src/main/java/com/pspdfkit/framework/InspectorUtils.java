package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.R;
import com.pspdfkit.ui.PSPDFFragment;

/**
 * A helper class providing common functions used by the different inspector controllers.
 */
public final class InspectorUtils {

    /** Obtains the style of the property inspector theme. */
    public static TypedArray obtainPropertyInspectorStyle(@NonNull Context context) {
        // Attributes come from the theme's pspdf__propertyInspectorStyle, falling back to the
        // library default style; the caller must recycle the returned TypedArray.
        return context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__PropertyInspector,
                R.attr.pspdf__propertyInspectorStyle, R.style.pspdf__PropertyInspector);
    }

    /**
     * Computes the page-to-view transformation of the fragment's current page, scaled down by its zoom scale.
     *
     * @param documentView The {@link PSPDFFragment} from which to retrieve the transformation matrix.
     * @param reuseMatrix An optional matrix to re-use.
     */
    public static Matrix computePageToViewMatrix(@NonNull PSPDFFragment documentView, @Nullable Matrix reuseMatrix) {
        // Allocates a matrix only when none is given; a supplied matrix is overwritten and
        // returned.
        if (reuseMatrix == null) {
            reuseMatrix = new Matrix();
        }

        final int pageIndex = documentView.getPage();
        // Inverting the zoom scale cancels zoom, for example zoom 2 gives a 0.5 post-scale.
        final float renderScale = 1f / documentView.getZoomScale(pageIndex);
        documentView.getPageToViewTransformation(pageIndex, reuseMatrix);
        // Post-scaling applies after the page-to-view transform, so the zoom is removed in view
        // space.
        reuseMatrix.postScale(renderScale, renderScale);
        return reuseMatrix;
    }
}
