// Stand-in for the PDF SDK's annotation render configuration (not in the first commit): the getters its generated copy implements.
package com.pspdfkit.configuration.rendering;

import android.content.Context;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;

public abstract class AnnotationRenderConfiguration implements Parcelable {
    public abstract ArrayList<AnnotationType> getExcludedAnnotationTypes();

    public abstract int getLinkAnnotationBackgroundColor();

    public abstract int getLinkAnnotationBorderColor();

    public abstract int getLinkAnnotationHighlightBackgroundColor();

    public abstract int getLinkAnnotationHighlightBorderColor();

    /** Builds the default: no annotation type excluded, link colours from the library's palette. */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AnnotationRenderConfiguration build() {
            return new AutoParcel_AnnotationRenderConfiguration(new ArrayList<AnnotationType>(),
                    0, ContextCompat.getColor(context, R.color.pspdf__color),
                    ContextCompat.getColor(context, R.color.pspdf__color_highlight),
                    ContextCompat.getColor(context, R.color.pspdf__color_dark));
        }
    }
}
