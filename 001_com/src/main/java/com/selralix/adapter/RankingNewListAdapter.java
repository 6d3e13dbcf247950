/*
 * Fills a single-layout list of ranking entries with each entry's nickname, its avatar, and a
 * verified badge for user type 1. getView inflates ranking_new_item only when no recycled view is
 * given and stores the holder from initHolder as the view's tag. It then always passes the holder
 * to initData, which writes the name and the badge in both branches so a reused row keeps no
 * earlier values. The list from the constructor is kept by reference for count and items.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.Rank;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RankingNewListAdapter extends BaseAdapter {
	private String tag = getClass().getName();
	private List<Rank> rankingList = new ArrayList<Rank>();
	private int type = -1;
	int pager = 1;
	int size = 10;
	private Context context;
	ImageLoader mImageLoader;
	private DisplayImageOptions options;
	int imageH;

	public RankingNewListAdapter(Context context, List<Rank> rankingList) {
		this.context = context;
		this.rankingList = rankingList;
		mImageLoader = ImageLoader.getInstance();
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay1(360);
		// Avatar request size: 50 dp converted to pixels.
		imageH = DensityUtils.dip2px(context, 50);
	}

	@Override
	public int getCount() {
		return rankingList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Rank rank = rankingList.get(position);
		ViewHolder holder;
		// A recycled view already carries its holder as a tag, so only new views pay for inflation
		// and findViewById.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ranking_new_item, null);
			holder = initHolder(convertView);
			convertView.setTag(holder);
		}
		initData(holder, position, rank, convertView);
		return convertView;
	}

	private void initData(ViewHolder holder, int position, Rank rank, View convertView) {
		// A missing name is written as empty text, so a reused row never keeps the previous
		// entry's name.
		if (rank != null && !StringUtil.isStringNull(rank.getNickname())) {
			holder.tvRankName.setText(rank.getNickname());
		} else {
			holder.tvRankName.setText("");
		}
		 // The registration time is formatted as year-month-day hours:minutes behind the reg_time
		 // string, but the view is hidden right after, so it does not show.
		 SimpleDateFormat format = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
		if (rank != null && !StringUtil.isStringNull(format.format(rank.getCreateTime()))) {
			holder.tvRankRegTime.setText(StringUtil.getString(R.string.reg_time) +format.format(rank.getCreateTime()));

		}
		holder.tvRankRegTime.setVisibility(View.GONE);
		if (rank != null && !StringUtil.isStringNull(rank.getAvatar()) && null != holder.ivRankIcon) {

			String str = rank.getAvatar();
			if (str != null && str.length() > 0) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(rank.getAvatar(), imageH, imageH, false);
				mImageLoader.displayImage(imageUrl, holder.ivRankIcon, options);
			}
			// Badge visibility is set in both branches, which matters because rows are reused.
			if (1 == rank.getUserType()) {
				holder.ivV.setVisibility(View.VISIBLE);
			} else {
				holder.ivV.setVisibility(View.GONE);
			}
		} else {
			holder.ivRankIcon.setImageResource(R.drawable.community_release_icon_default);
			holder.ivV.setVisibility(View.GONE);
		}

	}

	/**
	 * Looks up the four child views once per inflated row.
	 */
	private ViewHolder initHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.ivRankIcon = (ImageView) convertView.findViewById(R.id.ivRankIcon);
		holder.tvRankName = (TextView) convertView.findViewById(R.id.tvRankName);
		holder.tvRankRegTime = (TextView) convertView.findViewById(R.id.tvRankRegTime);
		holder.ivV = (ImageView) convertView.findViewById(R.id.ivV);
		return holder;
	}

	public class ViewHolder {
		ImageView ivRankIcon, ivV;
		TextView tvRankName, tvRankRegTime;
	}

}
