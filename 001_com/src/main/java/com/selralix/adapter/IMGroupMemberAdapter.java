/*
 * Shows up to five cells of a group's members, and turns the last cell into an add-member button
 * when the user may invite. Member cells load an avatar and open that member's profile on tap; the
 * add cell opens AddGroupMemberActivity with the group id and GroupInfo. Which cells appear
 * depends on isMyGroup and on the join type and join state read from GroupInfo.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selralix.R;
import com.selralix.act.im.AddGroupMemberActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.DeleteDialog;

import java.util.List;

public class IMGroupMemberAdapter extends BaseAdapter {

	private Context context;
	private List<FriendInfo> memberInfoList;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private LayoutInflater layoutInflater;
	private ImageLoadingListener animateFirstListener;
	private boolean isMyGroup;
	private GroupInfo groupInfo;
	UserInfo userInfo;
	private String groupid;
	private boolean isJoin;
	String tag="GroupMemberAdapter";
	/**
	 * groupInfo must not be null: it is logged here and read by getCount and getView, which use
	 * groupInfo.getIsJoin() rather than the isJoin argument.
	 */
	public IMGroupMemberAdapter(Context context,List<FriendInfo> memberInfoList, ImageLoadingListener animateFirstListener,ImageLoader mImageLoader,boolean isMyGroup,final GroupInfo groupInfo,boolean isJoin,String groupid){
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.memberInfoList = memberInfoList;
		this.mImageLoader = mImageLoader;
		this.animateFirstListener = animateFirstListener;
		this.isMyGroup=isMyGroup;

		this.isJoin=isJoin;

		this.groupInfo=groupInfo;
		this.groupid=groupid;

		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);

		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.community_release_icon_default, R.drawable.community_release_icon_default,
				360);
		Log.i(tag, "groupInfo :"+ groupInfo.toString());
	}

	@Override
	public int getCount() {
		// Capped at five. A group the user does not own with join type 2, or one whose getIsJoin
		// is 0, counts members only; otherwise one slot is added for the add button. Example: 3
		// members, joined, type 0 give 4 cells, the fourth being the add button; 7 members still
		// give 5, so only 4 members appear.
		return !isMyGroup && groupInfo.getJoinType()==2?Math.min(memberInfoList.size(), 5):groupInfo.getIsJoin()==0?Math.min(memberInfoList.size(), 5):Math.min(memberInfoList.size()+1, 5);
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	DeleteDialog delDialog;
	String nameString;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vholder;
		// Cells are recycled through the tag; the name view is hidden once, when the cell is first
		// inflated.
		if (convertView == null) {
			vholder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.group_meber_item,
					null);
			vholder.image = (ImageView) convertView.findViewById(R.id.image);

			vholder.name = (TextView) convertView.findViewById(R.id.name);
			vholder.name.setVisibility(View.GONE);

			convertView.setTag(vholder);
		} else {
			vholder = (ViewHolder) convertView.getTag();
		}

		if (memberInfoList != null) {
			// the last cell is the "add member" button when the user may invite
			if (isMyGroup? position == getCount() - 1:position == getCount() - 1 && groupInfo.getIsJoin()==1 &&(groupInfo.getJoinType()==0 || groupInfo.getJoinType()==1) ) {
				vholder.image.setImageResource(R.drawable.group_add);
				vholder.image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Log.i(tag, "添加成员");
						Intent intent =new Intent(context, AddGroupMemberActivity.class);

						Bundle mBundle = new Bundle();
						mBundle.putString("str", groupid);
						mBundle.putSerializable("object", groupInfo);

						intent.putExtras(mBundle);

						// Lets startActivity work when the context is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});

			} else {
				// Member cells set their click listener and image on every bind, so a recycled add
				// cell loses its add icon and action here.
				final FriendInfo info = memberInfoList.get(position);

				vholder.image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Sends the member's userno as "othercenter" when its string form passes
						// the non-empty check, and userId otherwise.
						Intent intent = new Intent(context,NewPersonalAcitivity_.class);
						String str="";
						str=memberInfoList.get(position).getUserId()+"";
						if(!StringUtil.isStringNull(String.valueOf(memberInfoList.get(position).getUserno()))){
							str=String.valueOf(memberInfoList.get(position).getUserno());
						}
						intent.putExtra("othercenter", str);

						context.startActivity(intent);
					}
				});

				// Avatar is preferred over photo, and either one is requested as a 100x100
				// variant; with neither, the default icon is set so a recycled cell does not keep
				// an old picture.
				if (!StringUtil.isStringNull(memberInfoList.get(position).getAvatar())) {
					String imageUrl=DisPlayImageOption.getInstance().getImageWH(memberInfoList.get(position).getAvatar(),
							100, 100, false);
					mImageLoader.displayImage(imageUrl, vholder.image, options,
							animateFirstListener);

				}else if (!StringUtil.isStringNull(memberInfoList.get(position).getPhoto())) {
					String imageUrl=DisPlayImageOption.getInstance().getImageWH(memberInfoList.get(position).getPhoto(),100, 100, false);
					mImageLoader.displayImage(imageUrl, vholder.image, options,
							animateFirstListener);

				} else {
					vholder.image
	                        .setImageResource(R.drawable.community_release_icon_default);
				}
			}
		}
        return convertView;
	}
	class ViewHolder {
		private ImageView image;
		private ImageView imageDel;
		private TextView name;
	}


}
