package com.selralix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the group and weather screens (rows with section headers given by their adapters).
 */
public class PinnedHeaderListView extends ListView {

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
