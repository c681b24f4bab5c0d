/*
 * Copies named assets out of the app package into the app's internal files directory on a
 * background thread, then notifies a download callback on the main thread. doInBackground handles
 * the names in turn, streaming each through a 4096-byte buffer into a file at the same relative
 * path. The shared outputFile field carries the fate of the last copy to onPostExecute, which
 * skips the callback when that copy failed.
 */
package org.drarelio.nou.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.drarelio.nou.utils.DownloadDocumentTask;

/**
 * Task extracting an asset from its APK into the internal storage.
 *
 * <p>
 * Callback is always informed with a null URI.
 */
public class ExtractAssetTask extends AsyncTask<String, Void, Uri> {

    private final Context ctx;
    private final DownloadDocumentTask.DownloadedFileCallback callback;
    private File outputFile;

    public ExtractAssetTask(Context ctx, DownloadDocumentTask.DownloadedFileCallback callback) {
        // Keeps the application context, so the task holds no reference to the short-lived context
        // the caller passed.
        this.ctx = ctx.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Uri doInBackground(String... params) {
        for (String name : params) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = ctx.getResources().getAssets().open(name);
                // A name with folders, such as "docs/a.pdf", maps to filesDir/docs/a.pdf, which is
                // why the parent directories are created next.
                outputFile = new File(ctx.getFilesDir(), name);
                outputFile.getParentFile().mkdirs();
                out = new BufferedOutputStream(new FileOutputStream(outputFile));
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
            } catch (IOException e) {
                Log.e("Extract asset task", "Failed to extract assets.", e);
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                    // Removes the partly written file, so a failed copy leaves no truncated file
                    // under that name.
                    outputFile.delete();
                }
                // With several names only the last one's outcome counts, since each pass
                // overwrites this field.
                outputFile = null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Uri aVoid) {
        if (callback != null && outputFile != null) {
            // Runs on the main thread after doInBackground, unless the last copy failed.
            callback.onFileDownloaded(aVoid);
        }
    }
}
