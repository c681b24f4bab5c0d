package org.drarelio.nou.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This task downloads document and reports progress in the dialog while it does it. After fetching document, the
 * DownloadedFileCallback.onFileDownloaded(Uri) will be called.
 */
public class DownloadDocumentTask extends AsyncTask<Uri, Integer, Uri> {

    private static final String LOG_TAG = "PSPDFCatalog.Download";

    /**
     * Dialog to display progress.
     */
    private ProgressDialog dialog;

    /**
     * Callback when file is downloaded.
     */
    private final DownloadedFileCallback callback;

    /**
     * Used to build the progress dialog in onPreExecute.
     */
    private final Context ctx;

    /**
     * Creates task for fetching document from external resource.
     *
     * @param callback Callback containing downloaded file
     */
    public DownloadDocumentTask(Context c, DownloadedFileCallback callback) {
        this.ctx = c;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Created on the main thread before doInBackground starts. The max of 100 matches the
        // percentages published below.
        dialog = new ProgressDialog(ctx);
        dialog.setTitle("Downloading");
        dialog.setMessage("Downloading resource....");
        dialog.setIndeterminate(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.show();
    }

    @Override
    protected Uri doInBackground(Uri... params) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            // Only the first URI is downloaded; any further ones are ignored.
            URL url = new URL(params[0].toString());
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();
            // download the file
            input = connection.getInputStream();
            // Every download writes to this same fixed path and overwrites the previous file.
            output = new FileOutputStream(new File(ctx.getCacheDir(), "resource.pdf"));

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // stop when the task is cancelled
                if (isCancelled()) {
                    // A cancelled task never reaches the callback, because AsyncTask calls
                    // onCancelled instead of onPostExecute.
                    input.close();
                    return null;
                }

                total += count;
                // publishing the progress....
                if (fileLength > 0) {// only if total length is known
                    // total is a long, so total * 100 cannot overflow for large files. Example:
                    // 512 of 2048 bytes gives 25.
                    publishProgress((int) (total * 100 / fileLength));
                }

                output.write(data, 0, count);
            }
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
        return Uri.fromFile(new File(ctx.getCacheDir(), "resource.pdf"));
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // values[0] is the 0–100 percentage published in doInBackground.
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);

        dialog.dismiss();

        // Runs on the main thread. The callback is used without a null check, so it must be
        // non-null.
        callback.onFileDownloaded(uri);
    }

    /**
     * Interface definition for a callback to be invoked when the document has been fetched.
     */
    public interface DownloadedFileCallback {

        /**
         * Called when the document has been downloaded and stored.
         *
         * @param uri URI to downloaded file.
         */
        void onFileDownloaded(Uri uri);
    }
}
