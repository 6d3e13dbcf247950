/*
 * Inflates the completed-video info layout with the global context and keeps only its child with
 * id rootView, which getRootView returns as a LinearLayout.
 */
package com.selralix.abp.news.main.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import com.selralix.R;
import com.selralix.util.Global;

public class LongVideoInfoHolder {

    private LinearLayout rootView;

    public LongVideoInfoHolder() {
        View root = View.inflate(Global.CONTEXT, R.layout.view_long_video_complete_info, null);
        initView(root);
    }

    private void initView(View root) {
        rootView = (LinearLayout) root.findViewById(R.id.rootView);
    }

    public LinearLayout getRootView() {
        return rootView;
    }
}
