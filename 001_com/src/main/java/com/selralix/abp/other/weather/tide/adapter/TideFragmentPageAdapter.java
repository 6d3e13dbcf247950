/*
 * Serves a caller-supplied list of TideFragment pages to a ViewPager. Position and count come
 * straight from that list, which is held by reference.
 */
package com.selralix.abp.other.weather.tide.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.selralix.abp.other.weather.tide.fragment.TideFragment;

import java.util.List;

public class TideFragmentPageAdapter extends FragmentPagerAdapter {
    List<TideFragment> tideFragments;


    public TideFragmentPageAdapter(FragmentManager fm, List<TideFragment> tideFragments) {
        super(fm);
        this.tideFragments = tideFragments;

    }

    @Override
    public Fragment getItem(int position) {
        return tideFragments.get(position);
    }

    @Override
    public int getCount() {
        return tideFragments.size();
    }


    @Override
    public void finishUpdate(ViewGroup container) {

        // A NullPointerException from the superclass's commit is caught and dropped, so it doesn't
        // propagate out of the pager update.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
        }

    }
}
