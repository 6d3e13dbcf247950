package com.selralix.share.classic.port;

import com.selralix.share.classic.PlatformPage;
import com.selralix.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * The share targets of the portrait platform page.
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> data) {
        super(page, data);
    }
}
