package com.selralix.view;

import android.content.Context;
import android.view.View;

import com.selralix.R;

/**
 * Menu of another user's page: report the user or add them to the blacklist.
 */
public class ReportOrBlackListWindow extends BottomMenuWindow {

	public ReportOrBlackListWindow(Context context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.util_pop_report_blacklist, itemsOnClick, R.id.pop_report, R.id.pop_blacklist);
	}
}
