/*
 * Builds the rows of a list of MessageBean entries. Each row shows the poster's nickname, avatar,
 * a badge for user type 1, glamour count, distance, formatted creation time and a relation label.
 * getView reuses inflated rows through a ViewHolder kept as the view's tag, so each branch sets
 * every bound widget's text or visibility itself; otherwise values from a recycled row would carry
 * over. A row gets the unread marker when its parsed creation time is later than the lastTime
 * given to the constructor. Avatars load through the shared ImageLoader, and a static listener
 * fades each image URI in only the first time it finishes loading.
 */
package com.selralix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.R;
import com.selralix.model.MessageBean;
import com.selralix.model.UserSet;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewFriendListAdapter extends BaseAdapter {
	/**
	 * Log tag for the creation-time trace written in getView.
	 */
	public String tag = "NewFriendListAdapter";
	private List<MessageBean> newFriendData;
	private Context context;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	/**
	 * One listener per adapter, but the list of already faded URIs it checks is static and so
	 * shared by every instance.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Threshold for the unread marker: entries whose parsed createTime is greater than this value
	 * are flagged.
	 */
	long lastTime;
	/**
	 * Read once at construction and passed, with the distance and context, to
	 * UtilityConversion.getDistance for every row.
	 */
	private UserSet userSet;
	public NewFriendListAdapter(Context context,
			List<MessageBean> newFriendData, ImageLoader mImageLoader,long lastTime) {
		this.context = context;
		this.newFriendData = newFriendData;
		this.mImageLoader = mImageLoader;
		this.lastTime = lastTime;
		// Built once and reused for every avatar request made by this adapter.
		options = DisPlayImageOption.getInstance()
				.initImageLoaderDisplay(R.drawable.community_release_icon_default, R.drawable.community_release_icon_default,360);
		userSet = Utility.getMyset();
	}

	@Override
	public int getCount() {
		// The adapter reads the caller's list directly, so the list's current size is the row
		// count.
		return newFriendData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newfriendlist_item, null);
			holder.charmNum = (TextView) convertView
					.findViewById(R.id.pubilsh_glamour);
			holder.distance = (TextView) convertView
					.findViewById(R.id.publish_distance);
			holder.icon = (ImageView) convertView.findViewById(R.id.comment_icon);
			holder.commentCharm = (ImageView) convertView
					.findViewById(R.id.comment_charm);
			holder.name = (TextView) convertView.findViewById(R.id.follow_name);
			holder.unread = (ImageView) convertView.findViewById(R.id.unread);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.ivV = (ImageView) convertView.findViewById(R.id.ivV);
			holder.relation = (TextView) convertView.findViewById(R.id.relation);

			// Storing the holder on the row lets the reuse branch below skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageBean info = newFriendData.get(position);
		if (info.getPoster() != null) {
			// An empty nickname hides the name view rather than showing a blank line.
			if (!StringUtil.isStringNull(info.getPoster().getNickname())) {
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(StringUtil.getTextString(info.getPoster()
						.getNickname()));
			}else{
				holder.name.setVisibility(View.GONE);
			}
			
			if (!StringUtil.isStringNull(info.getPoster().getAvatar())) {
				// getImageWH is asked for a 100 by 100 version of the avatar URL before loading.
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(info.getPoster().getAvatar(), 100, 100, false);

				mImageLoader.displayImage(
						imageUrl, holder.icon,
						options, animateFirstListener);
			}else{
				// Resetting to the placeholder stops a recycled row from keeping the previous
				// poster's avatar.
				holder.icon.setImageResource(R.drawable.community_release_icon_default);
			}

			if(1==info.getPoster().getUserType()){
				holder.ivV.setVisibility(View.VISIBLE);
			}else{
				holder.ivV.setVisibility(View.GONE);
			}
			// Concatenating with an empty string makes a CharSequence, so a numeric glamour value
			// is not taken as a string resource id by setText.
			holder.charmNum.setText(info.getPoster().getGlamour()+"");
            // A distance of zero or less hides the label; only positive values are formatted.
            if(info.getPoster().getDis()>0){
				String str=UtilityConversion.getDistance(info.getPoster().getDis(),userSet,context);
				holder.distance.setVisibility(View.VISIBLE);
				holder.distance.setText(str);
			}else{
				holder.distance.setVisibility(View.GONE);
			}


			// With a creation time, the row shows the time, the relation and a computed unread
			// state; without one, time and relation are hidden and the unread marker is shown.
			if (!StringUtil.isStringNull(info.getCreateTime())) {
				Log.i(tag, "info.getCreateTime():" + info.getCreateTime());
				String date = UtilityDateTime.getInstance()
						.isOfficeNewsday(UtilityConversion.stringToLong(info.getCreateTime()), false, context);
				holder.relation.setVisibility(View.VISIBLE);
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(date);
				// Example: createTime "1500" with lastTime 1000 shows the marker, while "900"
				// hides it.
				if (UtilityConversion.stringToLong(info.getCreateTime()) > lastTime) {
					holder.unread.setVisibility(View.VISIBLE);
				} else {
					holder.unread.setVisibility(View.GONE);
				}
				// Status 2, 3 and 1 each pick a relation string; any other status hides the
				// relation view, overriding the VISIBLE set just above.
				if (info.getPoster().getStatus() == 2) {
					holder.relation.setText(context.getResources().getString(
							R.string.atten_you));
				} else if (info.getPoster().getStatus() == 3) {
					holder.relation.setText(context.getResources().getString(
							R.string.friend_to_you));
				}else if (info.getPoster().getStatus() == 1) {
					holder.relation.setText(context.getResources().getString(
							R.string.atten_sb));
				}else {
					holder.relation.setVisibility(View.GONE);
				}
			} else {
				holder.time.setVisibility(View.GONE);
				holder.relation.setVisibility(View.GONE);
				holder.unread.setVisibility(View.VISIBLE);
			}
		} else {
			// With no poster, every bound widget is cleared or hidden, so nothing from a recycled
			// row stays visible.
			holder.name.setVisibility(View.GONE);
			holder.icon.setImageResource(R.drawable.community_release_icon_default);
			holder.ivV.setVisibility(View.GONE);
			holder.charmNum.setText("");
			holder.distance.setVisibility(View.GONE);
			holder.time.setVisibility(View.GONE);
			holder.relation.setVisibility(View.GONE);
			holder.unread.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Child views found once per inflated row and reused on each later bind.
	 */
	public class ViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView distance;
		public TextView charmNum;
		public ImageView commentCharm;
		public TextView time;
		public ImageView unread;
		public ImageView ivV;
		public TextView relation;
		
	}
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so a URI that has faded in once, in any instance, appears without animation
		 * afterwards.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed or empty load leaves the view untouched and does not record the URI.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {

					// Runs a 200 ms fade-in the first time this URI completes, then records it so
					// later binds skip the animation.
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
