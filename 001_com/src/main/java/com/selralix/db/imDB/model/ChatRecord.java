/*
 * Holds one chat message for the local store and derives from its raw numeric fields the views the
 * chat code needs. Message kind, chat kind and send state are kept as int codes. getType,
 * getChatTypeEnum, getEMChatType and getStatus turn them into enum values, the last three by
 * ordinal index. The recipient list is held twice, as the long[] target and as the comma-separated
 * targetStr, and each getter rebuilds one side from the other. getChatSessionID and getDirect
 * compare the sender and peers against the current user read from MyPreferences, so the same
 * record can give different answers for different logged-in users.
 */
package com.selralix.db.imDB.model;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.chat.util.EMCallBack;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

//聊天信息
public class ChatRecord implements Serializable{
    /**
     * Boxed, so unlike the other numeric fields it can be null. The no-argument constructor leaves
     * it null, and ChatRecord(Long) sets only this field.
     */
    private Long id;
    private String message;
    private String msgId;
    private String fromPhoto;
    /**
     * 消息类型：
     * 参考EMMessageEnum.Type
     */
    private int msgType;
    /**
     * 聊天类型：
     * 参考EMChatType
     */
    private int chatType;
    /**发送者ID*/
    private long from;

    private String fromNickname;
    private long chatTime;
    /**发送目标：个人，群主*/
    private long[] target;
    /**
     * Returned by getChatSessionID as the session key when chatType is 1.
     */
    private long groupNo;

    /**客服中心商户编号*/
    private long csMerchantNo;
    /**
     * 客服中心商户名称
     * */
    private String csMerchantName;
    /**客服中心店铺编号*/
    private long csShopNo;

    /**
     * 客服中心店铺名称
     * */
    private String csShopName;

    /**
     * 店铺头像
     * */
    private String csShopPhoto;

    /**拥有这条消息的用户*/
    private long owner;

    /**图片消息本地图片路径*/
    private String localAddress;
    /**
     * 发送状态，参考EMMessageEnum.Status
     */

    private int sendState;

    /**发送（接收）目标*/
    private long toUser;

    /**语音播放状态*/
    private int isPlay;

    /**已读未读*/
    private int isRead;

    /**错误*/
    private int error;

    /**
     * Comma-separated text form of target, such as "5, 7". getTarget parses it, and getTargetStr
     * rewrites it whenever target is non-empty.
     */
    private String targetStr;

    private boolean isListened;

    private int iSCs;


    public EMCallBack messageStatusCallBack;//消息对象,主要用于修改状态,并更新界面

    /**
     * Sender id that marks a message as received in getDirect's customer-service branch. That
     * branch is taken only when both this field and csShopNo are above zero.
     */
    private long groupTarget;
    private String groupFromNickname;
    private String groupFromPhoto;
    private String fromGroupUseNickname;

    public ChatRecord() {
    }

    /**
     * Parameters come in a different order from the field declarations (owner before localAddress,
     * targetStr before groupNo and chatType), so match them by name when adding a column. target,
     * imageModel, isListened and the callback are not set here; target is rebuilt from targetStr
     * on the first getTarget call.
     */
    public ChatRecord(Long id, String message, String msgId, String fromPhoto,
                      int msgType, long from, String fromNickname, long chatTime, long owner,
                      String localAddress, int sendState, long toUser, int isPlay, int isRead,
                      int error, String targetStr, long groupNo, int chatType,
                      long csMerchantNo, String csMerchantName, long csShopNo,
                      String csShopName,String csShopPhoto, int iSCs,long groupTarget,String groupFromNickname,String groupFromPhoto,String fromGroupUseNickname) {
        this.id = id;
        this.message = message;
        this.msgId = msgId;
        this.fromPhoto = fromPhoto;
        this.msgType = msgType;
        this.from = from;
        this.fromNickname = fromNickname;
        this.chatTime = chatTime;
        this.owner = owner;
        this.localAddress = localAddress;
        this.sendState = sendState;
        this.toUser = toUser;
        this.isPlay = isPlay;
        this.isRead = isRead;
        this.error = error;
        this.targetStr = targetStr;
        this.groupNo = groupNo;
        this.chatType = chatType;
        this.csMerchantNo = csMerchantNo;
        this.csMerchantName = csMerchantName;
        this.csShopNo = csShopNo;
        this.csShopName = csShopName;
        this.csShopPhoto=csShopPhoto;
        this.iSCs = iSCs;
        this.groupTarget = groupTarget;
        this.groupFromNickname = groupFromNickname;
        this.groupFromPhoto = groupFromPhoto;
        this.fromGroupUseNickname = fromGroupUseNickname;
    }

    public long getGroupTarget() {
        return groupTarget;
    }

    public void setGroupTarget(long groupTarget) {
        this.groupTarget = groupTarget;
    }

    public String getGroupFromNickname() {
        return groupFromNickname;
    }

    public void setGroupFromNickname(String groupFromNickname) {
        this.groupFromNickname = groupFromNickname;
    }

    public String getGroupFromPhoto() {
        return groupFromPhoto;
    }

    public void setGroupFromPhoto(String groupFromPhoto) {
        this.groupFromPhoto = groupFromPhoto;
    }

    public String getFromGroupUseNickname() {
        return fromGroupUseNickname;
    }

    public void setFromGroupUseNickname(String fromGroupUseNickname) {
        this.fromGroupUseNickname = fromGroupUseNickname;
    }

    public int getiSCs() {
        return iSCs;
    }

    public void setiSCs(int iSCs) {
        this.iSCs = iSCs;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * Re-parses targetStr on every call unless StringUtils.isStringNull flags it. It splits on
     * commas, trims each piece, converts it with StringUtils.toLong and caches the array in
     * target, so "5, 7" yields {5, 7}. Otherwise the target field is returned as last set, which
     * may be null.
     */
    public long[] getTarget() {
        if (!StringUtils.isStringNull(targetStr)) {
            String[] strings = targetStr.split(",");
            if (strings != null && strings.length > 0) {
                long[] longs = new long[strings.length];
                for (int i = 0; i < strings.length; i++) {
                    longs[i] = StringUtils.toLong(strings[i].trim());
                }
                this.target = longs;
            }
        }
        return target;
    }

    /**
     * 用来区分会话id的
     */
    public long getChatSessionID(){
        // Case numbers match the EMChatType ordinals: 0 Chat, 1 GroupChat, 2 CustomerService. Any
        // other chatType falls through to 0.
        switch (this.getChatType())
        {
            case 0:
                // In a one-to-one chat the key is the other party. With current user 100, a record
                // from 100 to 200 and one from 200 to 100 both give 200, so both directions land
                // in one session.
                if (from==MyPreferences.getUserNo())
                {
                    return toUser;
                }
                return from;
            case 1:
                return groupNo;
            case 2:
                // When the current user serves csShopNo as customer service, the key is the
                // customer in toUser. For the customer the key is the shop number, so all their
                // messages with that shop share one session.
                if (MyPreferences.isShopCs(csShopNo))
                {
                    return toUser;
                }
                else {
                    return csShopNo;
                }
        }
        return 0;
    }

    public void setTarget(long[] target) {
        this.target = target;
    }

    /**
     * When target holds values it takes precedence and overwrites targetStr: Arrays.toString gives
     * "[5, 7]", and stripping both brackets leaves "5, 7". With target null or empty, the stored
     * targetStr is returned unchanged.
     */
    public String getTargetStr() {
        if (target != null && target.length > 0) {
            String resultStr = Arrays.toString(target).replaceAll("\\]", "");
            targetStr = resultStr.replaceAll("\\[", "");
            return targetStr;
        }
        return targetStr;
    }

    public long getCsMerchantNo() {
        return csMerchantNo;
    }

    public void setCsMerchantNo(long csMerchantNo) {
        this.csMerchantNo = csMerchantNo;
    }

    public String getCsMerchantName() {
        return csMerchantName;
    }

    public void setCsMerchantName(String csMerchantName) {
        this.csMerchantName = csMerchantName;
    }

    public long getCsShopNo() {
        return csShopNo;
    }

    public void setCsShopNo(long csShopNo) {
        this.csShopNo = csShopNo;
    }

    public String getCsShopName() {
        return csShopName;
    }

    public void setCsShopName(String csShopName) {
        this.csShopName = csShopName;
    }

    public String getCsShopPhoto() {
        return csShopPhoto;
    }

    public void setCsShopPhoto(String csShopPhoto) {
        this.csShopPhoto = csShopPhoto;
    }

    public void setTargetStr(String targetStr) {
        this.targetStr = targetStr;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    /**
     * Not a constructor parameter; only setImageModel fills it.
     */
    LocalMedia imageModel;    //图片消息的本地图片信息

    public LocalMedia getImageModel() {
        return imageModel;
    }

    public void setImageModel(LocalMedia imageModel) {
        this.imageModel = imageModel;
    }

    public boolean isListened() {
        return isListened;
    }

    public void setListened(boolean listened) {
        isListened = listened;
    }

    public EMCallBack getMessageStatusCallBack() {
        return messageStatusCallBack;
    }

    public void setMessageStatusCallBack(EMCallBack messageStatusCallBack) {
        this.messageStatusCallBack = messageStatusCallBack;
    }
    private EMMessageEnum.Status status;
    private EMMessageEnum.Type type;
    private EMMessageEnum.Direct direct;
    private EMMessageEnum.ChatType chatTypeEnum;


    /**
     * Derived from sendState alone by ordinal, so change it through setSendState. sendState must
     * lie between 0 and the last Status constant, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public EMMessageEnum.Status getStatus() {
        return EMMessageEnum.Status.values()[sendState];
    }

    public void setStatus(EMMessageEnum.Status status) {
        this.status = status;
    }

    /**
     * msgType is handed to EMMessageEnum.Type.getValue for the lookup, so the result follows that
     * method's mapping rather than an array index.
     */
    public EMMessageEnum.Type getType() {
        return EMMessageEnum.Type.getValue(msgType);
    }

    public void setType(EMMessageEnum.Type type) {
        this.type = type;
    }

    public EMMessageEnum.Direct getDirect() {
        long myId = MyPreferences.getUserNo();
        //cs 客服
        if(csShopNo>0&&getGroupTarget()>0)
        {
            // In the customer-service branch the logged-in user's id plays no part. Only a message
            // whose sender equals groupTarget counts as received; every other sender counts as
            // sent.
            if(from==getGroupTarget())
            {
                return EMMessageEnum.Direct.RECEIVE;
            }
            else
            {
                return EMMessageEnum.Direct.SEND;
            }
        }
        else {
            // A sender of 0 or below, or the current user's own id, both give SEND. With myId 100,
            // from 0 and from 100 are SEND and from 200 is RECEIVE.
            if (from > 0 && from != myId)
                return EMMessageEnum.Direct.RECEIVE;
            else
                return EMMessageEnum.Direct.SEND;
        }
    }

    public void setDirect(EMMessageEnum.Direct direct) {
        this.direct = direct;
    }

    /**
     * Same ordinal lookup as getEMChatType but into EMMessageEnum.ChatType; a chatType past its
     * last constant throws ArrayIndexOutOfBoundsException.
     */
    public EMMessageEnum.ChatType getChatTypeEnum() {
        return EMMessageEnum.ChatType.values()[chatType];
    }

    public void setChatTypeEnum(EMMessageEnum.ChatType chatTypeEnum) {
        this.chatTypeEnum = chatTypeEnum;
    }

    /**
     * Its constant order defines the chatType codes read by getChatSessionID and getEMChatType, so
     * reordering or inserting constants changes how stored records are read.
     */
    public enum EMChatType {
        Chat, GroupChat, CustomerService;

        private EMChatType() {
        }
    }

    public ChatRecord(Long id) {
        this.id = id;
    }

    public EMChatType getEMChatType() {
        return EMChatType.values()[chatType];
    }

    public int getError() {
        return this.error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getIsPlay() {
        return this.isPlay;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFromPhoto() {
        return this.fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getFrom() {
        return this.from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public String getFromNickname() {
        return this.fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public long getChatTime() {
        return this.chatTime;
    }

    public void setChatTime(long chatTime) {
        this.chatTime = chatTime;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public long getToUser() {
        return toUser;
    }

    public void setToUser(long toUser) {
        this.toUser = toUser;
    }

    /**
     * Prints the target field as cached, without re-parsing targetStr, so it shows null until
     * getTarget or setTarget has filled it. The group fields, iSCs and isListened are not
     * included.
     */
    @Override
    public String toString() {
        return "ChatRecord{" +
                "id=" + id +
                ", message='" + message + '\'' +
                ", msgId='" + msgId + '\'' +
                ", fromPhoto='" + fromPhoto + '\'' +
                ", msgType=" + msgType +
                ", chatType=" + chatType +
                ", from=" + from +
                ", fromNickname='" + fromNickname + '\'' +
                ", chatTime=" + chatTime +
                ", target=" + Arrays.toString(target) +
                ", groupNo=" + groupNo +
                ", csMerchantNo=" + csMerchantNo +
                ", csMerchantName='" + csMerchantName + '\'' +
                ", csShopNo=" + csShopNo +
                ", csShopName='" + csShopName + '\'' +
                ", csShopPhone='" + csShopPhoto + '\'' +
                ", owner=" + owner +
                ", localAddress='" + localAddress + '\'' +
                ", sendState=" + sendState +
                ", toUser=" + toUser +
                ", isPlay=" + isPlay +
                ", isRead=" + isRead +
                ", error=" + error +
                ", targetStr='" + targetStr + '\'' +
                '}';
    }
}
