/*
 * Turns a list of document sources into a DocumentSource2, rewriting file-based sources into forms
 * that can be opened. Asset URIs become asset providers, URIs with no resolvable path become
 * content-resolver providers, and other URIs become plain file URIs. The work runs lazily inside a
 * Single, once per subscription, and the output keeps the input order.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.PSPDFKit;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.providers.AssetDataProvider;
import com.pspdfkit.document.providers.ContentResolverDataProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;

public final class DocumentSourceResolver {
    public static Single<DocumentSource2> resolveSources(final Context context, final List<DocumentSource> sources) {
        // Only the application context is captured by the deferred callable, not the context
        // passed in.
        final Context applicationContext = context.getApplicationContext();
        return Single.fromCallable(new Callable<DocumentSource2>() {
            @Override public DocumentSource2 call() throws Exception {
                ArrayList<DocumentSource> resolvedSources = new ArrayList<>(sources.size());
                for (int i = 0; i < sources.size(); i++) {
                    final DocumentSource legacySource = sources.get(i);
                    if (!legacySource.isFileSource()) {
                        resolvedSources.add(legacySource);
                        continue;
                    }

                    final Uri uri = legacySource.getFileUri();
                    assert uri != null;

                    // Throwing here fails the whole Single with this IOException, so no partial
                    // list is returned.
                    if (!PSPDFKit.isOpenableUri(applicationContext, uri)) {
                        throw new IOException("Uri " + uri.toString() + " is not local file or " +
                                "content provider. Only local files are supported as documents at this moment.");
                    }

                    if (uri.toString().startsWith("file:///android_asset/")) {
                        resolvedSources.add(new DocumentSource(new AssetDataProvider(uri.toString().substring(22)),
                                legacySource.getPassword(), legacySource.getContentSignature()));
                        continue;
                    }

                    // A null path from resolvePath leads to the content-resolver fallback below.
                    // Every rebuilt source keeps the original password and content signature.
                    final String path = FileNameSanitizer.resolvePath(applicationContext, uri);

                    // If we don't know the path, we will fall back to a content resolver data provider.
                    if (path == null) {
                        resolvedSources.add(new DocumentSource(
                                new ContentResolverDataProvider(uri),
                                legacySource.getPassword(), legacySource.getContentSignature()));
                        continue;
                    }

                    // The path already matches the URI, so the original source is kept.
                    if (path.equals(uri.getPath())) {
                        DocumentSource resolvedSource = legacySource;
                        resolvedSources.add(resolvedSource);
                        continue;
                    }

                    // At this point the resolved path differs from the URI's own path, so a new
                    // file URI is built from it.
                    final File file = new File(path);
                    resolvedSources.add(new DocumentSource(
                            Uri.fromFile(file),
                            legacySource.getPassword(), legacySource.getContentSignature()));

                }
                return DocumentSource2.fromSources(resolvedSources);
            }
        });
    }
}
