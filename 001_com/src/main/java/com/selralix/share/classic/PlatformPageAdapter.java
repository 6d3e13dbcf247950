package com.selralix.share.classic;

import java.util.ArrayList;

/**
 * The share targets shown on a platform page.
 */
public class PlatformPageAdapter {

    protected final PlatformPage page;
    protected final ArrayList<Object> data;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> data) {
        this.page = page;
        this.data = data;
    }
}
