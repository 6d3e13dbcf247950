/*
 * Shows the users who liked an item, each row with a nickname, an avatar or a default icon, and a
 * marker for customer service accounts. getView reuses rows through a ViewHolder and sets every
 * visibility on each call, so a recycled row never keeps another user's state. Avatars load
 * through the given ImageLoader as 100x100 requests, and a listener shared by all instances fades
 * an image in only the first time its URI completes loading.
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
import com.selralix.model.DetailData;
import com.selralix.model.Fans;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityIM;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Zan details list adapter.
 */
public class ZanDetailsListAdapter extends BaseAdapter {
	final String tag ="ZanDetailsListAdapter";
	List<Fans> zanInfoList;
	private LayoutInflater layoutInflater;
	private Context context;
	ImageLoader mImageLoader;
	private DisplayImageOptions options1;

	public ZanDetailsListAdapter(Context context,List<Fans> zanInfoList,ImageLoader mImageLoader) {
		this.context = context;
		this.zanInfoList = zanInfoList;
		this.mImageLoader=mImageLoader;
		layoutInflater = LayoutInflater.from(context);
		// The display options are built once here and reused for every avatar request.
		options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no,R.drawable.community_release_icon_default,360);
	}

	@Override
	public int getCount() {
		return zanInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return zanInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each Fans entry is used through its DetailData type for user number, nickname and
		// avatar.
		DetailData info=zanInfoList.get(position);
		Log.i(tag, info.toString());
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.comment_zan_item, null);
			holder=new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.zan_item_icon);
			holder.iconDefault = (ImageView) convertView.findViewById(R.id.zan_item_icon_default);
			holder.name=(TextView) convertView.findViewById(R.id.zan_item_name);
			holder.customerIcon = (ImageView) convertView.findViewById(R.id.customer_icon);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder )convertView.getTag();
		}
		// A null entry leaves the recycled row's previous contents in place.
		if (info != null) {
			// When userno is empty, customerIcon is hidden.
			// An empty nickname clears the name.
			if (!StringUtil.isStringNull(info.getUserno())) {
                long userNo = UtilityConversion.stringToLong(info.getUserno());
                // The user number string is converted to a long before the customer service check.
                if (UtilityIM.isCustomerServiceID(userNo)) {
                	holder.customerIcon.setVisibility(View.VISIBLE);
				} else {
					holder. customerIcon.setVisibility(View.GONE);
				}
			} else {
				holder.customerIcon.setVisibility(View.GONE);
			}
			
			if (!StringUtil.isStringNull(info.getNickname())) {
				holder.name.setText(info.getNickname());
			} else {
				holder.name.setText("");
			}
			// With an avatar the loaded image view is shown and the default icon hidden; without
			// one the two swap.
			if (!StringUtil.isStringNull(info.getAvatar())) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.iconDefault.setVisibility(View.GONE);
				String imageUrl = DisPlayImageOption.getInstance()
						.getImageWH(info.getAvatar(), 100, 100, false);
				mImageLoader.displayImage(imageUrl, holder.icon, options1, animateFirstListener);

			} else {
				holder.icon.setVisibility(View.GONE);
				holder.iconDefault.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	// Fades in each image only the first time its URI is shown
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static, so the set of already shown URIs is shared by every adapter instance and grows
		 * with each new URI; the synchronized wrapper guards it when loads complete on different
		 * threads.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}

	}
	
	public class ViewHolder {
		public ImageView icon;
		public ImageView iconDefault;
		public TextView name;
		public ImageView customerIcon;
	}

}
