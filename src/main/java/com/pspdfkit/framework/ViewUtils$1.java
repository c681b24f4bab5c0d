package com.pspdfkit.framework;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot {@link ViewTreeObserver.OnPreDrawListener} which removes itself before delegating.
 */
public final class ViewUtils$1 implements ViewTreeObserver.OnPreDrawListener {

	/**
	 * The view whose {@link ViewTreeObserver} this listener is removed from.
	 */
	final View val$view;

	/**
	 * The listener that is called once.
	 */
	final ViewTreeObserver.OnPreDrawListener val$listener;


	/**
	 * Removes itself from the view's current observer before delegating, so the listener runs at
	 * most once. The wrapped listener's return value decides whether drawing goes ahead.
	 */
	public ViewUtils$1(View view, ViewTreeObserver.OnPreDrawListener listener) {
		this.val$view = view;
		this.val$listener = listener;
	}


	@Override
	public final boolean onPreDraw() {
		this.val$view.getViewTreeObserver().removeOnPreDrawListener(this);
		return this.val$listener.onPreDraw();
	}

}
