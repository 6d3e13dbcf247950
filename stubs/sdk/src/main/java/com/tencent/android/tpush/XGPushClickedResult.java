// Stand-in for Tencent XG push (com.tencent.android.tpush): plain, registration answers no token.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    public static final long NOTIFACTION_CLICKED_TYPE = 0L;
    public static final long NOTIFACTION_DELETED_TYPE = 2L;

    private String title;
    private String content;
    private String customContent;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    private long actionType;
    private long msgId;

    public long getActionType() {
        return actionType;
    }

    public long getMsgId() {
        return msgId;
    }
}
