// Stand-in for the PDF SDK's FreeText annotation preview of the inspector (not in the first commit): its callers only tell it apart from other inspector views.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;

public class FreeTextAnnotationPreviewInspectorView extends PickerInspectorView {
    public FreeTextAnnotationPreviewInspectorView(Context context) {
        super(context, null);
    }
}
