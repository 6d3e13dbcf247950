/*
 * Lists chat sessions found by a search, showing each session's name and avatar. getItemType maps
 * chat type 1 to a group row and every other type to a friend row. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder dispatches to FriendUi or GroupUi. Friend rows build their
 * avatar URL from the session photo, while group rows look up GroupInfo in the database on every
 * bind. Message text and time are hidden on both kinds of row, and updata swaps in a new result
 * list.
 */
package com.selralix.abp.message.others.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class ChatSearchAdapter extends RecyclerView.Adapter {

    private final LayoutInflater mLayoutInflater;
    private MsgFragmentNewAdapter.MsgFragmentItemClickListener mItemClickListener;
    private List<ChatSession> chatSessions;
    String tag = ChatSearchAdapter.class.getSimpleName();
    public MsgFragmentAdapterViewHolder viewHolder = new MsgFragmentAdapterViewHolder();


    public ChatSearchAdapter(Context context, List<ChatSession> chatSessions, MsgFragmentNewAdapter.MsgFragmentItemClickListener mItemClickListener) {
        this.chatSessions = chatSessions;
        this.mItemClickListener = mItemClickListener;
        mLayoutInflater = LayoutInflater.from(context);
        // The list must be non-null, since its size is read here and in getItemCount.
        Loger.i(tag, "-----chatSessions:" + chatSessions.size());
    }

    /**
     * Replaces the list reference and rebinds all rows; no per-item change events are sent.
     */
    public void updata(List<ChatSession> chatSessions) {
        this.chatSessions = chatSessions;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Loger.i(tag, "-----viewType:" + viewType);
        View view;
        // The view type is an ITEM_TYPE ordinal from getItemViewType, so it indexes values()
        // directly.
        switch (ITEM_TYPE.values()[viewType]) {
            case FRIEND:
                Loger.i(tag, "-----FRIEND:");
                view = mLayoutInflater.inflate(R.layout.fragment_message_friend_item, parent, false);
                return new MsgFragmentAdapterViewHolder.FriendViewHolder(view, mItemClickListener);
            case GROUP:
                view = mLayoutInflater.inflate(R.layout.fragment_message_group_item, parent, false);
                return new MsgFragmentAdapterViewHolder.GroupViewHolder(view, mItemClickListener);
            default:
                view = mLayoutInflater.inflate(R.layout.share_recent_countact_title, parent, false);
                return new MsgFragmentAdapterViewHolder.ShareHeadViewHolder(view, mItemClickListener);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MsgFragmentAdapterViewHolder.FriendViewHolder) {
            FriendUi((MsgFragmentAdapterViewHolder.FriendViewHolder) holder, position);
        } else if (holder instanceof MsgFragmentAdapterViewHolder.GroupViewHolder) {
            GroupUi((MsgFragmentAdapterViewHolder.GroupViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal is the view type, so reordering the ITEM_TYPE constants changes which layout
        // each type gets.
        return getItemType(position).ordinal();
    }

    public enum ITEM_TYPE {
        FRIEND,
        GROUP
    }

    public ITEM_TYPE getItemType(int position) {
        // Only chat type 1 counts as a group; 0 or any other value is treated as a friend.
        if (chatSessions.get(position).getChatType().intValue() == 1) {
            return ITEM_TYPE.GROUP;
        } else {
            return ITEM_TYPE.FRIEND;
        }
    }

    @Override
    public int getItemCount() {
        return chatSessions.size();
    }


    private void FriendUi(MsgFragmentAdapterViewHolder.FriendViewHolder viewHolder, int position) {
        Loger.i(tag,"FriendUi:"+position);
        ChatSession chatSession = chatSessions.get(position);

        // The VIP icon is shown only when a photo string exists and marks a VIP.
        if (!StringUtils.isStringNull(chatSession.getFromPhoto())) {
            if (Utility.isVip(chatSession.getFromPhoto())) {
                viewHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vipIcon.setVisibility(View.GONE);
            }
            // The URL follows the same scheme as the other avatar lists, with a fixed 50-pixel
            // square. Photo "u/a.jpg" becomes the CDN prefix plus
            // "u/a.jpg?x-oss-process=image/resize,m_fill,w_50,h_50/format,webp", and a photo that
            // already holds "?" gets "&" instead.
            String url = "";
            if (!TextUtils.isEmpty(chatSession.getFromPhoto())) {
                StringBuilder urlBuild = new StringBuilder();
                if (chatSession.getFromPhoto().trim().contains("http")) {
                    urlBuild.append("");
                } else {
                    urlBuild.append("http://p.cdn.example/");
                }
                urlBuild.append(chatSession.getFromPhoto().trim());
                if (chatSession.getFromPhoto().contains("?")) {
                    urlBuild.append("&");
                } else {
                    urlBuild.append("?");
                }
                urlBuild.append("x-oss-process=image");
                urlBuild.append(50 > 0 && 50 > 0 ? "/resize,m_fill,w_" + 50 + ",h_" + 50 :
                        50 > 0 ? "/resize,w_" + 50 : 50 > 0 ? "/resize,h_" + 50 : "");
                urlBuild.append("/format,webp");
                url = urlBuild.toString();
            }

            Glide.with(viewHolder.userAvatar)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(viewHolder.userAvatar);
        } else {
            // Without a photo the default account drawable is loaded through Glide, which also
            // replaces any request left on a recycled view.
            viewHolder.vipIcon.setVisibility(View.GONE);
            Glide.with(viewHolder.userAvatar)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(viewHolder.userAvatar);
        }
        viewHolder.userName.setText(chatSession.getFromName());
        // Friend rows in search results hide the extra circle image, the last message and its
        // time.
        viewHolder.ivImageCircle.setVisibility(View.GONE);
        viewHolder.ivImageCircle.setVisibility(View.GONE);
        viewHolder.msg.setVisibility(View.GONE);
        viewHolder.timeTx.setVisibility(View.GONE);


    }


    private void GroupUi(MsgFragmentAdapterViewHolder.GroupViewHolder viewHolder, int position) {
        ChatSession chatSession = chatSessions.get(position);
        Loger.i(tag, "---groupInfo ---:" + position + " chatSession:" + chatSession.toString());
        // The lookup runs on each bind, keyed by the session number as a long. When no group row
        // is found, the name and group images are not set.
        GroupInfo groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(chatSession.getFromNumber().longValue());

        if (groupInfo != null) {
            // ChatNameUtil picks the displayed group name, and the composite image is set from the
            // group number.
            viewHolder.userName.setText(ChatNameUtil.getGroupName(groupInfo));
            viewHolder.groupImages.setImage(groupInfo.getGroupNo());
        } else {
            Loger.i(tag, "---groupInfo == null----");
        }
        // The @ marker, time and last message are hidden, as in friend rows.
        viewHolder.atText.setVisibility(View.GONE);
        viewHolder.txTime.setVisibility(View.GONE);
        viewHolder.msg.setVisibility(View.GONE);

    }
}
