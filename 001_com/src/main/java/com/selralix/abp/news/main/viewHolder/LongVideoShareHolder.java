/*
 * Builds the share panel shown when a long video finishes: it inflates the layout, turns the given
 * story into a Share object once, and keeps only the first share slot. That slot gets the generic
 * share icon and label and opens the system share flow on tap, while slots two to four are hidden.
 */
package com.selralix.abp.news.main.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.share.Share;
import com.selralix.share.ShareUtil;
import com.selralix.util.Global;

public class LongVideoShareHolder {
    private final LinearLayout rootView;
    private final Share mShare;

    public LongVideoShareHolder(StoriesBean item) {
        View root = View.inflate(Global.CONTEXT, R.layout.view_long_video_complete_share, null);
        rootView = (LinearLayout) root.findViewById(R.id.rootView);
        mShare = ShareUtil.getShareBean(item);
        ImageView ivShare = (ImageView) root.findViewById(R.id.ivShare1);
        TextView tvShare = (TextView) root.findViewById(R.id.tvShare1);
        ivShare.setImageResource(R.drawable.iv_share_share);
        tvShare.setText(R.string.public_General_Share);
        root.findViewById(R.id.llShare1).setOnClickListener(v -> ShareUtil.shareSystem(v.getContext(), mShare));
        root.findViewById(R.id.llShare2).setVisibility(View.GONE);
        root.findViewById(R.id.llShare3).setVisibility(View.GONE);
        root.findViewById(R.id.llShare4).setVisibility(View.GONE);
    }

    public LinearLayout getRootView() {
        return rootView;
    }
}
