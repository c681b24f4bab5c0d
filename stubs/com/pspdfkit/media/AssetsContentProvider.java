// Stand-in for the PDF SDK's assets provider (not in the first commit): the base Uri under which media links name bundled files.
package com.pspdfkit.media;

import android.content.Context;
import android.net.Uri;

public final class AssetsContentProvider {
    /** content://(package).pspdf.assets; no media job plays a bundled file, so nothing serves it here. */
    public static Uri getAuthority(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".pspdf.assets");
    }
}
