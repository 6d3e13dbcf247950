package com.selralix.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager over ready-made pages (see MyPagerAdapter).
 */
public class FriendPagerAdapter extends MyPagerAdapter {

    public FriendPagerAdapter(List<View> views) {
        super(views);
    }
}
