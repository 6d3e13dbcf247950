package com.selralix.abp.message.chat.util;

import com.selralix.R;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.util.StringUtils;

/**
 * The one-line text of a chat record, as the session lists and notifications show it.
 */
public class ChatUtil {

    /**
     * Text messages show their text, group notices (types above 100) their notice sentence, every
     * other kind a short bracketed label; a type this app does not know (system and review
     * sessions, 9000 and up) shows the stored text.
     */
    public static String getMessage(ChatRecord chatRecord) {
        EMMessageEnum.Type type = EMMessageEnum.Type.getValue(chatRecord.getMsgType());
        if (type == null) {
            return chatRecord.getMessage();
        }
        if (chatRecord.getMsgType() > 100) {
            return ChatNameUtil.getNoticeStr(chatRecord);
        }
        switch (type) {
            case IMAGE:
                return StringUtils.getString(R.string.chat_msg_image);
            case VOICE:
                return StringUtils.getString(R.string.chat_msg_voice);
            case VIDEO:
                return StringUtils.getString(R.string.chat_msg_video);
            case LOCATION:
            case FISH:
                return StringUtils.getString(R.string.chat_msg_location);
            case USER_CARD:
                return StringUtils.getString(R.string.chat_msg_card);
            case EXPRESSION:
                return StringUtils.getString(R.string.chat_msg_expression);
            case COMMODITY:
                return StringUtils.getString(R.string.chat_msg_gift);
            case TXT:
            case LOCMSG:
                return chatRecord.getMessage();
            default:
                return StringUtils.getString(R.string.chat_msg_share);
        }
    }
}
