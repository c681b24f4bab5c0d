// Stand-in for the PDF SDK's annotation configuration helpers (not in the first commit).
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.configuration.annotations.AnnotationEditingConfiguration;
import com.pspdfkit.configuration.rendering.AnnotationRenderConfiguration;

public final class AnnotationUtils {
    /** The configuration's annotation render settings, or the defaults when it has none. */
    public static AnnotationRenderConfiguration getAnnotationConfiguration(Context context, PSPDFConfiguration configuration) {
        AnnotationRenderConfiguration renderConfiguration = configuration.getAnnotationRenderConfiguration();
        return renderConfiguration != null ? renderConfiguration : new AnnotationRenderConfiguration.Builder(context).build();
    }

    /** The configuration's annotation editing settings, or the defaults when it has none. */
    public static AnnotationEditingConfiguration getAnnotationEditingConfiguration(Context context, PSPDFConfiguration configuration) {
        AnnotationEditingConfiguration editingConfiguration = configuration.getAnnotationEditingConfiguration();
        return editingConfiguration != null ? editingConfiguration : new AnnotationEditingConfiguration.Builder(context).build();
    }
}
