/*
 * Binds a list of ChatMerchantInfo entries into RecyclerView rows that reuse the friend item
 * layout and its FriendViewHolder, passing the shared click listener into each holder. Each bound
 * row shows the entry's nickname, an avatar loaded through Glide with a resize query, and an
 * online or offline status text chosen from the working count. The other icons and the time field
 * of that layout are hidden.
 */
package com.selralix.abp.message.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selralix.R;
import com.selralix.abp.message.others.adapter.MsgFragmentAdapterViewHolder;
import com.selralix.abp.message.others.adapter.MsgFragmentNewAdapter;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.util.StringUtils;

import java.util.List;

public class CsListAdapter extends RecyclerView.Adapter {
    List<ChatMerchantInfo> csList;
    private final MsgFragmentNewAdapter.MsgFragmentItemClickListener mItemClickListener;
    public CsListAdapter(List<ChatMerchantInfo> csList,MsgFragmentNewAdapter.MsgFragmentItemClickListener mItemClickListener) {
        this.csList = csList;
        this.mItemClickListener = mItemClickListener;
    }

    public MsgFragmentAdapterViewHolder viewHolder = new MsgFragmentAdapterViewHolder();
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position gets the same holder type, so the cast in onBindViewHolder always matches
        // what is created here.
        return new MsgFragmentAdapterViewHolder.FriendViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_message_friend_item, parent, false),mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendUi((MsgFragmentAdapterViewHolder.FriendViewHolder)holder, position);
    }

    private void FriendUi(MsgFragmentAdapterViewHolder.FriendViewHolder friendViewHolder, int position) {
        ChatMerchantInfo messageData = csList.get(position);
        // These views are hidden on every bind because holders are recycled, which keeps the
        // layout down to name, avatar and status.
        friendViewHolder.ivImageCircle2.setVisibility(View.GONE);
        friendViewHolder.vipIcon.setVisibility(View.GONE);
        friendViewHolder.csIcon.setVisibility(View.GONE);
        friendViewHolder.ivImageCircle.setVisibility(View.GONE);
        friendViewHolder.timeTx.setVisibility(View.GONE);
        friendViewHolder.userName.setText(messageData.getNickname());
        if (!StringUtils.isStringNull(messageData.getAvatar())) {
            String link = "";
            if (!TextUtils.isEmpty(messageData.getAvatar())) {
                // A path without "http" gets the fixed CDN host as a prefix. A query for a 50 by
                // 50 fill crop in WebP is then joined with "&" if the path already has "?", or
                // with "?" if not; for example "a.png?v=1" ends in "?v=1&x-oss-process=...".
                link = (!messageData.getAvatar().trim().contains("http") ? "http://p.cdn.example/" : "") + messageData.getAvatar().trim()
                        + (messageData.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_50,h_50"
                        + "/format,webp";
            }
            Glide.with(friendViewHolder.userAvatar)
                    .load(link)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account).into(friendViewHolder.userAvatar);
        } else {
            // With no avatar, the default account drawable is loaded directly, with a different
            // placeholder.
            Glide.with(friendViewHolder.userAvatar)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(friendViewHolder.userAvatar);
        }
        // A null working value counts as offline, as does zero or any negative number.
        if(messageData.getWorking() != null && messageData.getWorking() > 0){
            friendViewHolder.msg.setText(StringUtils.getString(R.string.MessagesHome_CSChat_Online));
        }else{
            friendViewHolder.msg.setText(StringUtils.getString(R.string.MessagesHome_CSChat_Offline));
        }
    }

    @Override
    public int getItemCount() {
        return csList.size();
    }

}
