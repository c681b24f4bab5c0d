// Stand-in for the PDF SDK's annotation property helper (not in the first commit): changes an annotation's inspector properties and tells whether they changed.
package com.pspdfkit.framework;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.annotations.LineAnnotation;
import com.pspdfkit.annotations.PolylineAnnotation;

public final class AnnotationPropertyHelper {
    /** Sets the colour; free text takes it as its text colour. */
    public static void setColor(Annotation annotation, int color) {
        if (annotation instanceof FreeTextAnnotation) {
            ((FreeTextAnnotation) annotation).setTextColor(color);
        } else {
            annotation.setColor(color);
        }
    }

    public static void setFillColor(Annotation annotation, int fillColor) {
        annotation.setFillColor(fillColor);
    }

    /** Sets the line width; false when it already had it. */
    public static boolean setLineWidth(Annotation annotation, int thickness) {
        if (annotation.getLineWidth() == thickness) {
            return false;
        }
        annotation.setLineWidth(thickness);
        return true;
    }

    /** Sets a free text annotation's text size; false for other annotations or an unchanged size. */
    public static boolean setTextSize(Annotation annotation, int textSize) {
        if (!(annotation instanceof FreeTextAnnotation) || ((FreeTextAnnotation) annotation).getTextSize() == textSize) {
            return false;
        }
        ((FreeTextAnnotation) annotation).setTextSize(textSize);
        return true;
    }

    /** The line ends of lines and polylines, null for annotations without them. */
    public static Pair<LineEndType, LineEndType> getLineEnds(Annotation annotation) {
        if (annotation instanceof LineAnnotation) {
            return ((LineAnnotation) annotation).getLineEnds();
        }
        if (annotation instanceof PolylineAnnotation) {
            return ((PolylineAnnotation) annotation).getLineEnds();
        }
        return null;
    }

    /** Sets the line ends of a line or polyline; false when it has none or they are unchanged. */
    public static boolean setLineEnds(Annotation annotation, LineEndType lineEnd1, LineEndType lineEnd2) {
        Pair<LineEndType, LineEndType> current = getLineEnds(annotation);
        if (current == null || (current.first == lineEnd1 && current.second == lineEnd2)) {
            return false;
        }
        if (annotation instanceof LineAnnotation) {
            ((LineAnnotation) annotation).setLineEnds(lineEnd1, lineEnd2);
        } else {
            ((PolylineAnnotation) annotation).setLineEnds(lineEnd1, lineEnd2);
        }
        return true;
    }
}
