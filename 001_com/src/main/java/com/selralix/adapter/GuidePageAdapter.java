package com.selralix.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager over ready-made pages (see MyPagerAdapter).
 */
public class GuidePageAdapter extends MyPagerAdapter {

    public GuidePageAdapter(List<View> views) {
        super(views);
    }
}
