// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.base.adapter;

public abstract class AdViewBannerAdapter extends AdViewAdapter {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void onLoadedEvent(Object banner) {
    }
}
