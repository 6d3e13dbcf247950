/*
 * Shows chat sessions that stand for notice channels as rows with a swipe menu, and picks one of
 * two layouts per row from the session's message type. getItemViewType returns 1 for type 9006,
 * and that value decides the inflated layout, the holder class and the binder, so the three always
 * agree. Comment rows take their badge count and preview text from the session itself. Other rows
 * whose type lies in 9001–9005 get a fixed title and icon, an unread count from DBSysMsgHelper,
 * and the latest stored system message. Clicks go to an optional CallBack.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.db.imDB.helper.DBSysMsgHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.SysMsg;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgMainHeaderAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    /**
     * Holds its own copy of the entries given to the constructor, so later changes to the caller's
     * list do not show here.
     */
    private final List<ChatSession> mDataList = new ArrayList<>();
    /**
     * May stay null, in which case row clicks do nothing.
     */
    private CallBack mCallBack;

    /**
     * dataList must not be null, because addAll on a null collection throws.
     */
    public MsgMainHeaderAdapter(List<ChatSession> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    /**
     * Returns the internal list itself, so a caller who changes it must also call a notify method
     * before the rows update.
     */
    public List<ChatSession> getData() {
        return mDataList;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // View type 1 comes from getItemViewType and means a comment notice session.
        // SwipeMenuAdapter passes the view built here to onCompatCreateViewHolder.
        if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_comment, parent, false);
            return inflate;
        }
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_public, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Must test the same view type as onCreateContentView so that each holder class gets the
        // layout it expects.
        if (viewType == 1) {
            return new MsgMainHeaderCommentViewHolder(realContentView);
        }
        return new MsgMainHeaderViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each bind sets a new click listener, so a recycled row reports the session and position
        // it was last bound to.
        ChatSession chatSession = mDataList.get(position);
        holder.itemView.setOnClickListener(v -> {
            if(mCallBack != null) {
                mCallBack.onItemClick(v, position, chatSession);
            }
        });
        // The casts below are safe only because the holder was created for this same view type.
        if (getItemViewType(position) == 1) {
            bindDataToCommentView((MsgMainHeaderCommentViewHolder) holder, chatSession);
            return;
        }
        bindDataToView((MsgMainHeaderViewHolder)holder, chatSession);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a session of type 9006 maps to 1 and the comment layout, while 9003 maps to 0
        // and the generic notice layout.
        ChatSession chatSession = mDataList.get(position);
        Integer msgType = chatSession.getMsgType();
        // 9006 is the comment notice session
        if (msgType == 9006) {
            return 1;
        }
        return 0;
    }

    /**
     * Fills a generic notice row. It shows the time, then a title and icon chosen from the type
     * code, then the unread badge and a preview. Types outside 9001–9005 get only the time.
     */
    private void bindDataToView(MsgMainHeaderViewHolder msgMainHeaderViewHolder, ChatSession chatSession) {
        // Prefers the message time. It falls back to the creation time only when that is present
        // and positive, and leaves the field untouched when neither applies.
        if(chatSession.getMsgTime() > 0) {
            final String msgTime = RelativeDateFormat.format(msgMainHeaderViewHolder.tvTime.getContext(), chatSession.getMsgTime());
            msgMainHeaderViewHolder.tvTime.setText(msgTime);
        }else {
            if (chatSession.getCreateTime()!=null&&chatSession.getCreateTime()>0){
                final String msgTime = RelativeDateFormat.format(msgMainHeaderViewHolder.tvTime.getContext(), chatSession.getCreateTime());
                msgMainHeaderViewHolder.tvTime.setText(msgTime);
            }
        }
        // Turns the stored type into a small code, for example 9003 − 9000 = 3, which selects the
        // mall message title and store icon.
        int msgType = chatSession.getMsgType() - 9000;
        if(msgType >= 1 && msgType <= 5) {
            switch (msgType) {
                case 3:
                    msgMainHeaderViewHolder.userName.setText(msgMainHeaderViewHolder.userName.getContext().getString(R.string.MessagesHome_SystemNotice_MallMsg));
                    msgMainHeaderViewHolder.userAvatar.setImageResource(R.drawable.msg_store);
                    break;
                case 1:
                    msgMainHeaderViewHolder.userName.setText(msgMainHeaderViewHolder.userName.getContext().getString(R.string.MessagesHome_SystemNotice_FriendMoment));
                    msgMainHeaderViewHolder.userAvatar.setImageResource(R.drawable.msg_sys_notice);
                    break;
                case 2:
                    msgMainHeaderViewHolder.userName.setText(msgMainHeaderViewHolder.userName.getContext().getString(R.string.public_General_TagCatch));
                    msgMainHeaderViewHolder.userAvatar.setImageResource(R.drawable.msg_sys_recommend);
                    break;
                case 4:
                    msgMainHeaderViewHolder.userName.setText(msgMainHeaderViewHolder.userName.getContext().getString(R.string.MessagesHome_SystemNotice_SysNotice));
                    msgMainHeaderViewHolder.userAvatar.setImageResource(R.drawable.msg_mutual);
                    break;
                case 5:
                    msgMainHeaderViewHolder.userName.setText(msgMainHeaderViewHolder.userName.getContext().getString(R.string.MessagesHome_SystemNotice_FriendAppear));
                    msgMainHeaderViewHolder.userAvatar.setImageResource(R.drawable.msg_friends);
                    break;
                default:
                    return;
            }
            // Hides the badge first so that a recycled row does not keep the previous session's
            // count when this one has none.
            msgMainHeaderViewHolder.ivImageCircle.setVisibility(View.GONE);
            int count = DBSysMsgHelper.getInstance().getCount(chatSession.getMsgType());
            if(count > 0) {
                msgMainHeaderViewHolder.ivImageCircle.setVisibility(View.VISIBLE);
                String formatedCount = null;
                // Caps the badge text. A count of 150 shows "99+", while 7 shows "7".
                if(count > 99) {
                    formatedCount = "99+";
                }else {
                    formatedCount = String.valueOf(count);
                }
                msgMainHeaderViewHolder.ivImageCircle.setText(formatedCount);
            }
            SysMsg sysMsg = DBSysMsgHelper.getInstance().queryLatestMsg(msgType);
            if(sysMsg != null) {
                String s = sysMsg.getContent();
                msgMainHeaderViewHolder.msg.setText(s);
            }
        }

    }

    /**
     * Fills a comment notice row. The badge count and preview come from the session itself instead
     * of the system message database. The time uses the same fallback as bindDataToView.
     */
    private void bindDataToCommentView(MsgMainHeaderCommentViewHolder msgMainHeaderViewHolder, ChatSession chatSession) {
        if(chatSession.getMsgTime() > 0) {
            final String msgTime = RelativeDateFormat.format(msgMainHeaderViewHolder.tvTime.getContext(), chatSession.getMsgTime());
            msgMainHeaderViewHolder.tvTime.setText(msgTime);
        }else {
            if (chatSession.getCreateTime()!=null&&chatSession.getCreateTime()>0){
                final String msgTime = RelativeDateFormat.format(msgMainHeaderViewHolder.tvTime.getContext(), chatSession.getCreateTime());
                msgMainHeaderViewHolder.tvTime.setText(msgTime);
            }
        }
        msgMainHeaderViewHolder.userName.setText(msgMainHeaderViewHolder.userName.getContext().getString(R.string.public_General_Comment));
        msgMainHeaderViewHolder.userAvatar.setImageResource(R.drawable.msg_comment_notice);
        // Reset before the count check so that a recycled row with no unread comments shows no
        // badge.
        msgMainHeaderViewHolder.ivImageCircle.setVisibility(View.GONE);
        int msgCount = chatSession.getMsgCount();
        if(msgCount > 0) {
            msgMainHeaderViewHolder.ivImageCircle.setVisibility(View.VISIBLE);
            String formatedCount = null;
            if(msgCount > 99) {
                formatedCount = "99+";
            }else {
                formatedCount = String.valueOf(msgCount);
            }
            msgMainHeaderViewHolder.ivImageCircle.setText(formatedCount);
        }
        msgMainHeaderViewHolder.msg.setText(chatSession.getMsgText());
    }

    /**
     * Looks up the same five view ids as MsgMainHeaderViewHolder, so both layouts must define all
     * of them.
     */
    public static class MsgMainHeaderCommentViewHolder extends BaseViewHolder {
        public ShapeableImageView userAvatar;
        public TextView ivImageCircle;
        public TextView userName;
        public TextView msg;
        public TextView tvTime;

        public MsgMainHeaderCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            ivImageCircle = itemView.findViewById(R.id.ivImageCircle);
            userName = itemView.findViewById(R.id.userName);
            msg = itemView.findViewById(R.id.msg);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
    public static class MsgMainHeaderViewHolder extends BaseViewHolder {
        public ShapeableImageView userAvatar;
        public TextView ivImageCircle;
        public TextView userName;
        public TextView msg;
        public TextView tvTime;

        public MsgMainHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            ivImageCircle = itemView.findViewById(R.id.ivImageCircle);
            userName = itemView.findViewById(R.id.userName);
            msg = itemView.findViewById(R.id.msg);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }

    /**
     * position is the adapter position captured when the row was last bound.
     */
    public interface CallBack{
        void onItemClick(View view, int position, ChatSession chatSession);
    }
}
