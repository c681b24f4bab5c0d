// Stand-in for the PDF SDK's line end row of the inspector (not in the first commit): one choice per line end type.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;

import com.pspdfkit.annotations.LineEndType;

import java.util.List;

public class LineEndTypePickerInspectorView extends PickerInspectorView {
    public interface LineEndTypePickerListener {
        void onLineEndTypePicked(LineEndTypePickerInspectorView view, LineEndType lineEndType);
    }

    public LineEndTypePickerInspectorView(Context context, String title, List<LineEndType> lineEndTypes,
                                          LineEndType currentType, boolean start, final LineEndTypePickerListener listener) {
        super(context, title);
        for (final LineEndType type : lineEndTypes) {
            addChoice(textChoice(type.name()), type == currentType, new Runnable() {
                @Override
                public void run() {
                    listener.onLineEndTypePicked(LineEndTypePickerInspectorView.this, type);
                }
            });
        }
    }
}
