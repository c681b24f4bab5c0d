// Stand-in for the PDF SDK's AnnotationCreationController (not in the first commit): the members its callers use.
package com.pspdfkit.ui.special_mode.controller;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.ui.PSPDFFragment;

import java.util.List;

/** The tool settings of annotation creation mode, which the inspector changes. */
public interface AnnotationCreationController {
    PSPDFFragment getFragment();

    int getColor();

    void setColor(int color);

    void setFillColor(int fillColor);

    /** The line width, or the text size of free text. */
    int getThickness();

    void setThickness(float thickness);

    void setBorderStyle(BorderStyle borderStyle);

    void setBorderDashArray(List<Integer> dashArray);

    Pair<LineEndType, LineEndType> getLineEnds();

    void setLineEnds(LineEndType lineEnd1, LineEndType lineEnd2);
}
