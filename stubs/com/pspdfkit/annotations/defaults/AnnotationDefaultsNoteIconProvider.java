// Stand-in for the PDF SDK's note icon defaults provider (not in the first commit): the members its implementations and callers use.
package com.pspdfkit.annotations.defaults;

public interface AnnotationDefaultsNoteIconProvider extends AnnotationDefaultsProvider {
    String[] getAvailableIconNames();

    String getDefaultIconName();
}
