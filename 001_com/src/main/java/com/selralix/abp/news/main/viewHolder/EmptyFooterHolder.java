/*
 * Inflates the empty footer layout once, using the global context and no parent, and hands out
 * that view.
 */
package com.selralix.abp.news.main.viewHolder;

import android.view.View;

import com.selralix.R;
import com.selralix.util.Global;

public class EmptyFooterHolder {

    private final View rootView;

    public EmptyFooterHolder() {
        rootView = View.inflate(Global.CONTEXT, R.layout.footer_empty, null);
    }

    public View getRootView() {
        return rootView;
    }
}
