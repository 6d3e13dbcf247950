/*
 * Shows recommended users in a grid, each cell holding an avatar, a nickname, a verification icon
 * for user type 1 and a follow checkbox. Follow choices live in the checkState map, keyed by user
 * number. The caller must supply the map through setCheckState before the grid draws, and can read
 * it back with getCheckState. Ticking a box flips the map entry and redraws through setCheckState;
 * tapping an avatar opens that user's personal page.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.RecommendFriend;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.CameraImageView;

import java.util.HashMap;
import java.util.List;

public class RecommendFriendsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<RecommendFriend> list;
	/**
	 * Follow state per user number. Every shown user needs an entry, because the value from get is
	 * unboxed to a boolean and a missing key throws NullPointerException.
	 */
	private HashMap<String, Boolean> checkState;
	private Context ctx;
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;

	public RecommendFriendsAdapter(Context context, List<RecommendFriend> list) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.ctx = context;
		mImageLoader = ImageLoader.getInstance();
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default,
				R.drawable.community_release_icon_default, 360);
		
	}

	/**
	 * Replaces the backing list and redraws the grid.
	 */
	public void setValue(List<RecommendFriend> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setCheckState(HashMap<String, Boolean> state) {
		this.checkState = state;
		notifyDataSetChanged();
	}

	public HashMap<String, Boolean> getCheckState() {
		return checkState;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder mViewHolder;

		// Cells are inflated against the parent without attaching, and the holder is kept as the
		// tag so recycled cells skip the lookups.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.recommend_friends_grid_item, parent,
					false);

			mViewHolder.recommendPicIv = (CameraImageView) convertView
					.findViewById(R.id.recommendPicIv);

			mViewHolder.recommendFollowCb = (CheckBox) convertView
					.findViewById(R.id.recommendFollowCb);

			mViewHolder.recommendNameTv = (TextView) convertView
					.findViewById(R.id.recommendNameTv);

			mViewHolder.recommendCertificationIv = (ImageView) convertView
					.findViewById(R.id.recommendCertificationIv);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		final RecommendFriend item = list.get(position);
		
		if (item!=null && !StringUtil.isStringNull(item.getAvatar()) ) {
			// The avatar URL is built for a 100 by 100 image; with no avatar the default icon is
			// set so a reused cell loses its old picture.
			String imageUrl=DisPlayImageOption.getInstance().getImageWH(item.getAvatar(), 100, 100, false);
			mImageLoader.displayImage(imageUrl,mViewHolder.recommendPicIv,options);
		}else{
			mViewHolder.recommendPicIv.setImageResource(R.drawable.community_release_icon_default);
		}
		
		if (!StringUtil.isStringNull(item.getNickname())) {
			mViewHolder.recommendNameTv.setText(item.getNickname());
		} else {
			mViewHolder.recommendNameTv.setText("");
		}

		if (item.getUserType()==1) {
			mViewHolder.recommendCertificationIv.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.recommendCertificationIv.setVisibility(View.GONE);
		}

		// The old listener is removed first; otherwise setChecked on a reused cell would fire the
		// listener bound to its previous user and flip that user's state.
		mViewHolder.recommendFollowCb.setOnCheckedChangeListener(null);
		mViewHolder.recommendFollowCb.setChecked(checkState.get(item
				.getUserno()));

		final ViewHolder holder = mViewHolder;

		mViewHolder.recommendFollowCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					// Reads the current state from the map rather than from isChecked, sets the
					// box to the flipped value and stores it. A stored true becomes false and
					// unchecks the box, and the reverse. setCheckState then calls
					// notifyDataSetChanged so every visible cell is bound again.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Toggle the stored follow state for this user
						if (checkState.get(item.getUserno())) {
							holder.recommendFollowCb.setChecked(false);
							checkState.put(item.getUserno(), false);
						} else {
							holder.recommendFollowCb.setChecked(true);
							checkState.put(item.getUserno(), true);
						}
						setCheckState(checkState);
					}
				});
		mViewHolder.recommendPicIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the personal page, passing the user number under the extra key
				// othercenter.
				Intent intent = new Intent();
				intent.setClass(ctx, NewPersonalAcitivity_.class);
				intent.putExtra("othercenter", item.getUserno());
				ctx.startActivity(intent);
				
			}
		});

		return convertView;
	}

	/**
	 * A static holder, so it holds no reference to the adapter.
	 */
	public static class ViewHolder {
		public CameraImageView recommendPicIv;
		private CheckBox recommendFollowCb;
		private TextView recommendNameTv;
		private ImageView recommendCertificationIv;
	}
}
