/*
 * Serves one or two fixed fragments to a view pager: the fish page always, and the equipment page
 * only when the show flag given at construction is set. Both fragments are created once in the
 * constructor and handed back by getItem, so updata pushes new record data straight into those
 * same instances.
 */
package com.selralix.abp.news.main.adapter;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.fragment.NewImageEquipmentFragment;
import com.selralix.abp.news.main.fragment.NewImageFishFragment;
import com.selralix.util.Loger;

public class CardPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {
    private static final String TAG = "CardPagerAdapter";
	/**
	 * Fixed at construction; it decides both the page count and whether updata feeds the equipment
	 * fragment.
	 */
	boolean show;
	public CardPagerAdapter(FragmentManager fm,boolean isShow) {
		super(fm);
		show = isShow;
		fishFragment = new NewImageFishFragment();
		equipmentFragment = new NewImageEquipmentFragment();

	}

	NewImageFishFragment fishFragment;
	NewImageEquipmentFragment equipmentFragment;

	public void updata(StoriesBean.CatchrecordBean catchrecordBean,StoriesBean storiesBean){
		fishFragment.setData(catchrecordBean,storiesBean);
		if(show){
			Loger.i(TAG,"------------点击isShow------");
			equipmentFragment.setData(catchrecordBean);
		}
	}

	@Override
	public Fragment getItem(int position) {
		switch (position){
			case 0:
				return fishFragment;
			case 1:
				return equipmentFragment;
			// Any position other than 1 falls back to the fish page.
			default:
				return fishFragment;
		}

	}

	@Override
	public float getBaseElevation() {
		return 0;
	}

	@Override
	public CardView getCardViewAt(int position) {
		return null;
	}

	@Override
	public int getCount() {
		if (show) {
			return 2;
		} else {
			return 1;
		}
	}
}
