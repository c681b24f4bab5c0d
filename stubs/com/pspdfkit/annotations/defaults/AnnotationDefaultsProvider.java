// Stand-in for the PDF SDK's base of annotation defaults providers (not in the first commit): what every provider answers.
package com.pspdfkit.annotations.defaults;

import androidx.annotation.NonNull;

import java.util.EnumSet;

public interface AnnotationDefaultsProvider {
    /** The properties that the inspector offers for the provider's annotation types. */
    @NonNull
    EnumSet<AnnotationProperty> getSupportedProperties();

    /** Whether new annotations take the defaults instead of the last values picked. */
    boolean forceDefaults();
}
