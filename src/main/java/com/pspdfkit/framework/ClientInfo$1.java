package com.pspdfkit.framework;

import com.pspdfkit.framework.jni.NativeResponseCallback;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import rx.Scheduler;
import rx.functions.Action0;

/**
 * Posts the given data to the ping endpoint and reports the response to the callback.
 */
public final class ClientInfo$1 implements Action0 {

	/**
	 * Request body to send.
	 */
	final byte[] val$data;

	/**
	 * Callback receiving the response, may be null.
	 */
	final NativeResponseCallback val$callback;

	/**
	 * Worker that is unsubscribed once the request finished.
	 */
	final Scheduler.Worker val$worker;


	/**
	 * The worker is unsubscribed after one run, whether it succeeded or failed.
	 */
	public ClientInfo$1(byte[] data, NativeResponseCallback callback, Scheduler.Worker worker) {
		this.val$data = data;
		this.val$callback = callback;
		this.val$worker = worker;
	}


	@Override
	public final void call() {
		ClientInfo.HttpResult httpResult;
		try {
			byte[] data = this.val$data;
			if (data == null) {
				// With null data no request is sent and httpResult stays null. The callback then
				// throws a NullPointerException, which the catch turns into an error report.
				httpResult = null;
			}
			else {
				// Actually create and initiate the request.
				HttpURLConnection urlConnection = ApiClient.openConnection("/api/v1/ping");
				urlConnection.setDoOutput(true);
				urlConnection.setDoInput(true);
				urlConnection.setUseCaches(false);
				urlConnection.setRequestMethod("POST");
				urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
				urlConnection.connect();
				OutputStream outputStream = new BufferedOutputStream(urlConnection.getOutputStream());
				// Only flushed here; the response code read below finishes the request.
				outputStream.write(data);
				outputStream.flush();

				int httpCode = urlConnection.getResponseCode();
				String responseText = ApiClient.readResponse(urlConnection);
				urlConnection.disconnect();
				httpResult = new ClientInfo.HttpResult(httpCode, responseText);
			}
			if (this.val$callback != null) {
				// The body is passed on as UTF-8 bytes. The false and null arguments mean this is
				// not an error.
				this.val$callback.didReceiveResponse(
					httpResult.body.getBytes("UTF-8"),
					httpResult.responseCode,
					false,
					null
				);
			}
		}
		catch (Exception exception) {
			if (this.val$callback != null) {
				// Every failure is reported as code 0, error true, with the exception text.
				this.val$callback.didReceiveResponse(null, 0, true, exception.toString());
			}
		}
		// Runs after both the success path and the catch, so the worker is always released.
		this.val$worker.unsubscribe();
	}

}
