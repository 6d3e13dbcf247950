/*
 * Feeds the chat records of one conversation into a ListView, building one EaseChatRow subclass
 * per message type and letting each row fill itself in through setUpView. The record list comes
 * from an EMConversation obtained from EMChatManager in the constructor. After construction it is
 * reloaded only on the main-thread handler, which also moves the list selection. The refresh
 * methods post messages to that handler, so reloads and selection changes run in the order they
 * were posted, after the current main-thread work. For group chats the adapter also looks up the
 * current user's own member entry in the group.
 */
package com.selralix.abp.message.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selralix.abp.message.chat.chatrow.EaseChatMessageList;
import com.selralix.abp.message.chat.chatrow.EaseChatRow;
import com.selralix.abp.message.chat.chatrow.EaseChatRowBigExpression;
import com.selralix.abp.message.chat.chatrow.EaseChatRowCommodity;
import com.selralix.abp.message.chat.chatrow.EaseChatRowImage;
import com.selralix.abp.message.chat.chatrow.EaseChatRowLocMsg;
import com.selralix.abp.message.chat.chatrow.EaseChatRowLocation;
import com.selralix.abp.message.chat.chatrow.EaseChatRowShare;
import com.selralix.abp.message.chat.chatrow.EaseChatRowText;
import com.selralix.abp.message.chat.chatrow.EaseChatRowUserCard;
import com.selralix.abp.message.chat.chatrow.EaseChatRowVideo;
import com.selralix.abp.message.chat.chatrow.EaseChatRowVoice;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.chat.util.EMChatManager;
import com.selralix.abp.message.chat.util.EMConversation;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;

import java.util.List;

@SuppressLint("HandlerLeak")
public class EaseMessageAdapter extends BaseAdapter {
    /**
     * Message codes handled by the handler below; HANDLER_MESSAGE_SEEK_TO carries its target
     * position in arg1.
     */
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;
    private static final int HANDLER_REFRESH_POS = 3;

    /**
     * Row type codes returned by getItemViewType, each pairing a direction with a message type.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
    private static final int MESSAGE_TYPE_SENT_VOICE = 6;
    private static final int MESSAGE_TYPE_RECV_VOICE = 7;
    private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
    private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
    private static final int MESSAGE_TYPE_SENT_FILE = 10;
    private static final int MESSAGE_TYPE_RECV_FILE = 11;
    private static final int MESSAGE_TYPE_SENT_EXPRESSION = 12;
    private static final int MESSAGE_TYPE_RECV_EXPRESSION = 13;
    private static final int MESSAGE_TYPE_REVOKE = 14;

    /**
     * The current user's member entry in groupInfo, filled by upDataGroupSet; it stays null when
     * that lookup does not run.
     */
    public GroupMemberInfo myGroupInfo;

    private EaseChatMessageList.MessageListItemClickListener itemClickListener;

    ListView listView;
    FriendInfo friendInfo;

    public GroupInfo groupInfo;
    public EMConversation.EMConversationType chatType;


    long toChaId;
    Context context;
    private EMConversation conversation;
    List<ChatRecord> messages;
    String tag = "EaseMessageAdapter";
    /**
     * Bound to the main looper, so list reloads and selection changes touch the ListView on the UI
     * thread whichever thread posts them.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        private void refreshList() {
            // Replaces the list reference with whatever the conversation returns now, then lets
            // the ListView rebind every visible row.
            messages = conversation.getAllMessages();
            notifyDataSetChanged();

        }

        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_SELECT_LAST:
                    // An empty list is skipped, since the selection would otherwise be set to -1.
                    if (messages.size()>0)
                        listView.setSelection(messages.size() - 1);
                    break;

                case HANDLER_MESSAGE_SEEK_TO:
                    int position = message.arg1;
                    listView.setSelection(position);
                    break;

                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;

                default:
                    break;
            }
        };
    };


    /**
     * The tag object is cast by chat type: to FriendInfo for Chat, to GroupInfo for GroupChat, and
     * ignored for other types; a mismatched tag throws ClassCastException. chatType must be set
     * before upDataGroupSet runs, because that method reads it along with groupInfo.
     */
    public EaseMessageAdapter(Object tag, ChatSession session, Context context, long toChaId, EMConversation.EMConversationType chatType, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.chatType = chatType;
        this.toChaId = toChaId;


        conversation = EMChatManager.getInstance().getConversation(tag, session, toChaId,
                chatType);


        switch (chatType) {
            case Chat:
                friendInfo = (FriendInfo) tag;
                break;
            case GroupChat:
                groupInfo = (GroupInfo) tag;
                break;
            default:
                break;
        }
        upDataGroupSet();

        messages = conversation.getAllMessages();

        Loger.i(this.tag,"messages:"+messages.size());

    }

    /**
     * Runs the member lookup only when the chat type's ordinal equals 1 and a group is known,
     * keyed by the group number and the stored user number. Callers can call it again to refresh
     * myGroupInfo.
     */
    public void upDataGroupSet() {
        int i = 1;
        if (chatType.ordinal() ==  i && groupInfo != null){
            long userno = MyPreferences.getUserNo();
            myGroupInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(),userno);
        }

    }

    @Override
    public int getCount() {
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }

    @Override
    public ChatRecord getItem(int position) {
        // Returns null for positions past the end instead of throwing, which getItemViewType
        // relies on for its -1 case.
        if (messages == null || position >= messages.size()) {
            return null;
        }

        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatRecord message = getItem(position);

        Loger.i(tag,"---message----:"+position+"  message:"+message.toString());

        // A new row is built only when no view is handed back for reuse; a reused view is rebound
        // with setUpView for the new record.
        if (convertView == null) {
            convertView = createChatRow(context,  message, position);
        }
        ((EaseChatRow) convertView).setUpView( message, position, itemClickListener);
        return convertView;
    }


    protected EaseChatRow createChatRow(Context context, ChatRecord message, int position) {
        // The stored message type code is mapped to an enum value. Codes that map to no value fall
        // back to the local-message row, the same row the default branch uses.
        EMMessageEnum.Type type = EMMessageEnum.Type.getValue(message.getMsgType());
        if(type == null){
            return new EaseChatRowLocMsg(context, message, position, this);
        }
        switch (type) {
            case LOCMSG:
                Loger.i(tag,"---LOCMSG");
                return new EaseChatRowLocMsg(context, message, position, this);
            case TXT:
                Loger.i(tag,"---TXT");
                return new EaseChatRowText(context, message, position, this);
            case IMAGE: // 图片
                // Image, video, voice and location rows also take friendInfo, which is null in
                // group chats.
                return new EaseChatRowImage((friendInfo), context, message, position, this);
            case VIDEO: // 视频
                return new EaseChatRowVideo((friendInfo), context, message, position, this);
            case USER_CARD:
                return new EaseChatRowUserCard(context, message, position, this);
            case COMMODITY:
            case GROUP_GIFT_ITEMS:
                return new EaseChatRowCommodity(context, message, position, this);
            case EXPRESSION: // 动态表情
                return new EaseChatRowBigExpression(context, message, position, this);
            case VOICE: // 语音
                Loger.i(tag,"---VOICE");
                return new EaseChatRowVoice((friendInfo), context, message, position, this);
            case LOCATION: // 位置 地图
            // FISH records share the location row.
            case FISH:
                return new EaseChatRowLocation((friendInfo), context, message, position, this);
            case TOPIC:
            case SHIP:
            case MERCHANT_CARD:
            case FISH_CARD:
            case FRESH_PLACE:
            case TUTORIAL:
            case UserUp:
            case TypeCer:
            case SkillUp:
            case Benefit:
            case ACTIVITY:
            case FRESH_CATCH:
            case PrintFoot:
            case Queation:
            case Stories_c:
            case Magazine:
                // All these shared-content types render through one share row.
                return new EaseChatRowShare(context, message, position, this);
            default:
                return new EaseChatRowLocMsg(context, message, position, this);
        }
    }


    /**
     * Posts at most one pending reload: if a reload is already queued, this call adds nothing, so
     * a burst of calls collapses into one notifyDataSetChanged.
     */
    public void refresh() {
        if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            return;
        }
        android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendMessage(msg);
    }

    public void refreshSelectLast() {
        // The reload is queued before the selection and the handler runs them in order, so the
        // last index is computed from the new list; for 10 records the selection becomes 9.
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
    }

    /**
     * Same order as refreshSelectLast: the reload runs first, then the list moves to the position
     * carried in arg1.
     */
    public void refreshSeekTo(int position) {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        // One view type slot per message enum value, so the ListView keeps that many separate
        // recycling pools.
        return EMMessageEnum.Type.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        ChatRecord message = getItem(position);
        if (message == null) {
            return -1;
        }

        // Only text, image, location, voice and video get a type code split by direction; every
        // other type, and a missing record, returns -1.
        if (message.getType() == EMMessageEnum.Type.TXT) {
            return message.getDirect() ==  EMMessageEnum.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
        } else if (message.getType() == EMMessageEnum.Type.IMAGE) {
            return message.getDirect() ==  EMMessageEnum.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
        } else if (message.getType() == EMMessageEnum.Type.LOCATION) {
            return message.getDirect() ==  EMMessageEnum.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
        } else if (message.getType() == EMMessageEnum.Type.VOICE) {
            return message.getDirect() ==  EMMessageEnum.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
        } else if (message.getType() == EMMessageEnum.Type.VIDEO) {
            return message.getDirect() ==  EMMessageEnum.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO : MESSAGE_TYPE_SENT_VIDEO;
        }
        return -1;// invalid
    }

}
