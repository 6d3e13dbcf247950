/*
 * Lists friends to pick from when mentioning someone, showing each one's sort name and avatar in
 * the shared add-friend row layout with its check box hidden. Avatars go through the shared image
 * loader using a sized URL from DisPlayImageOption, and the water_people drawable is used when a
 * friend has no photo.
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
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.List;

/**
 * 选择@好友名单adapter
 */
public class SelectUserForAtAdapter extends BaseAdapter {
    String tag = "SelectUserForAtAdapter";
    private List<FriendInfo> friendList;
    LayoutInflater inflater;
    UserInfo userInfo;
    private Context context;
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;
    /**
     * The friend list is kept as given, so later changes to it appear after notifyDataSetChanged.
     */
    public SelectUserForAtAdapter(Context context, List<FriendInfo> friendList) {
        this.context = context;
        this.friendList = friendList;
        this.inflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.water_people, R.drawable.water_people,360);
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
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        FriendInfo fr = friendList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.addfriend_item, null);
            holder = init(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The shared row layout has a check box; it is hidden on every bind so recycled rows never
        // show it.
        holder.check.setVisibility(View.GONE);
        holder.name.setText(fr.getSortName());
        // An avatar URL is requested at 100 by 100; with no photo the placeholder is set directly,
        // which also clears any avatar left from the row's earlier friend.
        if (fr!=null&&!StringUtil.isStringNull(fr.getPhoto())) {
            String url = DisPlayImageOption.getInstance().getImageWH(fr.getPhoto(), 100, 100,false);
            mImageLoader.displayImage(url,holder.icon,options);
        } else {
            holder.icon.setImageResource(R.drawable.water_people);
        }
        return convertView;
    }

    /**
     * 初始化控件
     */
    private ViewHolder init(View view) {
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) view.findViewById(R.id.friend_name);
        holder.check = (ImageView) view.findViewById(R.id.friend_check);
        holder.icon = (ImageView) view.findViewById(R.id.friend_icon);
        return holder;
    }

    public class ViewHolder {
        public TextView name;
        public ImageView check;
        public ImageView icon;
    }
}
