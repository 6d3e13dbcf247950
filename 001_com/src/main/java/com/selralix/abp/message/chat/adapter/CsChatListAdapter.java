package com.selralix.abp.message.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.chat.util.ChatUtil;
import com.selralix.abp.message.others.adapter.MsgFragmentAdapterViewHolder;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

/**
 * Session list in which every bind reads the latest record and the unread count from the database.
 */
public class CsChatListAdapter extends BaseQuickAdapter<ChatSession, BaseViewHolder> {
    String tag="CsChatListAdapter";
    public MsgFragmentAdapterViewHolder viewHolder=new MsgFragmentAdapterViewHolder();
    private Context context;
    private final LayoutInflater mLayoutInflater;
    private List<ChatSession> chatSessions;
    String myUserno;

    public CsChatListAdapter(Context context, List<ChatSession> data) {
        super(R.layout.fragment_message_friend_item,data);
        this.context = context;
        // The same list reference the base adapter holds. Rows are looked up in it by adapter
        // position.
        this.chatSessions=data;
        mLayoutInflater = LayoutInflater.from(context);
        myUserno=""+ MyPreferences.getUserNo();
    }


    @Override
    protected void convert(BaseViewHolder holder, ChatSession item) {
        FriendUi(holder, holder.getAdapterPosition());

    }

    private void FriendUi(BaseViewHolder holder, final int position) {
        // Recycled rows may show badges from an earlier session, so all are hidden first. The
        // unread badge is shown again below when needed.
        holder.setVisible(R.id.ivImageCircle2,false);
        holder.setVisible(R.id.vipIcon,false);
        holder.setVisible(R.id.csIcon,false);
        holder.setVisible(R.id.ivImageCircle,false);
        ChatSession chatSession=chatSessions.get(position);
        Loger.i(tag,"chatSession:"+chatSession.toString());
        String avatar=chatSession.getFromPhoto();
        // Two database queries on every bind. The first asks for at most one record, the newest.
        List<ChatRecord> chatRecords= DBChatRecordDaoHelper.getInstance().getCsNewMsgs(1,chatSession.getFromNumber(),chatSession.getCsShopNo());
        int unreadCount= DBChatRecordDaoHelper.getInstance().countCsUnread(chatSession.getFromNumber(),chatSession.getCsShopNo());

        String fromName= chatSession.getFromName();
        holder.setText(R.id.userName, fromName);
        if (chatRecords!=null&&chatRecords.size()>0){
            ChatRecord chatRecord=chatRecords.get(0);
            Loger.i(tag,"chatRecord:"+chatRecord.toString());

            // Type 1 shows the stored text directly; other types go through ChatUtil.getMessage.
            // For chat type 80 the sender nickname comes first, as "nick:text".
            if (chatRecord.getMsgType()==1){
                String msg=chatRecord.getMessage();
                if (chatSession.getChatType()==80){
                    String fromNick=chatRecord.getFromNickname();
                    msg=fromNick+":"+msg;
                }
                holder.setText(R.id.msg, msg);

            }else {
                String msg= ChatUtil.getMessage(chatRecord);
                if (chatSession.getChatType()==80){
                    String fromNick=chatRecord.getFromNickname();
                    msg=fromNick+":"+msg;
                }
                holder.setText(R.id.msg, msg);

            }

            // The message text and time are set only when at least one record exists.
            holder.setText(R.id.timeTx, RelativeDateFormat.format(mContext, chatRecords.get(0).getChatTime()));

        }

        ImageView ivImageCircle=holder.getView(R.id.userAvatar);
        if (!StringUtils.isStringNull(avatar)) {
            String path;
            if (TextUtils.isEmpty(avatar)) path = "";
            else
                path = (avatar.trim().contains("http") ? "" : "http://p.images.example/") + avatar.trim()
                        + (avatar.contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_50,h_50/format,webp";
            Glide.with(ivImageCircle).load(path).timeout(30000).
                    placeholder(R.drawable.default_account).error(R.drawable.default_account)
                    .into(ivImageCircle);
        }else{
            Glide.with(ivImageCircle).load(R.drawable.default_account).timeout(30000).
                    placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                    .into(ivImageCircle);
        }

        if (unreadCount>0){
            String unreadStr=unreadCount+"";
            // The count is capped for display: 5 shows "5" and 150 shows "99+".
            if (unreadCount>99)  unreadStr="99+";
            holder.setVisible(R.id.ivImageCircle, true);
            holder.setText(R.id.ivImageCircle, unreadStr);

        }


    }

}
