/*
 * Lists group members with avatar, VIP badge, display name and a divider, optionally in a
 * selection mode. In selection mode, each member except the current user gets a checkbox whose
 * state lives in selMap, keyed by user number. Because binding reads selMap again every time,
 * recycled rows show the right check state. Row taps are reported by position to
 * GroupMemberListEvent.
 */
package com.selralix.abp.message.discugroup.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscuGroupMemberListAdapter extends RecyclerView.Adapter<DiscuGroupMemberListAdapter.MyViewHolder> {

    List<GroupMemberInfo> memberInfos;
    GroupMemberListEvent event;
    /**
     * Fixed at construction; when false, no checkboxes are shown and selMap is left alone.
     */
    boolean issel;
    /**
     * Keyed by user number, so a member can be selected only once. getSelMap hands out this live
     * map, and setSelMap replaces it, with the change showing on the next bind.
     */
    Map<Long, GroupMemberInfo> selMap = new HashMap<>();
    /**
     * Read once in the constructor; the current user's row never gets a checkbox.
     */
    long myNum;

    public Map<Long, GroupMemberInfo> getSelMap() {
        return selMap;
    }

    public void setSelMap(Map<Long, GroupMemberInfo> selMap) {
        this.selMap = selMap;
    }

    public DiscuGroupMemberListAdapter(List<GroupMemberInfo> memberInfos, GroupMemberListEvent event, boolean issel) {
        this.memberInfos = memberInfos;
        this.event = event;
        this.issel = issel;
         myNum = MyPreferences.getUserNo();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GroupMemberInfo info = memberInfos.get(position);

        // A VIP is decided from the photo value; without a photo the badge is hidden and any
        // pending image load is cleared.
        if (!StringUtils.isStringNull(info.getPhoto())) {//头像
            if (Utility.isVip(info.getPhoto()))
                holder.vipIcon.setVisibility(View.VISIBLE);
            else
                holder.vipIcon.setVisibility(View.GONE);
            String imageUrl = "";
            if (!TextUtils.isEmpty(info.getPhoto())) {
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
            Glide.with(holder.userImage).load(imageUrl).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(holder.userImage);
        }else {
            holder.vipIcon.setVisibility(View.GONE);
            Glide.with(holder.userImage).clear(holder.userImage);
            holder.userImage.setImageResource(R.drawable.default_account);
        }

        holder.userName.setText(ChatNameUtil.getGroupMerberName(info));//昵称
        if (issel && info.getUserno() != myNum){
            holder.selImage.setVisibility(View.VISIBLE);
            // The check image is taken from selMap on each bind, not kept in the holder, so
            // scrolling cannot desync it.
            if (selMap.containsKey(info.getUserno())){
                holder.selImage.setImageResource(R.drawable.checkbox_sel);
            }else {
                holder.selImage.setImageResource(R.drawable.checkbox_mall);
            }

            // Toggles the map entry and swaps the image at once without notifying the adapter. A
            // tap on the checkbox is handled by it and does not reach the row's click listener.
            holder.selImage.setOnClickListener(view -> {
                if (selMap.containsKey(info.getUserno())){
                    selMap.remove(info.getUserno());
                    holder.selImage.setImageResource(R.drawable.checkbox_mall);
                }else {
                    selMap.put(info.getUserno(), info);
                    holder.selImage.setImageResource(R.drawable.checkbox_sel);
                }
            });

        }else {
            holder.selImage.setVisibility(View.GONE);
        }
        // The last row has no divider; the line is reset on every bind because holders are
        // recycled.
        if (position == memberInfos.size() - 1)
            holder.line.setVisibility(View.GONE);
        else
            holder.line.setVisibility(View.VISIBLE);

    }


    @Override
    public int getItemCount() {
        return memberInfos.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView userImage;
        private ImageView vipIcon;
        private TextView userName;
        private ImageView selImage;


        private View line;

        public MyViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            itemView.setOnClickListener(this);
        }

        private void initView(View v) {
            selImage = v.findViewById(R.id.selImage);
            vipIcon = v.findViewById(R.id.vipIcon);
            userImage = v.findViewById(R.id.userImage);
            userName = v.findViewById(R.id.userName);
            line = v.findViewById(R.id.line);
        }

        @Override
        public void onClick(View v) {
            // Reported in both modes; in selection mode a tap on the row outside the checkbox
            // still reaches the caller.
            event.onItemClick(getLayoutPosition());

        }
    }

    public interface GroupMemberListEvent {
        void onItemClick(int position);

    }
}
