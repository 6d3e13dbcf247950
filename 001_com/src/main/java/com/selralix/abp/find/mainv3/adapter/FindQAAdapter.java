/*
 * Pages a fixed list of fragments, giving the pager the list's size and the fragment at each
 * position. As a CardAdapter it reports a base elevation of 0 and no card view at any position.
 */
package com.selralix.abp.find.mainv3.adapter;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selralix.abp.news.main.adapter.CardAdapter;
import com.selralix.util.Loger;

import java.util.List;

public class FindQAAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private static final String TAG = "FindQAAdapter";
    List<Fragment> fragmentList;

    /**
     * The list is kept by reference and must not be null, since its size is read right away for
     * logging.
     */
    public FindQAAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
        Loger.i(TAG,"-------fragmentList------:"+fragmentList.size());
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below the list size, or the list lookup throws.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        Loger.i(TAG,"-------fragmentList---333---:"+fragmentList.size());
        return fragmentList.size();
    }

    @Override
    public float getBaseElevation() {
        return 0;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return null;
    }
}
