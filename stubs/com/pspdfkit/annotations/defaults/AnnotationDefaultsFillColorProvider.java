// Stand-in for the PDF SDK's fill colour defaults provider (not in the first commit): the members its implementations and callers use.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsFillColorProvider extends AnnotationDefaultsProvider {
    int getDefaultFillColor();

    int[] getAvailableFillColors();
}
