package com.selralix.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ListView;

/**
 * List under the tide chart.
 */
public class ChartHeaderListView extends ListView {

	public ChartHeaderListView(Context context) {
		super(context);
	}

	public ChartHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
