// Stand-in for the PDF SDK's thickness defaults provider (not in the first commit): the members its implementations and callers use.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsThicknessProvider extends AnnotationDefaultsProvider {
    float getDefaultThickness();

    float getMaxThickness();

    float getMinThickness();
}
