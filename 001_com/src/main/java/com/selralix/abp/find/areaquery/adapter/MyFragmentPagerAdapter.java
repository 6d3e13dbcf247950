package com.selralix.abp.find.areaquery.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, titled by the title at the same index (the tab strip shows the titles).
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
