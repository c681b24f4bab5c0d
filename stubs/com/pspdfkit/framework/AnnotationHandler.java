// Stand-in for the PDF SDK's page annotation handler (not in the first commit): paints the page's links over it and runs a tapped link's action.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.configuration.rendering.AnnotationRenderConfiguration;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class AnnotationHandler extends PageView.PageHandlerBase {
    public interface OnAnnotationTapListener {
        boolean onAnnotationTap(Annotation annotation, MotionEvent event, PointF pagePosition);
    }

    public interface OnAnnotationLongPressListener {
        boolean onAnnotationLongPress(Annotation annotation, MotionEvent event, PointF pagePosition);
    }

    private final List<LinkAnnotationPainter> painters = new ArrayList<>();
    private final AnnotationRenderConfiguration renderConfiguration;

    /**
     * A tap on a link goes to the tap listener first; when the listener leaves it, the link's
     * action runs. The tap is then left unused, so the page view skips its own page tap once.
     */
    final GestureHandler gestureReceiver;

    AnnotationHandler(PageView pageView, PSPDFConfiguration configuration, PageLayout.PageState state, EventBus eventBus,
                      OnAnnotationTapListener tapListener, OnAnnotationLongPressListener longPressListener) {
        super(pageView, state);
        renderConfiguration = AnnotationUtils.getAnnotationConfiguration(pageView.getContext(), configuration);
        for (Annotation link : state.document.getAnnotationProvider().getAnnotations(pageIndex, EnumSet.of(AnnotationType.LINK))) {
            painters.add(new LinkAnnotationPainter((LinkAnnotation) link));
        }
        gestureReceiver = new AbstractGestureHandler() {
            @Override
            public boolean shouldHandleTap(MotionEvent e) {
                return !painters.isEmpty();
            }

            @Override
            public boolean onSingleTap(MotionEvent e) {
                Matrix pdfToView = pageView.getPDFToPageViewTransformation();
                for (LinkAnnotationPainter painter : painters) {
                    painter.annotationRef.updateScreenRect(pdfToView);
                    if (painter.annotationRef.getScreenRect().contains(e.getX(), e.getY())) {
                        PointF pagePosition = new PointF(e.getX(), e.getY());
                        MatrixUtils.mapPoint(pagePosition, pdfToView);
                        boolean handled = tapListener.onAnnotationTap(painter.annotation, e, pagePosition);
                        if (!handled) {
                            painter.executeAction(eventBus);
                        }
                        return handled;
                    }
                }
                return false;
            }
        };
    }

    void draw(Canvas canvas) {
        Matrix pdfToView = pageView.getPDFToPageViewTransformation();
        for (LinkAnnotationPainter painter : painters) {
            painter.annotationRef.updateScreenRect(pdfToView);
            painter.draw(pageView.getContext(), renderConfiguration, canvas);
        }
    }

    void onAnnotationUpdated(Annotation annotation) {
        pageView.invalidate();
    }

    @Override
    public void release() {
    }
}
