/*
 * Draws one theme-provided list divider under the annotation preview at the top of a property
 * inspector. The constructor loads the drawable once, getItemOffsets reserves its height below
 * each preview view, and onDrawOver paints it in that space below the first inspector view. A null
 * divider turns both methods into plain pass-throughs to the base class.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.inspector.PropertyInspectorView;
import com.pspdfkit.ui.inspector.views.FreeTextAnnotationPreviewInspectorView;
import com.pspdfkit.ui.inspector.views.InkAnnotationPreviewInspectorView;
import com.pspdfkit.ui.inspector.views.ShapeAnnotationPreviewInspectorView;

public final class InspectorDividerDecoration extends PropertyInspector.ItemDecoration {
    private Drawable divider;

    public InspectorDividerDecoration(Context context) {
        // Reads android:listDivider from the context theme; the drawable may be null, which later
        // methods check.
        TypedArray a = context.obtainStyledAttributes(null, new int[]{ android.R.attr.listDivider });
        divider = a.getDrawable(0);
        // Releases the TypedArray after the drawable is taken out.
        a.recycle();
    }

    @Override
    public final void getItemOffsets(Rect outRect, PropertyInspectorView view, PropertyInspector inspector) {
        super.getItemOffsets(outRect, view, inspector);
        if (divider == null) {
            return;
        }

        // Force this to only be applied to the annotation creation previews.
        if (!isAnnotationPreview(view)) {
            return;
        }
        // Reserves the same height that onDrawOver paints, so the divider does not cover the next
        // view.
        outRect.bottom = divider.getIntrinsicHeight();
    }

    @Override
    public final void onDrawOver(Canvas c, PropertyInspector inspector) {
        if (divider == null) {
            super.onDrawOver(c, inspector);
            return;
        }
        // The divider spans the inspector's width minus its left and right padding.
        int left = inspector.getPaddingLeft();
        int right = inspector.getWidth() - inspector.getPaddingRight();

        // We only draw one divider.
        if (inspector.getInspectorViewCount() > 1) {
            // Get the first inspector view.
            PropertyInspectorView child = inspector.getInspectorView(0);
            if (!isAnnotationPreview(child)) {
                return;
            }
            // If the first view ends at 120 px and the divider is 2 px tall, it fills 120 to 122,
            // inside the space reserved by getItemOffsets.
            int top = child.getView().getBottom();
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private static boolean isAnnotationPreview(PropertyInspectorView view) {
        return (view instanceof ShapeAnnotationPreviewInspectorView) || (view instanceof InkAnnotationPreviewInspectorView) || (view instanceof FreeTextAnnotationPreviewInspectorView);
    }
}
