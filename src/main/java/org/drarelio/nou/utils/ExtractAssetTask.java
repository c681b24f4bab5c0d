package org.drarelio.nou.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Task extracting an asset from its APK into the internal storage.
 */
public class ExtractAssetTask extends AsyncTask<String, Void, Void> {
    private static final String LOG_TAG = "PSPDFCatalog";

    /**
     * Name of the preference which stores the last used app version.
     */
    private static final String PREFS_NAME = "PSPDFCatalog.ExtractAssetTask";

    /**
     * Name of the entry in shared preferences which holds the last used app version.
     */
    private static final String PREF_LAST_USED_VERSION = "PSPDFCatalog.LAST_USED_VERSION";

    /**
     * Accepts names ending in lowercase ".pdf" with at least one character before it. "a.pdf"
     * passes; ".pdf" and "A.PDF" do not.
     */
    private static final FilenameFilter PDF_FILTER = new FilenameFilter() {
        @Override
        public boolean accept(final File dir, final String name) {
            return name.length() > 4 && ".pdf".equals(name.substring(name.length() - 4));
        }
    };

    private final Context ctx;
    /**
     * Holds the last file extracted. It is null when the last copy failed, and onPostExecute then skips the callback.
     */
    private File outputFile;

    /**
     * Callback when document has been re-created in internal storage.
     */
    private final OnDocumentExtractedCallback callback;

    /**
     * Private, so tasks are only started through extract(), which skips the copy when the file
     * already exists.
     */
    private ExtractAssetTask(Context ctx, OnDocumentExtractedCallback callback) {
        this.ctx = ctx.getApplicationContext();
        this.callback = callback;
    }

    /**
     * Removes old assets (PDFs) from internal storage if we updated.
     */
    private static void cleanUpOldAssets(Context context) {
        // if we come from an old version of PSPDFCatalog, delete all older test
        // files.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Reads -1 when nothing has been stored yet, so a first run also deletes existing PDFs.
        int lastUsedVersion = prefs.getInt(PREF_LAST_USED_VERSION, -1);
        // Only top-level PDFs in the files directory are removed, since listFiles does not
        // recurse.
        if (lastUsedVersion < 25) {
            File assetDir = context.getFilesDir();
            if (assetDir.exists()) {
                File[] pdfFiles = assetDir.listFiles(PDF_FILTER);
                for (File file : pdfFiles) {
                    file.delete();
                }
            }
        }

        // Written on every call, so the deletion runs once until the stored value drops below 25
        // again. apply() persists asynchronously.
        prefs.edit().putInt(PREF_LAST_USED_VERSION, 25).apply();
    }

    /**
     * Re-creates asset in internal storage and calls {@link org.drarelio.nou.utils.ExtractAssetTask.OnDocumentExtractedCallback}.
     *
     * <p>If the document already exists, it will not be copied, instead the {@link org.drarelio.nou.utils.ExtractAssetTask.OnDocumentExtractedCallback}
     * will be called.
     *
     * @param assetName Name of the asset.
     * @param context   Context to resolve asset and internal files dir.
     * @param callback  Called once the document has been re-created and is ready.
     */
    public static void extract(String assetName, Context context, OnDocumentExtractedCallback callback) {
        // clean up assets left over from an older version
        cleanUpOldAssets(context);

        // if the file already exists, we don't need to copy it again
        File oldFile = new File(context.getFilesDir(), assetName);
        // Existence alone decides reuse. Here the callback runs synchronously on the caller's
        // thread; after extraction it runs on the main thread.
        if (oldFile.exists()) {
            callback.onDocumentExtracted(oldFile);
        } else {
            new ExtractAssetTask(context, callback).execute(assetName);
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        for (String name : params) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = ctx.getResources().getAssets().open(name);
                outputFile = new File(ctx.getFilesDir(), name);
                // Creates intermediate directories so asset names containing subfolders can be
                // written.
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
                Log.e(LOG_TAG, "Failed to extract assets.", e);
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                    outputFile.delete();
                }
                outputFile = null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (callback != null && outputFile != null) {
            // Skipped when the copy failed, since outputFile is then null.
            callback.onDocumentExtracted(outputFile);
        }
    }

    /**
     * Interface definition for a callback to be invoked when the document has been fetched and the local file has been
     * created.
     */
    public interface OnDocumentExtractedCallback {

        /**
         * Called when the document has been fetched and re-created in local storage.
         *
         * @param file Points to the extracted file.
         */
        void onDocumentExtracted(final File file);
    }
}
