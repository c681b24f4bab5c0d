// Stand-in for the PDF SDK's native rendering options (not in the first commit): the stand-in core uses the paper colour and the grey and inverted modes.
package com.pspdfkit.framework.jni;

import java.util.ArrayList;

public final class NativePageRenderingConfig {
    final int backgroundColor;
    final boolean grayscale;
    final boolean invertColors;

    /**
     * The renderers hand the page's grey and inverted modes on in their requests' form field and
     * annotation flags; the two flags that they always leave false are not read.
     */
    public NativePageRenderingConfig(int backgroundColor, boolean drawPageContent, ArrayList<Integer> annotationIds,
                                     ArrayList<NativeAnnotationType> annotationTypes, boolean grayscale,
                                     boolean invertColors, boolean reserved, boolean useCache, byte priority,
                                     boolean antiAlias, boolean transparentBackground, boolean reserved2) {
        this.backgroundColor = backgroundColor;
        this.grayscale = grayscale;
        this.invertColors = invertColors;
    }
}
