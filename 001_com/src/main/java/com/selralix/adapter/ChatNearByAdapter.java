/*
 * Builds the rows of a nearby-chat list from a list of MessageBean entries. Each row shows the
 * poster's avatar, nickname and glamour value, a badge when the poster's user type is 1, a
 * formatted creation time, and a distance line. The display options and the user's settings
 * (UserSet) are read once in the constructor and reused for every row. Inflated rows are recycled
 * through a ViewHolder kept in the view's tag, so each row must reset every child view it might
 * change.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.MessageBean;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

public class ChatNearByAdapter extends BaseAdapter {
	private String tag = "ChatNearByAdapter";
	private Context context;
	private List<MessageBean> friendInfo;
	private UserInfo info;
	ImageLoader mImageLoader;
	private LayoutInflater layoutInflater;
	private DisplayImageOptions options;
	
	UserSet userSet;
	
	public ChatNearByAdapter(Context context, List<MessageBean> friendInfo,UserInfo info,ImageLoader mImageLoader) {
		this.context=context;
		this.friendInfo=friendInfo;
		this.info=info;
		this.mImageLoader=mImageLoader;
		layoutInflater = LayoutInflater.from(context);
		// Rows without an avatar, and rows still loading one, fall back to the same default
		// drawable used in getView.
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, 360);
		// Read once here and may be null; getView checks for null before using the coordinates.
		userSet = Utility.getMyset();
	}

	@Override
	public int getCount() {
		// The list must be non-null here, because size() is called on it directly.
		return friendInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the MessageBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (null == convertView) {
			// The layout is inflated only when no recycled row is offered; the lookups below then
			// run once per inflated row instead of on every bind.
			convertView = layoutInflater.inflate(R.layout.chatnear_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.comment_icon);
			holder.name = (TextView) convertView.findViewById(R.id.follow_name);
			holder.glamor = (TextView) convertView.findViewById(R.id.pubilsh_glamour);
			holder.distance =(TextView) convertView.findViewById(R.id.publish_distance);
			holder.ivV = (ImageView) convertView.findViewById(R.id.ivV);
			holder.upTime = (TextView) convertView.findViewById(R.id.lastTime);
			holder.view=convertView;
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The glamour number is joined with "" to make a String, because setText(int) would treat
		// a bare int as a resource id.
		holder.glamor.setText(friendInfo.get(position).getPoster().getGlamour()+"");
		
		
        if(friendInfo!=null){
        	Log.i(tag,"friendInfo.get(position).getCreateTime():"+friendInfo.get(position).getCreateTime());
            //今天
    		String date = UtilityDateTime.getInstance().isToday(UtilityConversion.stringToLong(friendInfo.get(position).getCreateTime()), context);
            holder.upTime.setVisibility(View.VISIBLE);
            holder.upTime.setText(date);
        }else{
            holder.upTime.setVisibility(View.GONE);
        }
        
        String imageUrl;
        // An empty avatar takes the else branch, which resets the icon so a recycled row does not
        // keep the previous poster's image.
        if (friendInfo != null && !StringUtil.isStringNull(friendInfo.get(position).getPoster().getAvatar())) {
        	// Asks for a 100 by 100 version of the avatar before the loader displays it
        	// asynchronously.
        	imageUrl = DisPlayImageOption.getInstance().getImageWH(friendInfo.get(position).getPoster().getAvatar(), 100, 100, false);
            mImageLoader.displayImage(imageUrl, holder.icon, options);
        }else{
            holder.icon.setImageResource(R.drawable.community_release_icon_default);
        }
        
        // Only user type 1 shows the ivV badge; every other type hides it, which also clears the
        // badge on recycled rows.
        if (1 == friendInfo.get(position).getPoster().getUserType()) {
			holder.ivV.setVisibility(View.VISIBLE);
		}else{
			holder.ivV.setVisibility(View.GONE);
		}
        
        holder.name.setText(friendInfo.get(position).getPoster().getNickname());
        
        //距离
        if (userSet == null || (userSet.getLatitude() == 0 || userSet.getLongitude() == 0)) {
            holder.distance.setVisibility(View.GONE);
        } else {
            // shortContent holds the distance value as text. It is parsed to a double, formatted
            // by getDistance1 using the user's settings, and placed into the chatnear_lbs format
            // string.
            if (!StringUtil.isStringNull(friendInfo.get(position).getShortContent())) {
                double distance = UtilityConversion.stringToDouble(friendInfo.get(position).getShortContent());
                String str = UtilityConversion.getDistance1(distance, userSet,context);
                String sInfoFormat = context.getResources().getString(R.string.chatnear_lbs);
                String sFinalInfo = String.format(sInfoFormat, str);
                holder.distance.setVisibility(View.VISIBLE);
                holder.distance.setText(sFinalInfo);
            } else {
                holder.distance.setVisibility(View.GONE);
            }

        }
		
		
		return convertView;
	}

	/**
	 * Holds a row's child views so that getView can bind data without repeating findViewById;
	 * describeContents returning 0 reports no special parcel contents.
	 */
	public class ViewHolder implements Parcelable {
		public View view;
		public ImageView icon;
	    public ImageView ivV;
		public TextView name;
		public TextView glamor;
		public TextView distance;
		public TextView upTime;
		public TextView attention;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}
	}


}
