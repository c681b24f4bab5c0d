// Stand-in for the PDF SDK's colour defaults provider (not in the first commit): the members its implementations and callers use.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsColorProvider extends AnnotationDefaultsProvider {
    int getDefaultColor();

    int[] getAvailableColors();
}
