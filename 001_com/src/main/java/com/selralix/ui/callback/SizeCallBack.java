package com.selralix.ui.callback;

/**
 * Sizes the views a MenuHorizontalScrollView lays out once its own size is known.
 */
public interface SizeCallBack {

	/** Called once the scroll view has been laid out, before its children are sized. */
	void onGlobalLayout();

	/**
	 * Puts the width and height of child idx into dims[0] and dims[1], from the scroll view's
	 * width w and height h.
	 */
	void getViewSize(int idx, int w, int h, int[] dims);
}
