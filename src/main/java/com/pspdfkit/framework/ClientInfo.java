package com.pspdfkit.framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClientInfo {

    public static String getClientInfoJson(final Context context) {
        try {
            JSONObject json = new JSONObject();
            // The constant 2 is sent as is in product_id.
            int productId = 2;
            json.put("product_id", productId);
        
            String systemVersion = Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
            json.put("system_version", systemVersion);

            String deviceModel = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.DEVICE;
            json.put("device_model", deviceModel);

            String locale = Locale.getDefault().toString();
            json.put("preferred_locale", locale);

            json.put("bundle_id", context.getPackageName());
            // Without package info the JSON still goes out, just without the two app_version
            // fields.
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                json.put("app_version", packageInfo.versionName);
                // versionCode is sent as a string.
                json.put("app_version_short", String.valueOf(packageInfo.versionCode));
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            // PSPDFKit version.
            json.put("pspdf_version", "2.8.1");
            json.put("pspdf_date", "2016-12-13T13:58:39Z");
        
            return json.toString();
        } catch (JSONException e) {
            // Returns null only if building the JSON fails.
            return null;
        }
    }

    /**
     * Holds a status code and response body for the request actions.
     */
    static final class HttpResult {
        int responseCode;
        String body;
        public HttpResult(int responseCode, String body) {
            this.responseCode = responseCode;
            this.body = body;
        }

    }
}
