/*
 * Binds a list of group members into ListView rows, each with a display name, an avatar, a VIP
 * badge, and a letter header that appears only where a new sort-letter group begins. getView looks
 * up child views through SelFriendsListAdapter.ViewHolder.get, while the nested ViewHolder here
 * keeps its own SparseArray cache in each row's tag. Tapping an avatar opens CenterAct with the
 * member's user number. The SectionIndexer methods map between sort letters and row positions, and
 * both the headers and the section lookup assume the list is sorted by sort letters.
 */
package com.selralix.abp.message.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.message.others.adapter.SelFriendsListAdapter;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public  class AddGroupAdministerAdapter extends BaseAdapter implements SectionIndexer {
    List<GroupMemberInfo> groupMemberInfos;
    private Context mContext;
    /**
     * Avatar edge in pixels, taken from DensityUtils.dip2px applied to 50; it feeds the resize
     * parameters of the image URL.
     */
    int avatarSize;

    public  AddGroupAdministerAdapter(Context mContext, List<GroupMemberInfo> groupMemberInfos) {
        this.mContext = mContext;
        this.groupMemberInfos = groupMemberInfos;
        avatarSize = DensityUtils.dip2px(mContext,50);
    }
    @Override
    public int getCount() {
        return groupMemberInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return groupMemberInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupMemberInfo user =  groupMemberInfos.get(position);
        // A new row is inflated only when no recycled row is passed in; otherwise the old row is
        // rebound, so every visibility below is set explicitly on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.friends_list_item, null);
        }
        ImageView userImage = SelFriendsListAdapter.ViewHolder.get(convertView,R.id.userImage);
        TextView catalog = SelFriendsListAdapter.ViewHolder.get(convertView, R.id.textCatalog);
        TextView add = SelFriendsListAdapter.ViewHolder.get(convertView, R.id.add);
        ImageView selImage = SelFriendsListAdapter.ViewHolder.get(convertView, R.id.selImage);
        ImageView vipIcon = SelFriendsListAdapter.ViewHolder.get(convertView, R.id.vipIcon);
        LinearLayout layoutRoot=SelFriendsListAdapter.ViewHolder.get(convertView,R.id.lay);
        // The selection and add controls of the shared row layout are hidden for every row in this
        // list.
        selImage.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        TextView userName = SelFriendsListAdapter.ViewHolder.get(convertView,R.id.userName);
        userName.setText(ChatNameUtil.getGroupMerberName(user));
        // 根据position获取分类的首字母
        String sortLetters = groupMemberInfos.get(position).getSortLetters();
        // The header shows at position 0 and wherever the letter differs from the previous row;
        // e.g. letters A, A, B give headers at positions 0 and 2 only.
        if (position == 0) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(sortLetters);
        } else {
            if (sortLetters.equals(groupMemberInfos.get(position - 1).getSortLetters())) {
                catalog.setVisibility(View.GONE);
            }else{
                catalog.setVisibility(View.VISIBLE);
                catalog.setText(sortLetters);
            }
        }
        layoutRoot.setBackgroundResource(R.drawable.find_public_liner_selector_item);
        // Members with a photo get a resized image URL and a badge decided by Utility.isVip; the
        // else branch loads the default account drawable and hides the badge.
        if(! StringUtils.isStringNull(user.getPhoto())){
            if(Utility.isVip(user.getPhoto())){
                vipIcon.setVisibility(View.VISIBLE);
            }else{
                vipIcon.setVisibility(View.GONE);
            }
            String photo="";
            if(!TextUtils.isEmpty(user.getPhoto())){
                // A photo without "http" is treated as a relative path and gets the fixed image
                // host prefix, and a '?' already present makes the parameters join with '&'; e.g.
                // "a/1.jpg" with avatarSize 150 ends as the prefix plus
                // "a/1.jpg?x-oss-process=image/resize,m_fill,w_150,h_150/format,webp".
                photo += (user.getPhoto().trim().contains("http")?"":"http://p.lorvedex.com/");
                photo += user.getPhoto().trim();
                photo += (user.getPhoto().contains("?")?"&":"?");
                photo += "x-oss-process=image";
                // With a positive avatarSize this first branch applies and requests a square fill
                // crop of avatarSize by avatarSize.
                if(avatarSize>0 && avatarSize>0){
                    photo += "/resize,m_fill,w_"+avatarSize+",h_"+avatarSize;
                }else if(avatarSize>0){
                    photo += "/resize,w_"+avatarSize;
                }else if(avatarSize>0){
                    photo += "/resize,h_"+avatarSize;
                }
                photo += "/format,webp";
            }
            // Loads with a 30-second timeout and shows the default account drawable both while
            // loading and on failure.
            Glide.with(userImage).load(photo).timeout(30*1000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(userImage);
        }else{
            Glide.with(userImage).load(R.drawable.default_account)
                    .timeout(30*1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(userImage);
            vipIcon.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled row always opens the member it
        // was bound to last; the id extra is the user number as a string.
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", ""+user.getUserno());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first row whose sort letters, upper-cased, start with the
        // section char; e.g. section 'B' (66) matches "b..." or "B...". It returns -1 when no row
        // matches, and an empty sort-letters string would throw at charAt(0).
        for (int i = 0; i < getCount(); i++) {
            String sortStr = groupMemberInfos.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first char of the sort letters as an int, without upper-casing it.
        return groupMemberInfos.get(position).getSortLetters().charAt(0);
    }

    public static class ViewHolder {
        /**
         * 通过控件的Id通过convertView获取控件
         * @param convertView
         * @param id
         * @param <T>
         * @return
         */
        public static <T extends View> T get(View convertView, int id){
            // The tag holds a SparseArray from view id to child view and is created on first use;
            // the cast assumes nothing else has been stored in that tag.
            SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
            if(viewHolder == null){
                viewHolder = new SparseArray<View>();
                convertView.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            // On a miss, findViewById runs once and its result is cached for later calls with the
            // same id.
            if(childView == null){
                childView = convertView.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
