/*
 * Binds friend search results to rows that show an avatar, a VIP badge, the nickname and the user
 * number. The first occurrence of the search keyword is coloured orange in both the nickname and
 * the number. Tapping a row opens CenterAct with that user's number as the "id" extra.
 */
package com.selralix.abp.message.discugroup.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class AddFriendsFindAdapter extends RecyclerView.Adapter{
    /**
     * Held by reference, not copied; the caller must notify the adapter after changing it.
     */
    List<FriendInfo> friendInfoList ;
    /**
     * Matched case-sensitively against nickname and number; only the first occurrence is
     * highlighted.
     */
    String keyword;
    Activity activity;

    public AddFriendsFindAdapter(List<FriendInfo> friendInfoList, String keyword,Activity activity) {
        this.friendInfoList = friendInfoList;
        this.keyword = keyword;
        this.activity = activity;
    }


    /**
     * 第一步，（必须实现）
     * 创建ViewHolder并返回
     * 此方法负责创建屏幕上显示的每一个item的View并返回
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_item, parent, false);
        return new ViewHolderItem(view);
    }

    /**
     * 第二步，（必须实现）
     * 绑定数据给ViewHolder并显示在屏幕上
     * 此方法负责把Model数据填充到对应的item上
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolderItem viewHolder = (ViewHolderItem) holder;
        FriendInfo info = friendInfoList.get(position);


        // The avatar URL is built from getPhoto, while the VIP badge is decided from getAvatar.
        if (!StringUtils.isStringNull(info.getPhoto())){

            String imageUrl = "";
            if (!TextUtils.isEmpty(info.getPhoto())){
                // A relative photo path gets the image base prefixed. The processing query is
                // joined with "&" or "?", and a fixed 100x100 fill resize and webp format are
                // added.
                if (!info.getPhoto().trim().contains("http"))
                    imageUrl = "http://img.cdn.example/";
                imageUrl = imageUrl + info.getPhoto().trim();
                String image_process = "x-oss-process=image";
                if (info.getPhoto().contains("?"))
                    imageUrl += "&";
                else
                    imageUrl += "?";
                imageUrl += image_process;
                imageUrl = imageUrl + "/resize,m_fill,w_100,h_100";
                imageUrl = imageUrl + "/format,webp";
            }
            Glide.with(viewHolder.userImage).load(imageUrl).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(viewHolder.userImage);
            Utility.showVip(viewHolder.vipIcon, info.getAvatar());

        } else {
            // Clearing the pending Glide request stops a recycled row from later showing the
            // previous user's avatar.
            Glide.with(viewHolder.userImage).clear(viewHolder.userImage);
            viewHolder.userImage.setImageResource(R.drawable.default_account);
            Utility.showVip(viewHolder.vipIcon, info.getAvatar());
        }
        viewHolder.reason.setVisibility(View.VISIBLE);
        int fcolor = Color.argb(255, 255, 113, 22);
        SpannableStringBuilder style=new SpannableStringBuilder(info.getNickname());
        // For nickname "annaann" and keyword "ann", indexOf gives 0, so characters 0 to 3 are
        // coloured; later matches stay plain.
        int start = info.getNickname().indexOf(keyword);
        if (start != -1) {
            style.setSpan(new ForegroundColorSpan(fcolor), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        viewHolder.userName.setText(style);

        // The number is turned into text so the same search applies. For user 12345 and keyword
        // "234", the span covers characters 1 to 4.
        String num = info.getUserno()+"";
        SpannableStringBuilder numstyle=new SpannableStringBuilder(num);
        int numStart = num.indexOf(keyword);
        if (numStart != -1) {
            numstyle.setSpan(new ForegroundColorSpan(fcolor), numStart, numStart + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        viewHolder.reason.setText(numstyle);

        // A new listener is set on each bind and captures this row's FriendInfo, so a recycled
        // holder opens the right profile.
        viewHolder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id",  info.getUserno() + "");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });

    }

    /**
     * 第三步 （必须实现）
     * 返回您的model列表的条目数
     */
    @Override
    public int getItemCount() {
        return friendInfoList.size();
    }

    public static class ViewHolderItem extends RecyclerView.ViewHolder {

        private ImageView userImage;
        private ImageView vipIcon;

        private TextView userName;
        private TextView reason;// 理由后和id


        public ViewHolderItem(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            userImage = v.findViewById(R.id.userImage);
            userName = v.findViewById(R.id.userName);
            reason = v.findViewById(R.id.reason);
            vipIcon = v.findViewById(R.id.vipIcon);
        }
    }
}
