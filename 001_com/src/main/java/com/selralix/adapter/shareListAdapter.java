package com.selralix.adapter;

import android.content.Context;

import com.selralix.R;

/**
 * The share targets, in the order of the share window's click handler: Sina Weibo, WeChat Moments, WeChat,
 * QQ, Qzone, Facebook, Twitter.
 */
public class shareListAdapter extends IconTextAdapter {

	public shareListAdapter(Context context) {
		super(context,
				new int[] { R.drawable.icon_sina2, R.drawable.icon_weixin2, R.drawable.icon_weixin2, R.drawable.icon_qq2,
						R.drawable.icon_qq2, R.drawable.icon_facebook2, R.drawable.icon_tuite2 },
				new int[] { R.string.shareto_sina, R.string.shareto_weixin_circle, R.string.shareto_weixin,
						R.string.shareto_qq, R.string.shareto_qzone, R.string.shareto_facebook, R.string.shareto_twitter });
	}
}
