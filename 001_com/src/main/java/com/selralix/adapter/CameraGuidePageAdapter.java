package com.selralix.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager over ready-made pages (see MyPagerAdapter).
 */
public class CameraGuidePageAdapter extends MyPagerAdapter {

    public CameraGuidePageAdapter(List<View> views) {
        super(views);
    }
}
