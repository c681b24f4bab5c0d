// Stand-in for the PDF SDK's property inspector item (not in the first commit): a view shown in the inspector.
package com.pspdfkit.ui.inspector;

import android.view.View;

public interface PropertyInspectorView {
    View getView();

    void setId(int id);
}
