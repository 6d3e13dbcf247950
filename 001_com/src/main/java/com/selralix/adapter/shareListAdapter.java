package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

/**
 * The share targets of the share popups, in the order their click positions follow: Sina Weibo,
 * WeChat Moments, WeChat, QQ, QZone, Facebook, Twitter.
 */
public class shareListAdapter extends BaseAdapter {

	private static final int[] ICONS = {R.drawable.shares_sinaweibo, R.drawable.shares_wechatmoments,
			R.drawable.shares_wechat, R.drawable.shares_qq, R.drawable.shares_qzone,
			R.drawable.shares_facebook, R.drawable.shares_twitter};
	private static final int[] NAMES = {R.string.shareto_sina, R.string.shareto_weixin_moments,
			R.string.shareto_weixin, R.string.public_General_QQ, R.string.shareto_qzone,
			R.string.shareto_facebook, R.string.shareto_twitter};

	private final LayoutInflater inflater;

	public shareListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.share_list_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.share_item_icon)).setImageResource(ICONS[position]);
		((TextView) convertView.findViewById(R.id.share_item_name)).setText(NAMES[position]);
		return convertView;
	}
}
