/*
 * Lists OtherPersonal groups, each row showing the group name and a CircularImageView. That image
 * is filled by Utility.setBitmaps from the group's photo ids. getView reuses or inflates a row and
 * then always calls initData. initData sets the name and converts the photo id array to a list
 * before handing it over.
 */
package com.selralix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selralix.R;
import com.selralix.model.OtherPersonal;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.view.circularavatar.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalGroupAdapter extends BaseAdapter {
    private List<OtherPersonal.Group> groupList = new ArrayList<>();
    private Context context;
    private DisplayImageOptions options;

    public PersonalGroupAdapter(Context context, List<OtherPersonal.Group> groupList) {
        this.context = context;
        this.groupList = groupList;
        // groupList must be non-null, since its size is logged immediately.
        Log.i("personal", "groupList size:" + groupList.size());
        options = DisPlayImageOption.getInstance()
                .initImageLoaderDisplay(
                        R.drawable.camera_friends_sends_pictures_no,
                        R.drawable.camera_friends_sends_pictures_no, 0);

    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before the recycling branch, so position must be below the list size.
        OtherPersonal.Group group = groupList.get(position);
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.personal_group_item, null);
            holder = initHolder(convertView);
            convertView.setTag(holder);
        }

        initData(holder, position, group, convertView);

        return convertView;
    }

    private void initData(ViewHolder holder, int position, OtherPersonal.Group group, View convertView) {

        // The name is set only when the group is non-null and StringUtil reports the name as
        // non-empty.
        if (group != null && !StringUtil.isStringNull(group.getGroupName())) {
            holder.tvGroup.setText(group.getGroupName());
        }
        // Utility.setBitmaps is called only when at least one photo id exists; the array is copied
        // into a list first.
        if (group.getPhotos() != null && group.getPhotos().length > 0) {
            Utility.setBitmaps(context, parseArrayToList(group.getPhotos()), holder.ivGroup);
        }
    }

    /**
     * Copies the ids in order, e.g. ["a", "b"] becomes [a, b]; an empty array yields an empty
     * list, and the caller guards against null.
     */
    private List<String> parseArrayToList(String[] photos) {
        List<String> temp = new ArrayList<>();
        for (int i = 0; i < photos.length; i++) {
            temp.add(photos[i]);
        }
        return temp;
    }

    private ViewHolder initHolder(View convertView) {

        ViewHolder holder = new ViewHolder();

        // The view found under ivGroup must be a CircularImageView, otherwise the cast throws.
        holder.ivGroup = (CircularImageView) convertView.findViewById(R.id.ivGroup);
        holder.tvGroup = (TextView) convertView.findViewById(R.id.tvGroup);

        return holder;
    }

    /**
     * Cached circular image and name views for one group row.
     */
    public class ViewHolder {
        CircularImageView ivGroup;
        TextView tvGroup;
    }
}
