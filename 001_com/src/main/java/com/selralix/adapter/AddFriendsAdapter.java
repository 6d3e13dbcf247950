/*
 * Binds friends to selectable rows for picking group members. The selection lives in the static
 * AddGroupMemberActivity.checkedFriends list rather than in the adapter. Tapping a row's check
 * area toggles that friend in the list, matched by user id, with at most ten selected. Each bind
 * redraws the checkbox from that list, so the selection survives scrolling and view recycling. The
 * row shows a cached member name in preference to the nickname.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.im.AddGroupMemberActivity;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;

import java.util.List;

public class AddFriendsAdapter extends BaseAdapter {

     String tag = "AddFriendsAdapter";
    private Context context;
    private List<FriendInfo> friendList;
    UserInfo userInfo;

    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    LayoutInflater inflater;

    public AddFriendsAdapter(Context context, List<FriendInfo> friendList) {
        this.context = context;
        this.friendList = friendList;
        inflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.water_people, R.drawable.water_people, 360);
    }

    @Override
    public int getCount() {
        return friendList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return friendList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        final FriendInfo info = friendList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.addfriend_item, null);
            holder = init(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.check.setVisibility(View.VISIBLE);
        // A final copy of the holder, so the click listener can update this row's checkbox.
        final ViewHolder holder1 = holder;
        holder.linearCheak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Removal is checked first, so a selected friend can still be deselected when the
                // limit has been reached.
                boolean isRepeat = false;
                for (int i = 0;  i < AddGroupMemberActivity.checkedFriends.size(); i++){
                    if (AddGroupMemberActivity.checkedFriends.get(i).getUserId() == info.getUserId()){
                        isRepeat = true;
                        AddGroupMemberActivity.checkedFriends.remove(i);
                        holder1.check.setImageResource(R.drawable.cb_uncheck);
                        break;
                    }

                }
                if (!isRepeat){
                    // With ten friends already selected, tapping an eleventh shows the
                    // invite_limited toast and changes nothing.
                    if (AddGroupMemberActivity.checkedFriends.size()<10) {
                        AddGroupMemberActivity.checkedFriends.add(info);
                        holder1.check.setImageResource(R.drawable.cb_checked);
                    }else{
                        ToastUtli.getInstance().showToast(context.getString(R.string.invite_limited), Toast.LENGTH_SHORT);
                    }
                }

            }
        });

        // A name cached by CachData for this user id takes priority; an empty or missing name
        // falls back to the nickname.
        String meberName = CachData.getInstance().getMemberName(info.getUserId());
        if (!StringUtil.isStringNull(meberName)){
            holder.name.setText(meberName);
        }else{
            holder.name.setText(info.getNickname());
        }

        // Rows without a photo get the placeholder set directly, so a recycled row never keeps
        // another friend's avatar.
        if (info!=null&&!StringUtil.isStringNull(info.getPhoto())){
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(info.getPhoto(),100,100,false);
            mImageLoader.displayImage(imageUrl, holder.icon, options);
        }
        else
            holder.icon.setImageResource(R.drawable.water_people);

        // The checkbox state is recomputed from checkedFriends on each bind, since a recycled row
        // may have shown another friend.
        boolean isSelected = false;
        for (int i=0; i < AddGroupMemberActivity.checkedFriends.size(); i++){
            if (AddGroupMemberActivity.checkedFriends.get(i).getUserId()==info.getUserId()){
                isSelected = true;
                holder.check.setImageResource(R.drawable.cb_checked);
                break;
            }
        }
        if (!isSelected){
            holder.check.setImageResource(R.drawable.cb_uncheck);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView name;
        public ImageView icon, check;
        public LinearLayout linearCheak;

    }

    /**
     * Looks up the row's child views once, so later binds only read them back from the tag.
     */
    private ViewHolder init(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) convertView.findViewById(R.id.friend_name);
        holder.linearCheak = (LinearLayout) convertView.findViewById(R.id.linear_check);
        holder.check = (ImageView) convertView.findViewById(R.id.friend_check);
        holder.icon = (ImageView) convertView.findViewById(R.id.friend_icon);
        return holder;
    }
}
