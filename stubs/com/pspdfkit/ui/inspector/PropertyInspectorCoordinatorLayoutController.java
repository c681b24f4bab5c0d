// Stand-in for the PDF SDK's inspector coordinator (not in the first commit): shows and hides one inspector at a time.
package com.pspdfkit.ui.inspector;

import androidx.annotation.NonNull;

public interface PropertyInspectorCoordinatorLayoutController {
    interface PropertyInspectorLifecycleListener {
        void onPreparePropertyInspector(@NonNull PropertyInspector propertyInspector);

        void onDisplayPropertyInspector(@NonNull PropertyInspector propertyInspector);

        void onRemovePropertyInspector(@NonNull PropertyInspector propertyInspector);
    }

    void registerPropertyInspectorLifecycleListener(@NonNull PropertyInspectorLifecycleListener listener);

    boolean isInspectorVisible(@NonNull PropertyInspector propertyInspector);

    void showInspector(@NonNull PropertyInspector propertyInspector, boolean animated);

    void hideInspector(boolean animated);
}
