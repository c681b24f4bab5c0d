// Stand-in for the PDF SDK's page annotation handler (not in the first commit): the plain core reads no annotations, so no touch lands on one and there is nothing to draw.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;

public final class AnnotationHandler extends PageView.PageHandlerBase {
    public interface OnAnnotationTapListener {
        boolean onAnnotationTap(Annotation annotation, MotionEvent event, PointF pagePosition);
    }

    public interface OnAnnotationLongPressListener {
        boolean onAnnotationLongPress(Annotation annotation, MotionEvent event, PointF pagePosition);
    }

    /** Takes no gesture: there is no annotation to tap or press. */
    final GestureHandler gestureReceiver = new AbstractGestureHandler() {
    };

    AnnotationHandler(PageView pageView, PSPDFConfiguration configuration, PageLayout.PageState state, EventBus eventBus,
                      OnAnnotationTapListener tapListener, OnAnnotationLongPressListener longPressListener) {
        super(pageView, state);
    }

    void draw(Canvas canvas) {
    }

    void onAnnotationUpdated(Annotation annotation) {
        pageView.invalidate();
    }

    @Override
    public void release() {
    }
}
