/*
 * Shows tide charts in sections: each MothTidesBean is one section headed by its date text, and
 * each of its MonthTidesData entries is one row. Every row builds a new OneMonthTidesView from the
 * shared TidesTableData and user settings. It also passes a screen-scaled width ratio and a flag
 * that marks the row matching the day in viewData's tide date.
 */
package com.selralix.adapter;

import com.selralix.abp.other.weather.tide.view.SectionedBaseAdapter;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.MonthTidesData;
import com.selralix.model.MothTidesBean;
import com.selralix.model.TidesTableData;
import com.selralix.model.TidesViewData;
import com.selralix.model.UserSet;
import com.selralix.util.Utility;
import com.selralix.view.OneMonthTidesView;

import java.util.List;

public class MothTidesAdapter extends SectionedBaseAdapter {

	private String tag = "MothTidesAdapter";
	private Context context;
	private LayoutInflater mInflater;
	private TidesTableData tidesdata;
	/**
	 * Screen size in pixels is read once in init and used only by ratioW.
	 */
	private int Height;
	private int Width;
	private List<MothTidesBean> monthTidesbean;
	UserSet userSet;
	TidesViewData viewData;

	public MothTidesAdapter(Context context,
			List<MothTidesBean> monthTidesbean, TidesTableData tidesdata,
			TidesViewData viewData) {
		this.context = context;
		this.monthTidesbean = monthTidesbean;
		this.tidesdata = tidesdata;
		this.viewData = viewData;
		init();
	}

	private void init() {
		userSet = Utility.getMyset();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Height = dm.heightPixels;
		Width = dm.widthPixels;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return monthTidesbean.size();
	}

	/**
	 * Row count per section is the size of that section's MonthTidesData list.
	 */
	@Override
	public int getCountForSection(int section) {
		return monthTidesbean.get(section).getMonthTidesData().size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		View v = convertView;
		if (convertView == null) {
			v = mInflater.inflate(R.layout.test, null);
		}
		LinearLayout rl = (LinearLayout) v.findViewById(R.id.tides);
		final OneMonthTidesView oneMonthTidesView;

		// drop the chart left over from a recycled row
		if (rl.findViewWithTag("OneMonthTidesView") != null) {
			// Clearing the container before adding the new chart keeps a recycled row from
			// stacking two charts.
			rl.removeAllViews();
		}

		MonthTidesData mDate = monthTidesbean.get(section)
				.getMonthTidesData().get(position);
		// The row position is passed as the day index, and it also drives isToday.
		oneMonthTidesView = new OneMonthTidesView(
				context,
				position,
				tidesdata,
				mDate,
				ratioW(),
				isToday(position, monthTidesbean.get(section)
						.getData()), userSet);

		oneMonthTidesView.setTag("OneMonthTidesView");
		// Every row's chart container gets the fixed height from tidesdata, whatever the chart's
		// own size.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, tidesdata.getListViewHeight());
		rl.setLayoutParams(layoutParams);
		rl.addView(oneMonthTidesView);

		return v;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		View v = convertView;

		ViewHolder holder;
		if (convertView == null) {
			v = mInflater.inflate(R.layout.tide_date_item, null);
			holder = new ViewHolder();
			holder.textView = (TextView) v.findViewById(R.id.weather_date);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.textView.setText(monthTidesbean.get(section).getData());

		return v;
	}

	public class ViewHolder {
		public TextView textView;

	}

	/**
	 * Expects both dates as "year-month-day" with numeric parts and treats row position p as day
	 * p+1. If the tide date has year Y, month M and day 5, row 4 in a section whose date has year
	 * Y and month M returns true. The section date's day part is never read.
	 */
	private boolean isToday(int position, String mDate) {
		String[] ymd = viewData.getTideDate().split("-");
		int mYear = Integer.parseInt(ymd[0]);
		int mMonth = Integer.parseInt(ymd[1]);
		int mDay = Integer.parseInt(ymd[2]);
		String[] ymd2 = mDate.split("-");
		int mYear2 = Integer.parseInt(ymd2[0]);
		int mMonth2 = Integer.parseInt(ymd2[1]);
		if (mYear2 == mYear && mMonth2 == mMonth && mDay == position + 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Screens taller than 960 and wider than 640 scale by width over 540, so a width of 1080 gives
	 * 2.0. Screens 480 or shorter scale by height over 960, so 480 gives 0.5. All others use 1.
	 */
	private float ratioW() {
		float ratioW;
		if (this.Height > 960 && this.Width > 640) {
			ratioW = this.Width / 540f;
		} else if (this.Height <= 480) {
			ratioW = this.Height / 960f;
		} else {
			ratioW = 1;
		}
		return ratioW;
	}

}
