// Stand-in for the PDF SDK's property inspector (not in the first commit): a vertical list of inspector views with decorations, telling the bottom sheet its heights.
package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcelable;
import android.widget.LinearLayout;

import com.pspdfkit.framework.HeightConstraints;

public class PropertyInspector extends LinearLayout implements HeightConstraints {
    /** Adds room around an inspector view and draws over the inspector. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, PropertyInspectorView view, PropertyInspector inspector) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDrawOver(Canvas canvas, PropertyInspector inspector) {
        }
    }

    public PropertyInspector(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The height its views take, as last measured. */
    @Override
    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    /** No taller than its views. */
    @Override
    public int getMaximumHeight() {
        return getMeasuredHeight();
    }

    public int getInspectorViewCount() {
        return getChildCount();
    }

    public PropertyInspectorView getInspectorView(int index) {
        return (PropertyInspectorView) getChildAt(index);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }
}
