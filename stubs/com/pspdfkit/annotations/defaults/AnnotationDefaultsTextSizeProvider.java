// Stand-in for the PDF SDK's text size defaults provider (not in the first commit): the members its implementations and callers use.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsTextSizeProvider extends AnnotationDefaultsProvider {
    float getDefaultTextSize();

    float getMaxTextSize();

    float getMinTextSize();
}
