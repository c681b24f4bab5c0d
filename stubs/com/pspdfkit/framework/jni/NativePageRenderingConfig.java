// Stand-in for the PDF SDK's native rendering options (not in the first commit): the stand-in core uses the paper colour.
package com.pspdfkit.framework.jni;

import java.util.ArrayList;

public final class NativePageRenderingConfig {
    final int backgroundColor;

    public NativePageRenderingConfig(int backgroundColor, boolean drawPageContent, ArrayList<Integer> annotationIds,
                                     ArrayList<NativeAnnotationType> annotationTypes, boolean renderFormFields,
                                     boolean renderAnnotations, boolean invertColors, boolean useCache, byte priority,
                                     boolean antiAlias, boolean transparentBackground, boolean grayscale) {
        this.backgroundColor = backgroundColor;
    }
}
