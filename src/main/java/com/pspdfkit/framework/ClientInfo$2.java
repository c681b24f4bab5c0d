package com.pspdfkit.framework;

import com.pspdfkit.framework.jni.NativeResponseCallback;

import java.net.HttpURLConnection;

import rx.Scheduler;
import rx.functions.Action0;

/**
 * Requests the product version endpoint and reports the response to the callback.
 */
public final class ClientInfo$2 implements Action0 {

	/**
	 * Callback receiving the response, may be null.
	 */
	final NativeResponseCallback val$callback;

	/**
	 * Worker that is unsubscribed once the request finished.
	 */
	final Scheduler.Worker val$worker;


	public ClientInfo$2(NativeResponseCallback callback, Scheduler.Worker worker) {
		this.val$callback = callback;
		this.val$worker = worker;
	}


	@Override
	public final void call() {
		try {
			String urlPath = "/api/v1/products/pspdfkit-android/version";
			// Actually create and initiate the request.
			HttpURLConnection urlConnection = ApiClient.openConnection(urlPath);
			// No request body is sent for this GET.
			urlConnection.setDoOutput(false);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();

			int httpCode = urlConnection.getResponseCode();
			String responseText = ApiClient.readResponse(urlConnection);
			urlConnection.disconnect();

			ClientInfo.HttpResult httpResult = new ClientInfo.HttpResult(httpCode, responseText);
			if (this.val$callback != null) {
				// Any status code, including an error status, goes through this success path
				// unless reading the response throws.
				this.val$callback.didReceiveResponse(httpResult.body.getBytes("UTF-8"), httpResult.responseCode, false, null);
			}
		}
		catch (Exception exception) {
			if (this.val$callback != null) {
				// Network and read failures come here as code 0 with the exception text.
				this.val$callback.didReceiveResponse(null, 0, true, exception.toString());
			}
		}
		this.val$worker.unsubscribe();
	}

}
