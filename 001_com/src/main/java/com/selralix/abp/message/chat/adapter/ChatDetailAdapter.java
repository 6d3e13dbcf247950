/*
 * Feeds an AdapterView of chat members. Each friend gets a cell with an avatar and display name,
 * and one extra cell at the end shows an add-member image. Avatar URLs carry a resize-and-format
 * query sized to 50 dp, and every image is loaded with Glide using placeholder and error
 * drawables.
 */
package com.selralix.abp.message.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class ChatDetailAdapter extends BaseAdapter {
    private Context context;
    List<FriendInfo> friendInfos;
    /**
     * Avatar edge length in pixels: 50 dp converted for this device's density.
     */
    int w;

    public ChatDetailAdapter(Context context, List<FriendInfo> friendInfos) {
        this.context = context;
        this.friendInfos = friendInfos;
        w= DensityUtils.dip2px(context,50);

    }

    @Override
    public int getCount() {
        // One more than the number of friends, for the trailing add-member cell, so an empty list
        // still gives one cell.
        return friendInfos.size() + 1;
    }

    /**
     * Replaces the list reference and redraws every cell.
     */
    public void setData(List<FriendInfo> friendInfos) {
        this.friendInfos = friendInfos;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return friendInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView image;
        ImageView imageDel;
        TextView tvName;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Inflates only when no view is recycled; a recycled view carries its ViewHolder in its
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.chat_detail_item, null);
            viewHolder.image = view.findViewById(R.id.image);
            viewHolder.imageDel = view.findViewById(R.id.image_del);
            viewHolder.tvName = view.findViewById(R.id.tvName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The position just past the last friend is the add-member cell. Its name is hidden there,
        // which is why the friend branch sets it visible again on reused views.
        if (position == friendInfos.size()) {


            Glide.with(viewHolder.image).load(R.drawable.chat_add_member).timeout(30000).
                    placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                    .into(viewHolder.image);
            viewHolder.tvName.setVisibility(View.GONE);

        } else {
            viewHolder.tvName.setVisibility(View.VISIBLE);

            if(!StringUtils.isStringNull(friendInfos.get(position).getPhoto())){
                String url = "";
                if (!TextUtils.isEmpty(friendInfos.get(position).getPhoto())) {
                    // A photo path without "http" gets the fixed image host prefix, and the query
                    // is joined with "&" if the path already has "?", otherwise with "?". With w =
                    // 150 and photo "a.jpg" the result is the prefix plus
                    // "a.jpg?x-oss-process=image/resize,m_fill,w_150,h_150/format,webp".
                    url = (friendInfos.get(position).getPhoto().trim().contains("http") ? "" : "http://p.images.example/") + friendInfos.get(position).getPhoto().trim()
                            + (friendInfos.get(position).getPhoto().contains("?") ? "&" : "?") + "x-oss-process=image" + ((w > 0)&&(w > 0) ? ("/resize,m_fill,w_" + w + ",h_" + w) : (w > 0 ? "/resize,w_" + w : (w > 0 ? "/resize,h_" + w : ""))) + "/format,webp";
                }
                Glide.with(viewHolder.image).load(
                        url).timeout(30000).
                        placeholder(R.drawable.default_account).error(R.drawable.default_account)
                        .into(viewHolder.image);

            }else{
                // A friend with no photo shows the default account image.
                Glide.with(viewHolder.image).load(R.drawable.default_account).timeout(30000).
                        placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                        .into(viewHolder.image);
            }


            // The shown name comes from ChatNameUtil rather than straight from the FriendInfo.
            viewHolder.tvName.setText(ChatNameUtil.getFriendName(friendInfos.get(position)));
        }

        return view;
    }
}
