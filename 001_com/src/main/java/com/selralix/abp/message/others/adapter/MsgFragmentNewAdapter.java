package com.selralix.abp.message.others.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.message.chat.util.ChatUtil;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

/**
 * The conversation list of the message page: a header row (contacts, groups, club) at position 0,
 * then one row per chat session, so session i sits at adapter position i + 1. Each row shows the
 * partner, the latest message, its time and the unread count.
 */
public class MsgFragmentNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface MsgFragmentItemClickListener {
        void onItemClick(View view, int position);

        void onAddressBookClick();

        void onGroupsListClick();

        void onSearchClick();

        void onFriendsListClick();
    }

    public enum ITEM_TYPE {
        HEAD,
        FRIEND,
        GROUP
    }

    private final Context context;
    private final LayoutInflater mLayoutInflater;
    private final List<ChatSession> chatSessions;
    private MsgFragmentItemClickListener mItemClickListener;
    private MsgFragmentAdapterViewHolder.HeadViewHolder headViewHolder;

    public MsgFragmentNewAdapter(Context context, List<ChatSession> chatSessions) {
        this.context = context;
        this.chatSessions = chatSessions;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Must be set before the rows are created: each holder keeps the listener it was made with.
     */
    public void setOnItemClickListener(MsgFragmentItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * viewType is the row's position (see getItemViewType), so the kind of row is read here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (getItemType(viewType)) {
            case FRIEND:
                return new MsgFragmentAdapterViewHolder.FriendViewHolder(mLayoutInflater.inflate(R.layout.fragment_message_friend_item, parent, false), mItemClickListener);
            case GROUP:
                return new MsgFragmentAdapterViewHolder.GroupViewHolder(mLayoutInflater.inflate(R.layout.fragment_message_group_item, parent, false), mItemClickListener);
            default:
                headViewHolder = new MsgFragmentAdapterViewHolder.HeadViewHolder(mLayoutInflater.inflate(R.layout.fragment_message_head, parent, false), mItemClickListener);
                return headViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MsgFragmentAdapterViewHolder.FriendViewHolder) {
            friendUi((MsgFragmentAdapterViewHolder.FriendViewHolder) holder, chatSessions.get(position - 1));
        } else if (holder instanceof MsgFragmentAdapterViewHolder.GroupViewHolder) {
            groupUi((MsgFragmentAdapterViewHolder.GroupViewHolder) holder, chatSessions.get(position - 1));
        } else if (holder instanceof MsgFragmentAdapterViewHolder.HeadViewHolder) {
            headUi((MsgFragmentAdapterViewHolder.HeadViewHolder) holder);
        }
    }

    /**
     * The view type is the position itself: the swipe menu creator (MessageMainUiUtil) receives
     * it and takes session viewType - 1 from it. Rows are therefore never recycled across
     * positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public ITEM_TYPE getItemType(int position) {
        if (position == 0) {
            return ITEM_TYPE.HEAD;
        }
        Integer chatType = chatSessions.get(position - 1).getChatType();
        return chatType != null && chatType == 1 ? ITEM_TYPE.GROUP : ITEM_TYPE.FRIEND;
    }

    @Override
    public int getItemCount() {
        return chatSessions == null ? 1 : chatSessions.size() + 1;
    }

    /**
     * Refreshes the header's marks (new followers' activity) without rebinding the list.
     */
    public void upDataHeadView() {
        if (headViewHolder != null) {
            headUi(headViewHolder);
        }
    }

    private void headUi(MsgFragmentAdapterViewHolder.HeadViewHolder holder) {
        holder.numView.setVisibility(MyPreferences.getsubscribeUsersActions() > 0 ? View.VISIBLE : View.GONE);
    }

    private void friendUi(MsgFragmentAdapterViewHolder.FriendViewHolder holder, ChatSession chatSession) {
        String photo = chatSession.getFromPhoto();
        Glide.with(holder.userAvatar)
                .load(StringUtils.isStringNull(photo) ? (Object) R.drawable.default_account : photo)
                .timeout(30000)
                .placeholder(R.drawable.default_account)
                .error(R.drawable.default_account)
                .into(holder.userAvatar);
        holder.vipIcon.setVisibility(View.GONE);
        String name = chatSession.getFromName();
        if (chatSession.getChatType() != null && chatSession.getChatType() == 2 && !StringUtils.isStringNull(chatSession.getCsShopName())
                && !MyPreferences.isShopCs(chatSession.getCsShopNo())) {
            name = chatSession.getCsShopName();
        }
        holder.userName.setText(name);
        holder.csIcon.setVisibility(chatSession.getChatType() != null && chatSession.getChatType() == 2 ? View.VISIBLE : View.GONE);
        holder.msg.setVisibility(View.VISIBLE);
        holder.msg.setText(preview(chatSession));
        holder.timeTx.setVisibility(View.VISIBLE);
        holder.timeTx.setText(time(chatSession));
        count(holder.ivImageCircle, chatSession);
        holder.ivImageCircle2.setVisibility(View.GONE);
    }

    private void groupUi(MsgFragmentAdapterViewHolder.GroupViewHolder holder, ChatSession chatSession) {
        GroupInfo groupInfo = chatSession.getFromNumber() == null ? null : DBGroupInfoHelper.getInstance().getGroupInfos(chatSession.getFromNumber());
        if (groupInfo != null) {
            holder.userName.setText(ChatNameUtil.getGroupName(groupInfo));
            if (groupInfo.getType() < 2) {
                holder.groupImages.setImage(groupInfo.getGroupNo());
                holder.ivImageRel.setVisibility(View.VISIBLE);
                holder.groupPhoto.setVisibility(View.GONE);
            } else {
                holder.ivImageRel.setVisibility(View.GONE);
                holder.groupPhoto.setVisibility(View.VISIBLE);
                Glide.with(holder.groupPhoto)
                        .load(TextUtils.isEmpty(groupInfo.getGroupPhoto()) ? (Object) R.drawable.default_account : groupInfo.getGroupPhoto())
                        .timeout(30000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account)
                        .into(holder.groupPhoto);
            }
        } else {
            holder.userName.setText(chatSession.getFromName());
            holder.ivImageRel.setVisibility(View.GONE);
            holder.groupPhoto.setVisibility(View.VISIBLE);
            Glide.with(holder.groupPhoto).load(R.drawable.default_account).into(holder.groupPhoto);
        }
        holder.atText.setVisibility(View.GONE);
        holder.msg.setVisibility(View.VISIBLE);
        holder.msg.setText(preview(chatSession));
        holder.timeLay.setVisibility(View.VISIBLE);
        holder.txTime.setVisibility(View.VISIBLE);
        holder.txTime.setText(time(chatSession));
        count(holder.ivImageCircle, chatSession);
    }

    private String preview(ChatSession chatSession) {
        ChatRecord record = new ChatRecord();
        record.setMsgType(chatSession.getMsgType() == null ? 1 : chatSession.getMsgType());
        record.setMessage(chatSession.getMsgText());
        String text = ChatUtil.getMessage(record);
        return text == null ? "" : text;
    }

    private String time(ChatSession chatSession) {
        Long time = chatSession.getCreateTime();
        return time == null || time <= 0 ? "" : RelativeDateFormat.format(context, time);
    }

    private void count(android.widget.TextView view, ChatSession chatSession) {
        Integer count = chatSession.getMsgCount();
        if (count != null && count > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
