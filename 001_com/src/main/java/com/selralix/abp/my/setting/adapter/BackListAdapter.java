/*
 * Adapts a list of FriendInfo entries to rows built from group_member_item, showing avatar, VIP
 * icon, nickname and a remove button while hiding the selection image. The list is kept by
 * reference, so the caller changes it and then notifies the adapter. Row taps and remove taps are
 * forwarded to the BackListAdapterEvent with a position, and nothing here removes items itself.
 */
package com.selralix.abp.my.setting.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class BackListAdapter extends RecyclerView.Adapter<BackListAdapter.MyViewHolder> {

    BackListAdapter.BackListAdapterEvent event;

    List<FriendInfo> infos;

    public BackListAdapter(List<FriendInfo> list, BackListAdapter.BackListAdapterEvent event){
        infos = list;
        this.event = event;
    }

    @Override
    public BackListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_item, parent, false);
        BackListAdapter.MyViewHolder holder = new BackListAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BackListAdapter.MyViewHolder holder, final int position) {

        FriendInfo userInfo = infos.get(position);

        // Avatars are always requested as 100×100 fill in webp, with the host prefixed when the
        // path has no "http". Without an avatar, the default image is shown and the VIP icon is
        // reset.
        if (!StringUtils.isStringNull(userInfo.getAvatar())) {
            String small = "";
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                String temp = (userInfo.getAvatar().trim().contains("http")) ? "" : "http://p.images.example/";
                small = temp + userInfo.getAvatar().trim()
                        + (userInfo.getAvatar().contains("?") ? "&" : "?")
                        + "x-oss-process=image/resize,m_fill,w_100,h_100" + "/format,webp";
            }
            Glide.with(holder.userImage)
                    .load(small)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(holder.userImage);
            Utility.showVip(holder.vipIcon, userInfo.getAvatar());
        } else {
            // Cancels any pending load on a recycled holder, so an earlier avatar request cannot
            // land on top of the default image set next.
            Glide.with(holder.userImage).clear(holder.userImage);
            holder.userImage.setImageResource(R.drawable.default_account);
            Utility.showVip(holder.vipIcon, "");
        }

        holder.userName.setText(userInfo.getNickname());

        holder.selImage.setVisibility(View.GONE);

        // The divider is hidden only under the last row. Both branches set it because holders are
        // reused across positions.
        if (position == infos.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.cancel.setText(StringUtils.getString(R.string.Focus_Main_Remove));
        holder.cancel.setVisibility(View.VISIBLE);
        // The listener captures the position from this bind. After items are removed, the adapter
        // must be notified so the remaining rows rebind with fresh positions before the next tap.
        holder.cancel.setOnClickListener(v -> {
            if (event != null)
                event.cancelClicl(position);
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }


    /**
     * An inner class so it can reach event. The whole row view is its own click target and reports
     * getLayoutPosition() at tap time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView selImage, userImage, vipIcon;
        public TextView userName, cancel;
        public View line;

        public MyViewHolder(View v) {
            super(v);
            selImage = (ImageView) v.findViewById(R.id.selImage);
            userImage = (ImageView) v.findViewById(R.id.userImage);
            userName = (TextView) v.findViewById(R.id.userName);
            line = v.findViewById(R.id.line);
            vipIcon = (ImageView) v.findViewById(R.id.vipIcon);
            cancel = (TextView) v.findViewById(R.id.cancel);
            v.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Unlike the remove button, this has no null check, so a non-null event must be
            // supplied whenever rows can be tapped.
            event.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Callbacks from the rows: onItemClick fires for a tap on the row and cancelClicl for a tap on
     * the remove button, and both receive that row's position.
     */
    public interface BackListAdapterEvent {
        void onItemClick(int position);
        void cancelClicl(int pos);
    }
}
