package com.selralix.share.classic;

import android.content.pm.ActivityInfo;

import com.selralix.share.OnekeyShareThemeImpl;

import java.util.ArrayList;

/**
 * Stand-in for the one-key-share platform page: it keeps the requested orientation and builds its
 * adapter over the share targets; no share SDK platform is listed here, so the grid stays empty.
 */
public abstract class PlatformPage {

    protected final OnekeyShareThemeImpl impl;
    private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private PlatformPageAdapter adapter;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public void onCreate() {
        adapter = newAdapter(new ArrayList<Object>());
    }

    protected void requestPortraitOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    protected void requestLandscapeOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> data);
}
