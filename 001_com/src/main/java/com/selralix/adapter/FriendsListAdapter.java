/*
 * Shows the friends screen as one list with two fixed rows ahead of the friends. Row 0 holds a
 * grid built from FriendMenuAdapter whose clicks open the groups, follows or fans screens. Row 1
 * is a customer service entry, and every later row shows friendInfo at position minus 2. Each row
 * kind stores its holder under its own tag key, so a recycled view of another kind is inflated
 * again. The SectionIndexer methods map a friend's uppercased first sort letter to the first list
 * position that has it.
 */
package com.selralix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.im.FansActivity;
import com.selralix.act.im.FollowsActivity;
import com.selralix.act.im.GroupsActivity;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.util.tool.UtilityIM;

import java.util.ArrayList;
import java.util.List;

public class FriendsListAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	List<FriendInfo> friendInfo;
	private String tag = "FriendsListAdapter";
	private int groupSize;
	private DisplayImageOptions options;
	UserSet userSet;
	UserInfo userInfo;
	int iconW;

	/**
	 * A null list is replaced by an empty one, so getCount is then 2 and only the fixed rows show.
	 */
	public FriendsListAdapter(Context context, List<FriendInfo> friendInfo,
			int groupSize) {
		this.context = context;
		this.friendInfo = friendInfo;
		this.groupSize = groupSize;
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.community_release_icon_default, 360);
		userSet = Utility.getMyset();
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
		if (friendInfo == null) {
			this.friendInfo = new ArrayList<FriendInfo>();
		}
		// Avatar requests use 40dp converted to pixels through DensityUtils, for both width and
		// height.
		iconW=DensityUtils.dip2px(context,40 );
	}

	@Override
	public int getCount() {
		// Row 0 is the menu, row 1 the customer service entry, then the friends.
		return friendInfo.size() + 2;
	}

	@Override
	public Object getItem(int arg0) {
		// Positions 0 and 1 have no backing data and return null; later positions shift back by 2
		// into friendInfo.
		return arg0 > 1 ? friendInfo.get(arg0 - 2) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder0 holder0 = null;
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		if (0 == position) {
			if (null == convertView
					|| convertView.getTag(R.id.chatlist_top) == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.friends_top, null);
				holder0 = new ViewHolder0();
				holder0.gridViewMenu = (GridView) convertView
						.findViewById(R.id.gridView_menu);

				convertView.setTag(R.id.chatlist_top, holder0);
			} else {
				holder0 = (ViewHolder0) convertView.getTag(R.id.chatlist_top);
			}

			// A new FriendMenuAdapter is set on every bind, so its counts are re-read each time
			// row 0 is drawn.
			holder0.gridViewMenu.setAdapter(new FriendMenuAdapter(context));
			holder0.gridViewMenu.setOnItemClickListener(gridViewMenuOnItem);

		} else if (position == 1) {
			if (null == convertView
					|| convertView.getTag(R.id.chatlist_group) == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.group, null);
				holder1 = new ViewHolder1();
				holder1.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder1.sicon = (ImageView) convertView
						.findViewById(R.id.customer_service_icon);
				holder1.content = (TextView) convertView
						.findViewById(R.id.content);
				holder1.count = (TextView) convertView.findViewById(R.id.count);
				convertView.setTag(R.id.chatlist_group, holder1);
			} else {
				holder1 = (ViewHolder1) convertView
						.getTag(R.id.chatlist_group);
			}

			// When the logged-in uid is itself a customer service ID, the whole row is hidden
			// rather than removed from the count.
			if (UtilityIM.isCustomerServiceID(UtilityConversion.stringToInt(userInfo.getUid()))) {
				convertView.setVisibility(View.GONE);
			} else {
				holder1.sicon.setVisibility(View.VISIBLE);
				holder1.icon.setImageResource(R.drawable.customer_service);
				holder1.content.setText(context
						.getString(R.string.customer_service));
				holder1.content.setTextColor(context.getResources().getColor(
						R.color.customer_service));
			}
		} else {
			FriendInfo info = friendInfo.get(position - 2);
			if (null == convertView
					|| convertView.getTag(R.id.chatlist_friend) == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.friends_list_item, null);
				holder2 = new ViewHolder2();
				holder2.icon = (ImageView) convertView
						.findViewById(R.id.icon);
				holder2.ivV = (ImageView) convertView.findViewById(R.id.ivV);
				holder2.name = (TextView) convertView.findViewById(R.id.name);
				holder2.sex = (ImageView) convertView
						.findViewById(R.id.friends_sex);
				holder2.sign = (TextView) convertView.findViewById(R.id.sign);
				holder2.distace = (TextView) convertView.findViewById(R.id.tv_distance);
				holder2.upTime = (TextView) convertView.findViewById(R.id.upTime);
				holder2.view = convertView.findViewById(R.id.view);
				convertView.setTag(R.id.chatlist_friend, holder2);
			} else {
				holder2 = (ViewHolder2) convertView
						.getTag(R.id.chatlist_friend);
			}

			holder2.name.setText(info.getSortName());
			// Photos use a square of iconW pixels from getImageWH; an empty photo shows the
			// default icon right away.
			if (info != null && !StringUtil.isStringNull(info.getPhoto())) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(
						info.getPhoto(), iconW,iconW, false);
				ImageLoader.getInstance().displayImage(imageUrl, holder2.icon,
						options);
			} else {
				holder2.icon.setImageResource(R.drawable.community_release_icon_default);
			}
			if (1 == info.getUserType()) {
				holder2.ivV.setVisibility(View.VISIBLE);
			} else {
				holder2.ivV.setVisibility(View.GONE);
			}
			// The divider view is shown by default and hidden when either the last time or the
			// distance is absent.
			holder2.view.setVisibility(View.VISIBLE);
			// Only a positive last time is formatted; otherwise the time text is cleared.
			if (info != null &&info.getLastTime() > 0) {
				String date = UtilityDateTime.getInstance().isOfficeNewsday(
						info.getLastTime(), false, context);
				holder2.upTime.setText(date);
			}else{
				holder2.view.setVisibility(View.GONE);
				holder2.upTime.setText(null);
			}
			if (info.getGender() == 1) {
				holder2.sex.setVisibility(View.VISIBLE);
				holder2.sex.setBackgroundResource(R.drawable.community_release_male);
			} else if (info.getGender() == 2) {
				holder2.sex.setVisibility(View.VISIBLE);
				holder2.sex.setBackgroundResource(R.drawable.community_release_female);
			} else {
				holder2.sex.setBackgroundResource(R.drawable.community_gay);
			}
			// Distance is shown only when location is on and the friend has a non-empty position
			// string, which getPosition2 turns into the array passed to GetDistance.
			if (userSet.isLoc() && !StringUtil.isStringNull(info.getPosition())) {
				double[] a = info.getPosition2();
				double distance = LocationUtil.GetDistance(userSet.getLatitude(), userSet.getLongitude(), a);
				holder2.distace.setText(UtilityConversion.getDistance1(distance, userSet, context));
			}else{
				holder2.view.setVisibility(View.GONE);
				holder2.distace.setText("");
			}
			holder2.sign.setText(info.getSign());
			Log.i(tag, "------:" + info.getNickname()+info.getUserType());
		}
		return convertView;
	}

	public class ViewHolder0 {
		public GridView gridViewMenu;
	}

	public class ViewHolder1 {
		public ImageView icon, sicon;
		public TextView content, count;
	}

	public class ViewHolder2 {
		public ImageView icon, ivV;
		public TextView name, sign,distace,upTime;
		public View view;
		public ImageView sex;
	}

	/**
	 * Each branch casts context to Activity for the transition, so this adapter needs an Activity
	 * context.
	 */
	AdapterView.OnItemClickListener gridViewMenuOnItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			switch (arg2) {
			case 0: // 群组
				// The groups screen opens only for a non-empty uid that is not a customer service
				// ID.
				if (!StringUtil.isStringNull(userInfo.getUid()) && !UtilityIM.isCustomerServiceID(UtilityConversion.stringToLong(userInfo.getUid()))) {
					Intent intentF = new Intent(context, GroupsActivity.class);
					intentF.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentF);
					((Activity) context).overridePendingTransition(
							R.anim.open_next, R.anim.close_main);
				}
				break;
			case 1:

				Intent intentFans = new Intent(context, FollowsActivity.class);
				// FollowsActivity is started with a flag extra whose key and value are both flag.
				intentFans.putExtra("flag", "flag");
				intentFans.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentFans);
				((Activity) context).overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
				break;
			case 2:
				Intent intent1 = new Intent(context, FansActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent1);
				((Activity) context).overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public Object[] getSections() {
		// No section labels are given; callers work with the character codes below.
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 2) {
			return -1;
		}
		// Returns the character code of the uppercased first sort letter, so each friend needs a
		// non-empty sortLetters value; positions 0 and 1 give -1.
		return friendInfo.get(position - 2).getSortLetters().toUpperCase().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		if(friendInfo!=null&&friendInfo.size()>0) {
			// Linear scan that returns the first match. For example, with sort letters a, B, b and
			// section 'B', position 2 gives 'A' and position 3 gives 'B', so 3 is returned; no
			// match gives -1.
			for (int i = 2; i < getCount(); i++) {
				Log.i(tag, "section :" + section);
				String sortStr = friendInfo.get(i-2).getSortLetters();
				Log.i(tag, "sortStr :" + sortStr);
				char firstChar = sortStr.toUpperCase().charAt(0);
				Log.i(tag, "firstChar :" + firstChar);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

}
