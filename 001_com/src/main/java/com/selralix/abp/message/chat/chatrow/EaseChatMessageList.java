package com.selralix.abp.message.chat.chatrow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.util.EMConversation;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;

/**
 * The message list of the chat screen: a ListView over the conversation's records; pulling it
 * down asks the listener for older (customer service) messages.
 */
public class EaseChatMessageList extends SwipeRefreshLayout {

    public interface MessageListItemClickListener {
        void onResendClick(ChatRecord message);

        /**
         * Returns true when the click was handled and the row should do nothing more.
         */
        boolean onBubbleClick(ChatRecord message);

        void onBubbleLongClick(ChatRecord message);

        void onUserAvatarClick(String username);

        void onShopAvatarClick(long shopno);

        void onUserAvatarLongClick(long userno);
    }

    public interface CsRefreshListener {
        void onCsRefresh();
    }

    private final ListView listView;
    private EaseMessageAdapter messageAdapter;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setEnabled(false);
    }

    /**
     * Shows the conversation with toChatId; chatObj is its FriendInfo, GroupInfo or
     * ChatMerchantInfo, session the customer service session or null.
     */
    public void init(long toChatId, EMConversation.EMConversationType chatType, Object chatObj, ChatSession session) {
        messageAdapter = new EaseMessageAdapter(chatObj, session, getContext(), toChatId, chatType, listView);
        messageAdapter.setItemClickListener(itemClickListener);
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public void setCsRefreshListener(final CsRefreshListener listener) {
        setEnabled(listener != null);
        setOnRefreshListener(listener == null ? null : listener::onCsRefresh);
    }

    /**
     * The older messages arrived: the pull indicator stops.
     */
    public void onCsRefresh() {
        setRefreshing(false);
    }

    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }

    public void refreshSeekTo(int position) {
        if (messageAdapter != null) {
            messageAdapter.refreshSeekTo(position);
        }
    }

    public void upDataGroupSet() {
        if (messageAdapter != null) {
            messageAdapter.upDataGroupSet();
        }
    }

    public ListView getListView() {
        return listView;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }
}
