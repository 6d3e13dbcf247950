package com.selralix.abp.other.game.util;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the lottery ticket pager: with scaling on, the centred ticket is full size and its
 * neighbours shrink to 90%.
 */
public class LotteryShadowTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;
    private final PagerAdapter mAdapter;
    private boolean mScalingEnabled;

    public LotteryShadowTransformer(ViewPager viewPager, PagerAdapter adapter) {
        mAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = 1f;
        if (mScalingEnabled && mAdapter.getCount() > 1) {
            scale = 1f - (1f - MIN_SCALE) * Math.min(Math.abs(position), 1f);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
