package com.selralix.abp.news.main.util;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.selralix.abp.news.main.adapter.CardAdapter;

/**
 * Page transformer of a card pager: with scaling on, the centred card is full size and its
 * neighbours shrink to 90%; a card the adapter supplies also rises to the maximum elevation when
 * centred.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;
    private final ViewPager mViewPager;
    private final CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        if (mScalingEnabled) {
            float scale = 1f - (1f - MIN_SCALE) * offset;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
        int index = mViewPager.getCurrentItem() + Math.round(position);
        if (index >= 0 && index < mAdapter.getCount()) {
            CardView card = mAdapter.getCardViewAt(index);
            if (card != null) {
                float base = mAdapter.getBaseElevation();
                card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (1f - offset));
            }
        }
    }
}
