// Stand-in for the PDF SDK's web service client (not in the first commit): connections to the server named by the sdk.api.url setting, on this machine by default.
package com.pspdfkit.framework;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApiClient {
    static HttpURLConnection openConnection(String path) throws IOException {
        return (HttpURLConnection) new URL(System.getProperty("sdk.api.url", "http://localhost:8080") + path).openConnection();
    }

    /** The response body, read from the error stream for error codes. */
    static String readResponse(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return in == null ? "" : new String(FileNameSanitizer.readFully(in), "UTF-8");
    }
}
