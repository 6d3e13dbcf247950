package com.selralix.abp.find.areaquery.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selralix.abp.my.main.adapter.ShoPageAdapter;

import java.util.List;

/**
 * ShoPageAdapter under the name these screens use: one page per fragment of the list.
 */
public class FindPagerAdapter extends ShoPageAdapter {

    public FindPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
