// Stand-in for the PDF SDK's asset data provider (not in the first commit): a document among the app's assets.
package com.pspdfkit.document.providers;

import com.pspdfkit.framework.GlobalState;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDataProvider extends InputStreamDataProvider {
    private final String assetPath;

    public AssetDataProvider(String assetPath) {
        this.assetPath = assetPath;
    }

    @Override
    InputStream open() throws IOException {
        return GlobalState.getAppContext().getAssets().open(assetPath);
    }

    @Override
    public String getTitle() {
        return assetPath;
    }
}
