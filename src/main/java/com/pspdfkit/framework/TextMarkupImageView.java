/*
 * Shows a text-markup annotation through the bitmap rendering in AnnotationImageView. For
 * highlights, it draws the view in a layer whose paint uses MULTIPLY blending over a set
 * background color.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.TextMarkupAnnotation;

public final class TextMarkupImageView extends AnnotationImageView {

    public TextMarkupImageView(Context context, TextMarkupAnnotation annotation) {
        super(context);
        setAnnotation(annotation);
    }

    @Override // com.pspdfkit.framework.AnnotationView, com.pspdfkit.framework.AnnotationImageView
    public final void setAnnotation(Annotation annotation) {
        // Same equality guard as the parent, so the layer setup runs only when the annotation
        // actually changes.
        if (getAnnotation() == null || !getAnnotation().equals(annotation)) {
            super.setAnnotation(annotation);
            if (annotation.getType() == AnnotationType.HIGHLIGHT) {
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                setBackgroundColor(-1);
                setLayerType(2, paint);
            }
        }
    }
}
