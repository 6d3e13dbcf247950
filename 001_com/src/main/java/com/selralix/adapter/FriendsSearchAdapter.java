/*
 * Shows a list of FriendInfo records as rows of the friends_list_item layout, each with name,
 * avatar, last-active time, gender icon, distance and signature. getView reuses recycled rows
 * through a ViewHolder2 stored as a view tag. The image options and the user settings are loaded
 * once in the constructor and shared by every row. A row shows its distance only when the user's
 * location setting is on and the friend has a position.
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
import com.selralix.model.UserSet;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

public class FriendsSearchAdapter  extends BaseAdapter {

    /**
     * Read once in the constructor; its isLoc flag and coordinates drive the distance column of
     * every row.
     */
    UserSet userSet;
	private Context context;
	List<FriendInfo> friendInfo;
	private DisplayImageOptions options;
	public FriendsSearchAdapter(Context context,
			List<FriendInfo> friendInfo) {
		super();
		this.context = context;
		this.friendInfo=friendInfo;
		 // The same default drawable is used both while loading and when loading fails.
		 options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.water_people, R.drawable.water_people, 360);
		 userSet= Utility.getMyset();
	}
	
	@Override
	public int getCount() {
		// The list is kept by reference, so the row count follows whatever the caller's list
		// holds.
		return friendInfo.size();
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
		ViewHolder2 viewHolder=null;
		FriendInfo friendInfos=friendInfo.get(position);
		// A row layout is inflated only when no recycled view is offered, and its holder is stored
		// under the chatlist_friend key, which the else branch must read back with the same key.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.friends_list_item, null);
			viewHolder=new ViewHolder2();
			viewHolder.icon=(ImageView) convertView.findViewById(R.id.icon);
			viewHolder.name=(TextView) convertView.findViewById(R.id.name);
			viewHolder.sex=(ImageView) convertView.findViewById(R.id.friends_sex);
			viewHolder.sign=(TextView) convertView.findViewById(R.id.sign);
			viewHolder.distace=(TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.upTime=(TextView) convertView.findViewById(R.id.upTime);
            viewHolder.view=convertView.findViewById(R.id.view);
			convertView.setTag(R.id.chatlist_friend, viewHolder);
		}else{
			viewHolder=(ViewHolder2) convertView.getTag(R.id.chatlist_friend);
		}
		viewHolder.name.setText(friendInfos.getSortName());

		if (friendInfos != null && !StringUtil.isStringNull(friendInfos.getPhoto())) {

			// Asks for a 100 by 100 version of the photo URL, and the else branch sets the default
			// image so a recycled row does not keep the previous friend's avatar.
			String iconurl = DisPlayImageOption.getInstance().getImageWH(friendInfos.getPhoto(), 100, 100,
					false);
			ImageLoader.getInstance().displayImage(iconurl, viewHolder.icon, options);
		}else{
			viewHolder.icon.setImageResource(R.drawable.water_people);
		}

        // A lastTime of 0 counts as unknown, and the text is cleared so a reused row shows no
        // stale time.
        if(friendInfos!=null&&friendInfos.getLastTime() !=0){
            String dateS = UtilityDateTime.getInstance().isOfficeNewsday(friendInfos.getLastTime(), false, context);
            viewHolder.upTime.setText(dateS);
        }else{
            viewHolder.upTime.setText(null);
        }

        // Gender 1 selects the male icon, 2 the female icon, and any other value the third icon.
        if (friendInfos.getGender() == 1) {
			viewHolder.sex.setVisibility(View.VISIBLE);
			viewHolder.sex.setBackgroundResource(R.drawable.community_release_male);
		} else if (friendInfos.getGender() == 2) {
			viewHolder.sex.setVisibility(View.VISIBLE);
			viewHolder.sex.setBackgroundResource(R.drawable.community_release_female);
		} else {
			viewHolder.sex.setBackgroundResource(R.drawable.community_gay);
		}
		// The friend's position string must be non-empty before getPosition2 turns it into
		// coordinates, which go with the user's own latitude and longitude to LocationUtil.
		if(userSet.isLoc()&&!StringUtil.isStringNull(friendInfos.getPosition())){
            viewHolder.view.setVisibility(View.VISIBLE);
			double[] frirndPos=friendInfos.getPosition2();
            double distance= LocationUtil.GetDistance(userSet.getLatitude(),userSet.getLongitude(),frirndPos);
            viewHolder.distace.setText(UtilityConversion.getDistance1(distance, userSet,context));
        }else{
            viewHolder.view.setVisibility(View.GONE);
            viewHolder.distace.setText("");
        }

        viewHolder.sign.setText(friendInfos.getSign());
		return convertView;
	}

	/**
	 * Holds the views of one row so that getView does not repeat findViewById on reused rows.
	 */
	public class ViewHolder2 {
		public ImageView icon;
		public TextView name;
		public ImageView sex;
		public TextView sign;
		public TextView distace;
        public TextView upTime;
        public View view;
	}

}
