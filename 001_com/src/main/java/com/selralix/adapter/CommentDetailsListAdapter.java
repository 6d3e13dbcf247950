/*
 * Binds a list of CommentInfo records to reusable comment rows, caching each row's child views in
 * a ViewHolder kept as the row's tag. Each bind shows the poster's avatar (or a default icon),
 * nickname, a customer-service badge, the comment text and its time. Avatars load through the
 * shared ImageLoader, and AnimateFirstDisplayListener fades each URI in only the first time it
 * loads. Rows posted by the signed-in user get a highlight background. Tapping either avatar view
 * opens that poster's personal page, and setValue swaps in a new list and redraws.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.CommentInfo;
import com.selralix.model.UserInfo;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.util.tool.UtilityIM;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CommentDetailsListAdapter extends BaseAdapter {
	final String tag="CommentDetailsListAdapter";
	private Context context;
	private LayoutInflater layoutInflater;
	private DisplayImageOptions options1;
	ImageLoader mImageLoader;
	List<CommentInfo> commentInfoList;

	/**
	 * Shared by every row of this adapter; the URI set it consults is static, so fade-in history
	 * is shared across all adapter instances.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Grows by one entry per distinct URI and is never cleared, so each image fades in only
		 * once per process; synchronized because the list is static and reachable from any
		 * instance.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// contains on a LinkedList scans every entry, so the check costs time in
				// proportion to the number of images already shown.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		// Assumes setValue or the constructor supplied a non-null list.
		return commentInfoList.size();
	}
	public CommentDetailsListAdapter(Context context,List<CommentInfo> commentInfoList,ImageLoader mImageLoader) {
		this.context = context;
		this.commentInfoList = commentInfoList;
		this.mImageLoader=mImageLoader;
		layoutInflater = LayoutInflater.from(context);
		// Built once and reused for every avatar, with one drawable shown while loading and
		// another on failure.
		options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no, R.drawable.community_release_icon_fail, 360);
	}
	
	public void setValue(List<CommentInfo> commentInfoList) {
		// Keeps the caller's list by reference, so later changes the caller makes to it show up on
		// the next redraw.
		this.commentInfoList = commentInfoList;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return commentInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentInfo info=commentInfoList.get(position);
		ViewHolder holder = null;
		// Inflate and look up child views only when there is no recycled row; a recycled row
		// brings its holder back through its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.comment_content_item,
					null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.comment_content_item_icon);
			holder.iconDefalt = (ImageView) convertView
					.findViewById(R.id.comment_content_item_icon_defalt);
			holder.name = (TextView) convertView.findViewById(R.id.comment_content_item_name);
			holder.contentContent = (TextView) convertView.findViewById(R.id.comment_content_item_content);
			holder.time = (TextView) convertView.findViewById(R.id.comment_content_item_time);
			holder.customerIcon = (ImageView) convertView.findViewById(R.id.customer_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserInfo myInfo=SharedPreferenceUtil.getInstance().getUserInfo(context);
		// Background is set in both branches because a recycled row would otherwise keep the
		// previous comment's colour.
		if(info.getPoster() != null && info.getPoster().getUserno().equals(myInfo.getUid())) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.self_comment));
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}


		if (info.getPoster() != null) {
			if(!StringUtil.isStringNull(info.getPoster().getUserno())) {
				// The poster number is converted to a long so UtilityIM can test it as an IM
				// account ID.
				if(UtilityIM.isCustomerServiceID(UtilityConversion.stringToLong(info.getPoster().getUserno()))){
					holder.customerIcon.setVisibility(View.VISIBLE);
				}else{
					holder.customerIcon.setVisibility(View.GONE);
				}
			}

			if (info.getPoster().getNickname() != null)
				holder.name.setText(StringUtil.getTextString(info
						.getPoster().getNickname()));
			// With an avatar the network image is shown and the default icon hidden; without one
			// the visibilities are swapped, so a recycled row never shows both.
			if (info != null
					&& !StringUtil.isStringNull(info
					.getPoster().getAvatar())) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.iconDefalt.setVisibility(View.GONE);
				// Asks for a 100×100 variant of the avatar URL.
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(
						info.getPoster().getAvatar(), 100, 100, false);
				mImageLoader.displayImage(imageUrl, holder.icon,
						options1, animateFirstListener);
			} else {
				holder.icon.setVisibility(View.GONE);
				holder.iconDefalt.setVisibility(View.VISIBLE);
			}

		}
		// Type 1 shows the text as it is; type 2 is a reply and prefixes it with the replied-to
		// user's nickname.
		if(info.getType()==1) {
			holder.contentContent.setText(info.getContent());
		} else if(info.getType()==2){

			String sInfoFormat=context.getResources().getString(R.string.topic_revent);
			String sFinalInfo=String.format(sInfoFormat,StringUtil.getTextString(info.getrUser().getNickname()));

			SpannableString spanStr = new SpannableString(sFinalInfo+":"+StringUtil.getTextString(info.getContent()));
			// The coloured span starts at format length minus 4, so it lines up with the nickname
			// only when the format ends in a four-character placeholder: for a format "Reply %1$s"
			// (10 chars) and nickname "Ann", the span covers indices 6 to 9.
			spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.index_bg)), sInfoFormat.length()-4, sInfoFormat.length()-4+StringUtil.getTextString(info.getrUser().getNickname()).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.contentContent.setText(spanStr);


		}
		// UtilityDateTime turns the creation time into the displayed text, using the context for
		// resources.
		String date=UtilityDateTime.getInstance().isToday(info.getCreateTime(), context);
		holder.time.setText(date);
		// Listeners are set on every bind so they capture the current position; the list is read
		// again at click time.
		holder.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i(tag, "commentInfoList==");
				Intent intent2 = new Intent(context, NewPersonalAcitivity_.class);
				intent2.putExtra("othercenter", commentInfoList.get(position).getPoster().getUserno());
				// CLEAR_TOP reuses an existing instance of the personal page in the task, closing
				// any activities above it.
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent2);
			}
		});
		holder.iconDefalt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i(tag, "commentInfoList==");
				Intent intent2 = new Intent(context, NewPersonalAcitivity_.class);
				intent2.putExtra("othercenter", commentInfoList.get(position).getPoster().getUserno());
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent2);
			}
		});
		return convertView;
	}

	/**
	 * Child view references cached per row, so findViewById runs only when a row is first
	 * inflated.
	 */
	public class ViewHolder {
		public ImageView icon;
		public ImageView iconDefalt;
		public ImageView customerIcon;
		public TextView name;
		public TextView contentContent;
		public TextView time;

	}
}
