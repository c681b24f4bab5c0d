package com.pspdfkit.framework;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.Callable;

/**
 * Callable wrapper around {@link ImageLoader#loadImageData(Context, Uri, int)}.
 */
public final class ImageLoader$1 implements Callable<EncodedImage> {

	/**
	 * Context used to load the image.
	 */
	final Context val$context;

	/**
	 * Uri of the image to load.
	 */
	final Uri val$uri;

	/**
	 * Rotation applied to the loaded image.
	 */
	final int val$rotation;


	/**
	 * Holds the arguments so loadImageData can run later on another thread via call().
	 */
	public ImageLoader$1(Context context, Uri uri, int rotation) {
		this.val$context = context;
		this.val$uri = uri;
		this.val$rotation = rotation;
	}


	@Override
	public final EncodedImage call() throws Exception {
		return ImageLoader.loadImageData(this.val$context, this.val$uri, this.val$rotation);
	}

}
