/*
 * Inflates the load-finished footer layout once with the global context and no parent, then
 * returns that same view on each call.
 */
package com.selralix.abp.news.main.viewHolder;

import android.view.View;

import com.selralix.R;
import com.selralix.util.Global;

public class LoadFinishFooterHolder {

    private final View rootView;

    public LoadFinishFooterHolder() {
        rootView = View.inflate(Global.CONTEXT, R.layout.footer_load_finish, null);
    }

    public View getRootView() {
        return rootView;
    }
}
