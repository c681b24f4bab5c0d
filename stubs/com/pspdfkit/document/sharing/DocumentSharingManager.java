// Stand-in for the PDF SDK's sharing helper (not in the first commit): shares a text through the system's chooser.
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.content.Intent;

public final class DocumentSharingManager {
    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, null));
    }
}
