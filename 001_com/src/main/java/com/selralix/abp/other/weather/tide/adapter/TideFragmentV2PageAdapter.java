/*
 * Supplies the pages of a tide view pager: TideFragmentFactory, created for the activity, builds
 * each page's fragment from its position, the show-tide flag and the shared TideBean, and the same
 * flag sets the page count.
 */
package com.selralix.abp.other.weather.tide.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.model.TideBean;

public class TideFragmentV2PageAdapter extends FragmentStatePagerAdapter {
    FragmentManager fm;
    boolean isShowTide;
    NewTideActV2 actV2;
    TideBean tideBean;

    public TideFragmentV2PageAdapter(FragmentManager fm, boolean isShowTide, NewTideActV2 actV2, TideBean tideBean) {
        super(fm);
        this.fm=fm;
        this.isShowTide=isShowTide;
        this.actV2=actV2;
        this.tideBean=tideBean;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = TideFragmentFactory.getInstance(actV2).getFragment(position,isShowTide,tideBean);
        return fragment;
    }

    @Override
    public int getCount() {
        // The flag adds one page: four pages when tide is shown, three when it is not.
        return isShowTide?4:3;
    }
}
