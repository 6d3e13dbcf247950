/*
 * Lists recent chat sessions in a RecyclerView, with one header row at position 0 and then one row
 * per ChatSession. getItemType maps a position to HEAD, FRIEND or GROUP, and getItemViewType
 * passes that enum's ordinal to RecyclerView. onCreateViewHolder turns the ordinal back into the
 * enum to pick the layout and a holder class nested in MsgFragmentAdapterViewHolder. Session rows
 * are read at position minus one to skip the header. Friend and group rows show only avatar and
 * name, and their message and time views are hidden.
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
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

public class ShareRecentContactAdapter extends RecyclerView.Adapter{

    private final LayoutInflater mLayoutInflater;
    private final List<ChatSession> chatSessions;
    public MsgFragmentAdapterViewHolder viewHolder = new MsgFragmentAdapterViewHolder();
    /**
     * Passed to each holder when it is created, so it must be set before rows are created to reach
     * them.
     */
    private MsgFragmentNewAdapter.MsgFragmentItemClickListener mItemClickListener;

    public ShareRecentContactAdapter(Context context,List<ChatSession> chatSessions){
        this.chatSessions = chatSessions;

        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemLongClickListener(MsgFragmentNewAdapter.MsgFragmentItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // viewType is the ordinal from getItemViewType, so values() indexes back to the same
         // constant.
         switch (ITEM_TYPE.values()[viewType]) {
            case HEAD:
                return new MsgFragmentAdapterViewHolder.ShareHeadViewHolder(mLayoutInflater.inflate(R.layout.share_recent_countact_title, parent,false),mItemClickListener);
            case FRIEND:
                return new MsgFragmentAdapterViewHolder.FriendViewHolder(mLayoutInflater.inflate(R.layout.fragment_message_friend_item, parent,false),mItemClickListener);
            case GROUP:
                return new MsgFragmentAdapterViewHolder.GroupViewHolder(mLayoutInflater.inflate(R.layout.fragment_message_group_item, parent,false),mItemClickListener);
                default:
                    return new MsgFragmentAdapterViewHolder.ShareHeadViewHolder(mLayoutInflater.inflate(R.layout.share_recent_countact_title, parent,false),mItemClickListener);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // Header rows get no binding; friend and group rows are filled from the session at
         // position minus one.
         if (holder instanceof MsgFragmentAdapterViewHolder.FriendViewHolder)
             FriendUi((MsgFragmentAdapterViewHolder.FriendViewHolder) holder, position);
         else if (holder instanceof MsgFragmentAdapterViewHolder.GroupViewHolder)
             GroupUi((MsgFragmentAdapterViewHolder.GroupViewHolder) holder, position);
            else if (holder instanceof MsgFragmentAdapterViewHolder.ShareHeadViewHolder)
             ;
    }

    @Override
    public int getItemViewType(int position) {
            return getItemType(position).ordinal();

    }

    /**
     * 获取 对应位置 的 类型
     * @param position
     * @return
     */
    public ITEM_TYPE getItemType(int position){
        if (position == 0){
            return ITEM_TYPE.HEAD;
        }
        // Position 1 maps to session 0. Chat type 1 is shown as a group, and every other value as
        // a friend.
        ChatSession chatSession = chatSessions.get(position-1);
        if (chatSession.getChatType() == 1){
           return ITEM_TYPE.GROUP;
        }

        return ITEM_TYPE.FRIEND;
    }

    /**
     * @return 列表项总数（含头部）
     */
    @Override
    public int getItemCount() {
        // A null or empty session list still gives 1, so the header row is always present.
        if (null != chatSessions && !chatSessions.isEmpty() ){
            return chatSessions.size()+1;
        }

                 return 1;
    }

    /**
     * Fills a friend row with the session's name and an avatar from fromPhoto, built with a 50 by
     * 50 fill crop in webp. The VIP badge shows when Utility.isVip accepts the photo. A null photo
     * loads the default avatar resource.
     */
    private void FriendUi(MsgFragmentAdapterViewHolder.FriendViewHolder helper, int position){
        ChatSession chatSession = chatSessions.get(position-1);
        if (!StringUtils.isStringNull(chatSession.getFromPhoto())) {
            if (Utility.isVip(chatSession.getFromPhoto())) {
                helper.vipIcon.setVisibility(View.VISIBLE);
            } else {
                helper.vipIcon.setVisibility(View.GONE);
            }
            String socialPhoto = "";
            if (!TextUtils.isEmpty(chatSession.getFromPhoto())) {
                socialPhoto = (chatSession.getFromPhoto().trim().contains("http") ? "" : "http://p.images.example/")
                        + chatSession.getFromPhoto().trim() + (chatSession.getFromPhoto().contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_50,h_50/format,webp";
            }
            Glide.with(helper.userAvatar)
                    .load(socialPhoto)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(helper.userAvatar);
        }else{
            helper.vipIcon.setVisibility(View.GONE);
            Glide.with(helper.userAvatar)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(helper.userAvatar);
        }

        helper.userName.setText(chatSession.getFromName());
        // Hides the circle image, message and time on every bind, leaving only avatar and name
        // visible.
        helper.ivImageCircle.setVisibility(View.GONE);
        helper.ivImageCircle.setVisibility(View.GONE);

        helper.msg.setVisibility(View.GONE);
        helper.timeTx.setVisibility(View.GONE);

    }

    private void GroupUi(MsgFragmentAdapterViewHolder.GroupViewHolder helper, int position){
        ChatSession chatSession = chatSessions.get(position-1);

        // Group details are read from the local database on every bind. With no record, the
        // session name and a default photo are shown.
        GroupInfo groupInfo= DBGroupInfoHelper.getInstance().getGroupInfos(chatSession.getFromNumber());
        if (groupInfo!=null) {
            helper.userName.setText(ChatNameUtil.getGroupName(groupInfo));
            // A group type below 2 passes the group number to groupImages and shows that
            // container. Type 2 or above shows a single 150 by 150 photo instead. An empty photo
            // loads an empty URL, so the default avatar placeholder and error image appear.
            if (groupInfo.getType()<2){
                helper.groupImages.setImage(groupInfo.getGroupNo());
                helper.ivImageRel.setVisibility(View.VISIBLE);
                helper.groupPhoto.setVisibility(View.GONE);
            }else{
                helper.ivImageRel.setVisibility(View.GONE);
                helper.groupPhoto.setVisibility(View.VISIBLE);
                String photo="";
                if (!StringUtils.isStringNull(groupInfo.getGroupPhoto()) && !TextUtils.isEmpty(groupInfo.getGroupPhoto())) {
                    photo = (groupInfo.getGroupPhoto().trim().contains("http") ? "" : "http://p.images.example/")
                            + groupInfo.getGroupPhoto().trim() + (groupInfo.getGroupPhoto().contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_150,h_150/format,webp";
                }
                Glide.with(helper.groupPhoto)
                        .load(photo)
                        .timeout(30000)
                        .placeholder(R.drawable.default_account)
                        .error(R.drawable.default_account)
                        .into(helper.groupPhoto);
            }
        }else{
            helper.userName.setText(chatSession.getFromName());
            helper.ivImageRel.setVisibility(View.GONE);
            helper.groupPhoto.setVisibility(View.VISIBLE);
            Glide.with(helper.groupPhoto)
                    .load(R.drawable.default_account)
                    .into(helper.groupPhoto);
        }

        // These stay hidden whether or not the group record was found.
        helper.atText.setVisibility(View.GONE);
        helper.txTime.setVisibility(View.GONE);
        helper.msg.setVisibility(View.GONE);
        helper.timeLay.setVisibility(View.GONE);

    }

    /**
     * 项目类型
     */
    public enum  ITEM_TYPE{
        /**
         * Declaration order fixes the view type numbers (HEAD 0, FRIEND 1, GROUP 2), which
         * getItemViewType and onCreateViewHolder both rely on.
         */
        HEAD,
        FRIEND,
        GROUP
    }


}
