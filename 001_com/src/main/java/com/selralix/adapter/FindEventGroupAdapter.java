/*
 * Builds the rows of a list of event groups, plus one trailing row that offers creating a group.
 * Each group row shows the group name, a marker that depends on whether the group's id equals the
 * selectId given at construction, and a picture built from up to four member avatars. Several
 * avatars go to the combined CircularImageView through Utility.setBitmaps. A single avatar is
 * loaded into the plain ImageView with the Universal Image Loader. With none, the current user's
 * stored avatar is shown instead. Rows are recycled through a Holder kept in each view's tag.
 */
package com.selralix.adapter;

import android.content.Context;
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
import com.selralix.model.UserInfo;
import com.selralix.model.find.EventGroup;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.view.circularavatar.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class FindEventGroupAdapter extends BaseAdapter{
	
	private String tag = FindEventGroupAdapter.class.getSimpleName();
	
	private List<EventGroup> data;
	private Context context;
	/**
	 * Id of the group drawn with the selected marker. A group id that StringUtil.isStringNull
	 * rejects is never marked, whatever this holds.
	 */
	private String selectId;
	
	
	public FindEventGroupAdapter(List<EventGroup> data,String selectId ,Context context) {
		this.data = data;
		this.context = context;
		this.selectId = selectId;
	}

	// one extra row at the end for the "create group" entry
	@Override
	public int getCount() {
		// With an empty list the count is 1, and that single row is the create entry.
		return data.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The Holder is created and stored only when a row is first inflated. Recycled rows reuse
		// the one in their tag.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.find_event_froup_item, null);
			Holder holder = new Holder();
			holder.groupImage = (ImageView)convertView.findViewById(R.id.groupImage);
			holder.groupName = (TextView)convertView.findViewById(R.id.groupName);
			holder.groupSelect = (ImageView)convertView.findViewById(R.id.groupSelect);
			holder.circularImage = (CircularImageView)convertView.findViewById(R.id.circularImage);
			convertView.setTag(holder);
		}
		
		Holder holder = (Holder)convertView.getTag();
		
		// The last position is the create row, and every other position indexes data directly.
		// With three groups, positions 0 to 2 are groups and position 3 is the create row.
		if(position!=getCount()-1){
			
			EventGroup eventGroup = data.get(position);
			holder.groupName.setText(eventGroup.getGroupName());
			// Both image views are hidden first because a recycled row may still show the view an
			// earlier row turned on. Each branch below makes visible only the view it uses.
			holder.circularImage.setVisibility(View.GONE);
			holder.groupImage.setVisibility(View.GONE);
			if(!StringUtil.isStringNull(eventGroup.getId()) && eventGroup.getId().equals(selectId)){
				holder.groupSelect.setImageResource(R.drawable.event_group_sel);
			}else{
				holder.groupSelect.setImageResource(R.drawable.event_group);
			}
			
			// Clears the combined picture left over from a recycled row before new avatars are
			// set.
			holder.circularImage.setImageBitmap(null);
			ArrayList<EventGroup.GroupMember> memberList = eventGroup.getGroupMember();
			ArrayList<String> imageUrlList = new ArrayList<String>();
			// Collects at most four non-empty avatar URLs in member order, skipping members with
			// no user or no avatar. With six members that all have avatars, only the first four
			// are kept.
			for(int i = 0;i<memberList.size();i++){
				EventGroup.GroupUser groupUser = memberList.get(i).getUser();
				if(groupUser!=null){
					if(!StringUtil.isStringNull(groupUser.getAvatar())){
						if(imageUrlList.size()>=4)break;
						imageUrlList.add(groupUser.getAvatar());
					}
				}
			}
			
			if(imageUrlList!=null && imageUrlList.size()>0){
				Log.i(tag, "======imageUrlList:"+imageUrlList.size());
				// Two to four URLs go to the combined circular view. Exactly one URL is loaded as
				// a 50 by 50 image into the plain image view.
				if(imageUrlList.size()>1){
					holder.circularImage.setVisibility(View.VISIBLE);
					Utility.setBitmaps(context,imageUrlList,holder.circularImage);
					
				}else{
					holder.groupImage.setVisibility(View.VISIBLE);
					String url = DisPlayImageOption.getInstance().getImageWH(imageUrlList.get(0),50, 50,false);
					DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, 360);
					ImageLoader.getInstance().displayImage(url, holder.groupImage, options);
				
				}
			}else{
				// No member had an avatar, so the avatar of the user stored by
				// SharedPreferenceUtil is shown. Its options pass the default icon twice.
				holder.groupImage.setVisibility(View.VISIBLE);
				UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
				String url = DisPlayImageOption.getInstance().getImageWH(userInfo.getAvatar(),50, 50,false);
				DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, R.drawable.community_release_icon_default, 360);
				ImageLoader.getInstance().displayImage(url, holder.groupImage, options);
			}
			
			
		}else{
			holder.circularImage.setVisibility(View.GONE);
			holder.groupImage.setVisibility(View.VISIBLE);
			holder.groupName.setText(StringUtil.getString(R.string.eventCreateGroup));
			holder.groupImage.setImageResource(R.drawable.event_group_add);
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's four child views so findViewById runs only when the row is inflated.
	 */
	class Holder{
		ImageView groupImage;
		TextView groupName;
		ImageView groupSelect;
		CircularImageView circularImage;
	}

}
