/*
 * Shows a row of member avatars, one for each FriendInfo in the list given to the constructor.
 * Each bind turns the member's photo string into a 40-pixel square resized image URL and loads it
 * with Glide, with a VIP badge decided from the same string. When no photo is present, it loads
 * the default account drawable and hides the badge.
 */
package com.selralix.abp.message.others.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class GroupCreateImageItem extends RecyclerView.Adapter {
    /**
     * Held by reference; the adapter sends no change events, so callers that edit the list must
     * notify the adapter themselves.
     */
    List<FriendInfo> infos;

    Context context;
    public GroupCreateImageItem(Context context, List<FriendInfo> infos) {
        this.infos = infos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.group_create_image_item, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem itemViewHolder = (ViewHolderItem) holder;
        if (!StringUtils.isStringNull(infos.get(position).getPhoto())) {
            String url = "";
            // Photo paths without "http" get the fixed CDN prefix, and a "?" in the photo switches
            // the query separator to "&". For "m/p.png" the result is the prefix plus
            // "m/p.png?x-oss-process=image/resize,m_fill,w_40,h_40/format,webp".
            if (!TextUtils.isEmpty(infos.get(position).getPhoto())) {
                StringBuilder urlBuild = new StringBuilder();
                if (infos.get(position).getPhoto().trim().contains("http")) {
                    urlBuild.append("");
                } else {
                    urlBuild.append("http://p.cdn.example/");
                }
                urlBuild.append(infos.get(position).getPhoto().trim());
                if (infos.get(position).getPhoto().contains("?")) {
                    urlBuild.append("&");
                } else {
                    urlBuild.append("?");
                }
                urlBuild.append("x-oss-process=image");
                urlBuild.append(40 > 0 && 40 > 0 ? "/resize,m_fill,w_" + 40 + ",h_" + 40 :
                        40 > 0 ? "/resize,w_" + 40 : 40 > 0 ? "/resize,h_" + 40 : "");
                urlBuild.append("/format,webp");
                url = urlBuild.toString();
            }

            // The timeout is 30000 ms; both loading and failure show the default account drawable.
            Glide.with(itemViewHolder.userImage)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(itemViewHolder.userImage);
            Utility.showVip(itemViewHolder.vipIcon,infos.get(position).getPhoto());
        } else {
            // Loading the drawable through Glide instead of setting it directly replaces any
            // pending request on a recycled view.
            Glide.with(itemViewHolder.userImage)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(itemViewHolder.userImage);
            itemViewHolder.vipIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Looks up the avatar and VIP badge views once per inflated row, so binds don't repeat the
     * lookups.
     */
    public static class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView userImage;
        private ImageView vipIcon;
        public ViewHolderItem(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            userImage = v.findViewById(R.id.userImage);
            vipIcon = v.findViewById(R.id.vipIcon);
        }
    }
}
