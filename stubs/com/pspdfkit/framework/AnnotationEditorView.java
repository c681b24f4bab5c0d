// Stand-in for the PDF SDK's annotation selection view (not in the first commit): the view that snap guides redraw; annotation editing is not licensed.
package com.pspdfkit.framework;

import android.content.Context;
import android.view.View;

public class AnnotationEditorView extends View {
    public AnnotationEditorView(Context context) {
        super(context);
    }
}
