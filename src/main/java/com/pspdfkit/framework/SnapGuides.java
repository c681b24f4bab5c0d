package com.pspdfkit.framework;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pspdfkit.configuration.annotations.AnnotationEditingConfiguration;

/**
 * Holds the dashed paint for alignment guides, built from the editing configuration, plus helpers
 * that snap a rectangle being resized to a guide rectangle. snapToGuide only rewrites the delta
 * part of a RectPair and leaves the base untouched. getSnapMode maps a handle position to a
 * SnapMode constant. clearGuides drops the active handle and the path, then invalidates the parent
 * editor view so it redraws without guides.
 */
public final class SnapGuides {
    final Rect tmpBounds = new Rect();
    final float snapAllowance;
    final float lineIncrease;
    final Paint guidePaint;
    final AnnotationEditorView view;
    Path guidePath;
    RectPair bounds;
    int lastSnapX = 0;
    int lastSnapY = 0;
    HandlePosition activeHandle;

    public SnapGuides(AnnotationEditorView parent, AnnotationEditingConfiguration configuration) {
        this.view = parent;
        this.bounds = new RectPair();
        this.snapAllowance = configuration.getGuideSnapAllowance();
        this.lineIncrease = configuration.getGuideLineIncrease();
        this.guidePaint = new Paint();
        this.guidePaint.setColor(configuration.getGuideLineColor());
        this.guidePaint.setStyle(Paint.Style.STROKE);
        this.guidePaint.setStrokeWidth(configuration.getGuideLineWidth());
        // The dash pattern comes from the configured intervals with phase 0.
        this.guidePaint.setPathEffect(new DashPathEffect(configuration.getGuideLineIntervals(), 0f));
    }

    public final void clearGuides() {
        activeHandle = null;
        guidePath = null;
        view.invalidate();
    }

    /**
     * Returns whether any edge was moved. The base stays fixed, and each adjusted delta is set so
     * that base plus delta lands exactly on the guide edge.
     */
    static boolean snapToGuide(HandlePosition handlePosition, RectPair bounds, RectF guideRect) {
        RectF pane = bounds.base;
        RectF currentDelta = bounds.delta;
        boolean responsed = false;
        switch (handlePosition) {
            case BOTTOM_CENTER:
            case TOP_CENTER:
            case CENTER_RIGHT:
            case CENTER_LEFT:
                // For edge handles, each edge that is past the matching guide edge, in the
                // direction tested, is pulled back onto it. For example, base.left 10 with
                // delta.left -15 gives left -5; against guide.left 0, delta.left becomes -10 and
                // left becomes 0.
                if (bounds.getTop() > guideRect.top) {
                    responsed = true;
                    currentDelta.top = guideRect.top - pane.top;
                }
                if (bounds.getBottom() < guideRect.bottom) {
                    responsed = true;
                    currentDelta.bottom = guideRect.bottom - pane.bottom;
                }
                if (bounds.getLeft() < guideRect.left) {
                    responsed = true;
                    currentDelta.left = guideRect.left - pane.left;
                }
                if (bounds.getRight() > guideRect.right) {
                    currentDelta.right = guideRect.right - pane.right;
                    return true;
                }
                return responsed;
            case BOTTOM_LEFT:
                // For corner handles, the moved corner slides along the diagonal to the opposite
                // corner until it meets the guide line, here the line at guideRect.bottom. Both of
                // its deltas follow the intersection point, and the opposite corner's deltas are
                // not touched.
                if (bounds.getBottom() < guideRect.bottom) {
                    PointF intersect = GeometryUtils.lineIntersection(bounds.getRight(), bounds.getTop(), bounds.getLeft(), bounds.getBottom(), guideRect.left, guideRect.bottom, guideRect.right, guideRect.bottom);
                    currentDelta.bottom = intersect.y - pane.bottom;
                    currentDelta.left = intersect.x - pane.left;
                    responsed = true;
                }
                return responsed;
            case BOTTOM_RIGHT:
                if (bounds.getBottom() < guideRect.bottom) {
                    PointF intersect = GeometryUtils.lineIntersection(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom(), guideRect.left, guideRect.bottom, guideRect.right, guideRect.bottom);
                    currentDelta.bottom = intersect.y - pane.bottom;
                    currentDelta.right = intersect.x - pane.right;
                    responsed = true;
                }
                return responsed;
            case TOP_LEFT:
                if (bounds.getTop() > guideRect.top) {
                    PointF intersect = GeometryUtils.lineIntersection(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom(), guideRect.left, guideRect.top, guideRect.right, guideRect.top);
                    currentDelta.top = intersect.y - pane.top;
                    currentDelta.left = intersect.x - pane.left;
                    responsed = true;
                }
                return responsed;
            case TOP_RIGHT:
                if (bounds.getTop() > guideRect.top) {
                    PointF intersect = GeometryUtils.lineIntersection(bounds.getRight(), bounds.getTop(), bounds.getLeft(), bounds.getBottom(), guideRect.left, guideRect.top, guideRect.right, guideRect.top);
                    currentDelta.top = intersect.y - pane.top;
                    currentDelta.right = intersect.x - pane.right;
                    responsed = true;
                }
                return responsed;
            default:
                return false;
        }
    }

    /**
     * Corners on the same diagonal share a mode: TOP_LEFT with BOTTOM_RIGHT, and TOP_RIGHT with
     * BOTTOM_LEFT. A null handle gives NONE.
     */
    static int getSnapMode(HandlePosition hinge) {
        if (hinge == null) {
            return SnapMode.NONE;
        }
        switch (hinge) {
            case TOP_LEFT:
            case BOTTOM_RIGHT:
                return SnapMode.DIAGONAL_TOP_LEFT;
            case TOP_CENTER:
                return SnapMode.CENTER_VERTICAL;
            case TOP_RIGHT:
            case BOTTOM_LEFT:
                return SnapMode.DIAGONAL_TOP_RIGHT;
            case BOTTOM_CENTER:
                return SnapMode.CENTER_VERTICAL;
            case CENTER_RIGHT:
            case CENTER_LEFT:
                return SnapMode.CENTER_HORIZONTAL;
            default:
                return SnapMode.NONE;
        }
    }

    /**
     * SnapMode is an int-constant enumeration.
     */
    final static class SnapMode {
        public static final int NONE = 1;
        public static final int CENTER_HORIZONTAL = 2;
        public static final int CENTER_VERTICAL = 3;
        public static final int DIAGONAL_TOP_LEFT = 4;
        public static final int DIAGONAL_TOP_RIGHT = 5;
        private static final int[] VALUES = new int[]{1, 2, 3, 4, 5};

        /**
         * Returns a copy, so callers cannot change the shared VALUES array.
         */
        public static int[] values() {
            return (int[]) VALUES.clone();
        }

        protected SnapMode() {
        }
    }
}
