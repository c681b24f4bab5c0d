// Stand-in for the PDF SDK's inspector preview defaults provider (not in the first commit): the member its implementations give.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsPreviewProvider extends AnnotationDefaultsProvider {
    boolean isPreviewEnabled();
}
