package com.selralix.view.gridview;

import android.content.Context;
import android.util.AttributeSet;

import com.selralix.widget.ScrollGridView;

/**
 * Picture grid inside a course list row, as tall as all its cells.
 */
public class DragGrid extends ScrollGridView {

	public DragGrid(Context context) {
		super(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
