// Stand-in for the PDF SDK's annotation painter (not in the first commit): what a page paints over an annotation and does when it is tapped, as its subclass overrides it.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.rendering.AnnotationRenderConfiguration;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.utils.PageRect;

public abstract class AnnotationPainter {
    protected final Annotation annotation;
    /** The annotation's box on the page and where the page view shows it. */
    protected final PageRect annotationRef;

    public AnnotationPainter(Annotation annotation) {
        this.annotation = annotation;
        this.annotationRef = new PageRect(annotation.getBoundingBox());
    }

    /** The painter paints nothing of its own; subclasses paint over the page. */
    public void draw(Context context, AnnotationRenderConfiguration renderConfiguration, Canvas canvas) {
    }

    /** Runs what a tap on the annotation does; true when the tap is used up. */
    public abstract boolean executeAction(EventBus eventBus);

    public abstract boolean highlight();

    public abstract boolean unhighlight();

    /** Ends a highlight; true when there was one. */
    public abstract boolean resetHighlight();
}
