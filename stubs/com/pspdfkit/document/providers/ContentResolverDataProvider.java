// Stand-in for the PDF SDK's content provider data provider (not in the first commit).
package com.pspdfkit.document.providers;

import android.net.Uri;

import com.pspdfkit.framework.GlobalState;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ContentResolverDataProvider extends InputStreamDataProvider {
    private final Uri uri;

    public ContentResolverDataProvider(Uri uri) {
        this.uri = uri;
    }

    @Override
    InputStream open() throws FileNotFoundException {
        return GlobalState.getAppContext().getContentResolver().openInputStream(uri);
    }

    @Override
    public String getTitle() {
        return uri.getLastPathSegment();
    }
}
