/*
 * Builds a JSON description of the device, locale and host app, and runs two HTTP requests over
 * connections from ApiClient: a POST of raw bytes to the ping path and a GET of the version path.
 * Each request is an Action0 that is run through an RxJava Scheduler.Worker. Its call() does
 * blocking network I/O, wraps the status code and body text in an HttpResult, and hands the body
 * as UTF-8 bytes to the NativeResponseCallback. Exceptions raised while requesting reach the
 * callback as null data, code 0, the error flag set and the exception text, and after that the
 * worker is unsubscribed.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pspdfkit.framework.jni.NativeResponseCallback;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Scheduler;
import rx.functions.Action0;

public final class ClientInfo {

    /**
     * Returns the compact JSON string, or null if any put throws JSONException; if the package
     * manager can't find this app's own package, the two app version keys are left out and the
     * rest is still returned.
     */
    public static String getClientInfoJson(final Context context) {
        try {
            JSONObject json = new JSONObject();
            int productId = 2;
            json.put("product_id", productId);
        
            // Release name and API level joined by a slash, in that order.
            String systemVersion = Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
            json.put("system_version", systemVersion);

            // Manufacturer, model and device name, slash-separated, so the receiver can split them
            // apart again.
            String deviceModel = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.DEVICE;
            json.put("device_model", deviceModel);

            // Locale.toString yields the language_COUNTRY form, such as "en_US".
            String locale = Locale.getDefault().toString();
            json.put("preferred_locale", locale);

            json.put("bundle_id", context.getPackageName());
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                json.put("app_version", packageInfo.versionName);
                // Despite the key name, this is the integer versionCode as text, not a shortened
                // versionName.
                json.put("app_version_short", String.valueOf(packageInfo.versionCode));
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            // PSPDFKit version.
            json.put("pspdf_version", "2.8.1");
            json.put("pspdf_date", "2016-12-13T13:58:39Z");
        
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Pairs a status code with the response text so the callback code below reads both from one
     * object.
     */
    static final class HttpResult {
        int responseCode;
        String body;
        public HttpResult(int responseCode, String body) {
            this.responseCode = responseCode;
            this.body = body;
        }

    }

    /**
     * Posts the given data to the ping endpoint and reports the response to the callback.
     */
    public static final class PingRequest implements Action0 {
        /**
         * Request body to send.
         */
        final byte[] data;

        /**
         * Callback receiving the response, may be null.
         */
        final NativeResponseCallback callback;

        /**
         * Worker that is unsubscribed once the request finished.
         */
        final Scheduler.Worker worker;

        public PingRequest(byte[] data, NativeResponseCallback callback, Scheduler.Worker worker) {
            this.data = data;
            this.callback = callback;
            this.worker = worker;
        }

        /**
         * Blocks on the network, so it has to run on a worker thread.
         */
        @Override
        public final void call() {
            ClientInfo.HttpResult httpResult;
            try {
                byte[] data = this.data;
                if (data == null) {
                    httpResult = null;
                }
                else {
                    // Actually create and initiate the request.
                    HttpURLConnection urlConnection = ApiClient.openConnection("/api/v1/ping");
                    // doOutput must be true before getOutputStream can be used to send the body.
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
                    urlConnection.connect();
                    // The stream is buffered, so the flush below is what pushes all bytes out
                    // before the response is read.
                    OutputStream outputStream = new BufferedOutputStream(urlConnection.getOutputStream());
                    outputStream.write(data);
                    outputStream.flush();

                    // getResponseCode waits for the server's reply, and it is read before the
                    // body.
                    int httpCode = urlConnection.getResponseCode();
                    String responseText = ApiClient.readResponse(urlConnection);
                    // Disconnect comes only after readResponse has consumed the body.
                    urlConnection.disconnect();
                    httpResult = new ClientInfo.HttpResult(httpCode, responseText);
                }
                // The callback is optional; without it the request still runs and the result is
                // dropped.
                if (this.callback != null) {
                    this.callback.didReceiveResponse(
                        httpResult.body.getBytes("UTF-8"),
                        httpResult.responseCode,
                        false,
                        null
                    );
                }
            }
            catch (Exception exception) {
                if (this.callback != null) {
                    // The response code is reported as 0 here because no HTTP status is available
                    // in this path.
                    this.callback.didReceiveResponse(null, 0, true, exception.toString());
                }
            }
            // This sits after the try/catch, so it runs after both the success and the
            // reported-failure paths.
            this.worker.unsubscribe();
        }
    }

    /**
     * Requests the product version endpoint and reports the response to the callback.
     */
    public static final class VersionRequest implements Action0 {
        /**
         * Callback receiving the response, may be null.
         */
        final NativeResponseCallback callback;

        /**
         * Worker that is unsubscribed once the request finished.
         */
        final Scheduler.Worker worker;

        public VersionRequest(NativeResponseCallback callback, Scheduler.Worker worker) {
            this.callback = callback;
            this.worker = worker;
        }

        @Override
        public final void call() {
            try {
                String urlPath = "/api/v1/products/pspdfkit-android/version";
                // Actually create and initiate the request.
                HttpURLConnection urlConnection = ApiClient.openConnection(urlPath);
                // GET sends no body, so output stays disabled and nothing is written before
                // connect.
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                int httpCode = urlConnection.getResponseCode();
                String responseText = ApiClient.readResponse(urlConnection);
                urlConnection.disconnect();

                ClientInfo.HttpResult httpResult = new ClientInfo.HttpResult(httpCode, responseText);
                if (this.callback != null) {
                    // Same callback contract as the ping request: body bytes in UTF-8, the HTTP
                    // code, no error flag and no message.
                    this.callback.didReceiveResponse(httpResult.body.getBytes("UTF-8"), httpResult.responseCode, false, null);
                }
            }
            catch (Exception exception) {
                if (this.callback != null) {
                    this.callback.didReceiveResponse(null, 0, true, exception.toString());
                }
            }
            // Unsubscribes the worker once the callback has been told the outcome, whether it
            // succeeded or failed.
            this.worker.unsubscribe();
        }
    }
}
