package com.selralix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.UserInfo;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;

import java.util.List;

public class LeaveMessageAdapter extends BaseAdapter {
	private String tag = "OnlineListAdapter";
	private LayoutInflater layoutInflater;
	private Context context;
	List<FriendInfo> friendInfos;
	
	private DisplayImageOptions options;
	ImageLoader mImageLoader;
	UserInfo userInfo;
	
	public LeaveMessageAdapter(Context context, List<FriendInfo> friendInfos) {
		this.context = context;
		this.friendInfos = friendInfos;
		mImageLoader = ImageLoader.getInstance();
		layoutInflater = LayoutInflater.from(context);
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.community_release_icon_default,
				R.drawable.community_release_icon_fail, 360);
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
	}

	public int getCount() {
		return friendInfos.size();
	}

	public Object getItem(int position) {
		return friendInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final FriendInfo info = friendInfos.get(position);
		ViewHolder holder;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.leavemessage_item, null);

			holder = new ViewHolder();

			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.number = (Button) convertView.findViewById(R.id.number);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The same type byte 3 is passed here and to the cached-message query below, so the badge
		// and the preview describe the same kind of chat.
		long count = TableHandleQuery.getInstance().queryUnreaMsg(
				String.valueOf(info.getUserId()), userInfo.getUid(),
				(byte) 3);
		// A zero count hides the badge. This else branch also clears a badge left on a recycled
		// row.
		if (count > 0) {
			holder.number.setVisibility(View.VISIBLE);
			holder.number.setText(String.valueOf(count));
		} else {
			holder.number.setVisibility(View.GONE);
		}
		holder.name.setText(info.getNickname());

		// A missing or empty photo falls back to the water_people drawable. Otherwise a 50x50
		// image is requested.
		if (info != null && !Utility.isStringNull(info.getPhoto())) {
			String imageUrl = DisPlayImageOption.getInstance().getImageWH(
					info.getPhoto(), 50, 50, false);
			ImageLoader.getInstance().displayImage(imageUrl, holder.icon,
					options);
		} else {
			holder.icon.setImageResource(R.drawable.water_people);
		}
		// latest cached message for this contact
		Cursor cursor = TableHandleQuery.getInstance().queryChatCach(
				String.valueOf(info.getUserId()), userInfo.getUid(),
				1, true, (byte) 3, 0,
				(byte) 0);
		// With no cached row, the message text is not set here. The cursor is closed in finally,
		// even if reading the record throws.
		if (cursor != null && cursor.getCount() > 0) {
			try {
				ChatRecord chatRecord = CursorUtilsIM.getInstance()
						.getChatRecord(cursor);
				holder.message.setText(chatRecord.getMsgContent());
			} finally {
				cursor.close();
			}
		}
		return convertView;
	}

	class ViewHolder {
		public View view;
		public ImageView icon;
		public TextView name, message;
		public Button number;
	}
}
