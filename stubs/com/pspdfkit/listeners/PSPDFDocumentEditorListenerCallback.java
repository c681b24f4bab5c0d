// Stand-in for the PDF SDK's document editor callback (not in the first commit): told when the edited document has been written.
package com.pspdfkit.listeners;

import android.net.Uri;

public interface PSPDFDocumentEditorListenerCallback {
    void onFileWriteComplete(Uri fileUri);
}
