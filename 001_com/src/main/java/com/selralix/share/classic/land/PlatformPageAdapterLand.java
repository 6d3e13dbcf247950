package com.selralix.share.classic.land;

import com.selralix.share.classic.PlatformPage;
import com.selralix.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * The share targets of the landscape platform page.
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> data) {
        super(page, data);
    }
}
