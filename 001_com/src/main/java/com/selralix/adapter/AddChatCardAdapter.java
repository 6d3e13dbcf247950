/*
 * Binds a list of FriendInfo entries to rows inflated from the addfriend_item layout. Each row
 * shows the friend's sort name and avatar, with the selection checkbox hidden. Rows are recycled
 * through a ViewHolder stored as the view's tag, which init builds once when a row is first
 * inflated.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.List;

public class AddChatCardAdapter extends BaseAdapter {

     String tag = "AddFriendsAdapter";
    private Context context;
    private List<FriendInfo> friendList;
    UserInfo userInfo;

    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    LayoutInflater inflater;

    public AddChatCardAdapter(Context context, List<FriendInfo> friendList) {
        this.context = context;
        this.friendList = friendList;
        inflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        // Avatar options use water_people as their placeholder images. The same drawable is set
        // directly in getView when a friend has no photo.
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
        // Ids are the row positions, so an item's id changes whenever the list is reordered.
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
        // The add-friend row layout is reused here, so the checkbox is hidden on every bind,
        // whether the row is new or recycled.
        holder.check.setVisibility(View.GONE);

        holder.name.setText(info.getSortName());
        if (info!=null&&!StringUtil.isStringNull(info.getPhoto())){
            // The photo is requested at 100x100 through getImageWH. A row without a photo gets the
            // placeholder set explicitly, so a recycled row never keeps the previous friend's
            // avatar.
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(info.getPhoto(),100,100,false);
            mImageLoader.displayImage(imageUrl, holder.icon, options);
        }
        else
            holder.icon.setImageResource(R.drawable.water_people);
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
