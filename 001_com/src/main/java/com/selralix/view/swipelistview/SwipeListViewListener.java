/*
 * Callbacks reported by row position for opening, closing, moving, clicking the front or back view
 * and dismissing rows; onChangeSwipeMode is the only one that returns a value, an int for the
 * given position.
 */
package com.selralix.view.swipelistview;

public interface SwipeListViewListener {

	void onOpened(int position, boolean toRight);
	
	void onClosed(int position, boolean fromRight);
	
	void onListChanged();
	
	void onMove(int position, float x);
	
	void onStartOpen(int position, int action, boolean right);
	
	void onStartClose(int position, boolean right);
	
	void onClickFrontView(int position);
	
	void onClickBackView(int position);
	
	void onDismiss(int[] reverseSortedPositions);

	public int onChangeSwipeMode(int position);
}
