/*
 * Attaches the record screen's view pager and tab strip to LotteryRecordAct's fields by id,
 * failing if either view is missing from the layout. unbind sets both fields back to null.
 */
package com.selralix.abp.other.game.gameV2.ui;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.find.areaquery.view.PagerSlidingTabStrip;

public class LotteryRecordAct$$ViewBinder<T extends com.selralix.abp.other.game.gameV2.ui.LotteryRecordAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
		target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
		view = finder.findRequiredView(source, R.id.pagerStrip, "field 'pagerStrip'");
		target.pagerStrip = finder.castView(view, R.id.pagerStrip, "field 'pagerStrip'");
	}

	@Override
	public void unbind(T target) {
		// This is reached through ButterKnife.unbind in the activity's onDestroy.
		target.viewpager = null;
		target.pagerStrip = null;
	}
}
