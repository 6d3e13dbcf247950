package com.selralix.abp.message.chat.util;

import android.content.Context;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selnoto.ease.domain.EaseEmojiconGroupEntity;
import com.selralix.abp.message.chat.domain.EmojiconExampleGroupData;
import com.selralix.abp.message.chat.model.CardMessageBody;
import com.selralix.abp.message.chat.model.ChatActInitData;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.chat.model.EMShare;
import com.selralix.abp.message.chat.model.ServiceMessageBody;
import com.selralix.abp.message.others.util.MessageSend;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.personal.model.Prop;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.Share;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the chat records one chat screen sends: the sender is the logged-in user, the target is
 * chatUser (friend number, group number or shop number for chatType 0, 1, 2). A new record is in
 * state 0 (CREATE); text-like records are then sent by the screen, image, voice and video records
 * are uploaded by their rows first.
 */
public class ChatActUtil {
    Context context;
    long chatUser;
    int chatType;
    Object chatObject;
    ChatSession chatSession;

    public ChatActUtil(Context context, long chatUser, int chatType, Object chatObject, ChatSession chatSession) {
        this.context = context;
        this.chatUser = chatUser;
        this.chatType = chatType;
        this.chatObject = chatObject;
        this.chatSession = chatSession;
    }

    /**
     * The emoji groups of the input menu; the big expressions are registered so their rows can
     * show them.
     */
    public ChatActInitData initdata(Context context) {
        ChatActInitData data = new ChatActInitData();
        List<EaseEmojiconGroupEntity> groups = new ArrayList<>();
        groups.add(EmojiconExampleGroupData.createData(context));
        data.setEmojiconGroupList(groups);
        return data;
    }

    private ChatRecord create(EMMessageEnum.Type type, String message) {
        return create(type.getIndex(), message);
    }

    private ChatRecord create(int msgType, String message) {
        long me = MyPreferences.getUserNo();
        long now = System.currentTimeMillis();
        ChatRecord record = new ChatRecord();
        // A local id until the server answers with its own (MessageSend).
        record.setMsgId(me + "_" + now + "_" + (int) (Math.random() * 10000));
        record.setMsgType(msgType);
        record.setMessage(message);
        record.setChatType(chatType);
        record.setFrom(me);
        record.setOwner(me);
        record.setChatTime(now);
        record.setIsRead(1);
        record.setSendState(0);
        MyInformation.DataBean myData = MyPreferences.getMyInformationData();
        if (myData != null) {
            record.setFromNickname(myData.getNickname());
            record.setFromPhoto(myData.getAvatar());
        }
        switch (chatType) {
            case 0:
                record.setToUser(chatUser);
                break;
            case 1:
                record.setGroupNo(chatUser);
                break;
            case 2:
                if (chatSession != null) {
                    // The shop's agent answers a customer.
                    record.setCsShopNo(chatSession.getCsShopNo());
                    record.setCsShopName(chatSession.getCsShopName());
                    record.setCsShopPhoto(chatSession.getCsShopPhoto());
                    record.setCsMerchantNo(chatSession.getCsMerchantNo());
                    record.setCsMerchantName(chatSession.getCsMerchantName());
                    record.setToUser(chatSession.getFromNumber() == null ? 0 : chatSession.getFromNumber());
                } else {
                    // A customer writes to the shop's agent.
                    record.setCsShopNo(chatUser);
                    if (chatObject instanceof ChatMerchantInfo) {
                        ChatMerchantInfo info = (ChatMerchantInfo) chatObject;
                        record.setCsShopName(info.getShopName());
                        record.setCsShopPhoto(info.getShopLogo());
                        record.setCsMerchantName(info.getMerchantName());
                        if (info.getMerchantno() != null) {
                            record.setCsMerchantNo(info.getMerchantno());
                        }
                        if (info.getUserno() != null) {
                            record.setToUser(info.getUserno());
                        }
                    }
                }
                break;
            default:
                break;
        }
        return record;
    }

    /**
     * A text message; in a group the members named with "@" are its targets.
     */
    public ChatRecord createTxtMessage(String content, List<GroupMemberInfo> atList) {
        ChatRecord record = create(EMMessageEnum.Type.TXT, content);
        if (chatType == 1 && atList != null && !atList.isEmpty()) {
            long[] target = new long[atList.size()];
            for (int i = 0; i < atList.size(); i++) {
                Long userno = atList.get(i).getUserno();
                target[i] = userno == null ? 0 : userno;
            }
            record.setTarget(target);
        }
        return record;
    }

    /**
     * A note shown only on this device (never sent).
     */
    public ChatRecord createLocText(String note) {
        ChatRecord record = create(EMMessageEnum.Type.LOCMSG, note);
        record.setSendState(2);
        return record;
    }

    public ChatRecord createExpressionMessage(String identityCode) {
        return create(EMMessageEnum.Type.EXPRESSION, identityCode);
    }

    /**
     * The row uploads the file (voiceFilePath, whose name carries the length) and then sends its
     * address.
     */
    public ChatRecord voiceRecorderMessage(String voiceFilePath, int voiceTimeLength) {
        ChatRecord record = create(EMMessageEnum.Type.VOICE, null);
        record.setLocalAddress(voiceFilePath);
        return record;
    }

    public ChatRecord createImageMessage(LocalMedia localMedia) {
        ChatRecord record = create(EMMessageEnum.Type.IMAGE, null);
        record.setLocalAddress(localMedia.getCompressPath() != null ? localMedia.getCompressPath() : localMedia.getPath());
        record.setImageModel(localMedia);
        return record;
    }

    public ChatRecord createVideo(LocalMedia localMedia) {
        ChatRecord record = create(EMMessageEnum.Type.VIDEO, null);
        record.setLocalAddress(localMedia.getPath());
        record.setImageModel(localMedia);
        return record;
    }

    public ChatRecord createCard(FriendInfo friendInfo) {
        CardMessageBody body = new CardMessageBody();
        body.setU(friendInfo.getUserno() + "");
        body.setN(friendInfo.getNickname());
        body.setA(friendInfo.getAvatar());
        return create(EMMessageEnum.Type.USER_CARD, new Gson().toJson(body));
    }

    public ChatRecord createLoc(NearAddressBean nearAddressBean) {
        EMLocation location = new EMLocation();
        location.setAddr(nearAddressBean.getTitle());
        location.setName(nearAddressBean.getAddress());
        if (nearAddressBean.getLocation() != null) {
            location.setGeo(Geohash.encode(nearAddressBean.getLocation().getLat(), nearAddressBean.getLocation().getLng()));
        }
        location.setType("GROUP");
        return create(EMMessageEnum.Type.LOCATION, new Gson().toJson(location));
    }

    /**
     * A shared post, catch, shop ... ; the message type tells the row and ShareUtil.toAct what it
     * is.
     */
    public ChatRecord createShare(Share share) {
        EMShare body = new EMShare();
        body.setId(share.getShareId());
        body.setTitle(share.getTitle());
        body.setContent(share.getText());
        body.setImg(share.getImageUrl());
        return create(shareType(share), new Gson().toJson(body));
    }

    private static EMMessageEnum.Type shareType(Share share) {
        if (share.getShareType() == null) {
            return EMMessageEnum.Type.TOPIC;
        }
        switch (share.getShareType()) {
            case activity:
            case newActivity:
                return EMMessageEnum.Type.ACTIVITY;
            case fishRecord:
                return EMMessageEnum.Type.FRESH_CATCH;
            case ship:
                return EMMessageEnum.Type.SHIP;
            case fish:
                return EMMessageEnum.Type.FISH_CARD;
            case merchant:
                return EMMessageEnum.Type.MERCHANT_CARD;
            case fishplace:
                return EMMessageEnum.Type.FRESH_PLACE;
            case primer:
                return EMMessageEnum.Type.TUTORIAL;
            case levelUse:
                return EMMessageEnum.Type.UserUp;
            case levelSkill:
                return EMMessageEnum.Type.SkillUp;
            case levelCer:
                return EMMessageEnum.Type.TypeCer;
            case question:
                return EMMessageEnum.Type.Queation;
            case magazine:
                return EMMessageEnum.Type.Magazine;
            case stories_c:
                return EMMessageEnum.Type.Stories_c;
            default:
                return EMMessageEnum.Type.TOPIC;
        }
    }

    /**
     * A prop given to the friend: the gift message names the prop number and the giver.
     */
    public ChatRecord createServiceMessage(Prop.DataBean prop) {
        ServiceMessageBody body = new ServiceMessageBody();
        body.setUpn(prop.getUserPropno());
        MyInformation.DataBean myData = MyPreferences.getMyInformationData();
        if (myData != null) {
            body.setUn(myData.getNickname());
        }
        for (ServiceMessageBody.GivType type : ServiceMessageBody.GivType.values()) {
            if (type.name().equalsIgnoreCase(prop.getType())) {
                body.setGivType(type);
            }
        }
        if (body.getGivType() == null) {
            body.setGivType(ServiceMessageBody.GivType.AdditionService);
        }
        return create(EMMessageEnum.Type.COMMODITY, new Gson().toJson(body));
    }

    /**
     * A copy of the message for a friend it is forwarded to.
     */
    public ChatRecord createRelayMsg(FriendInfo friendInfo, ChatRecord relayMessage) {
        ChatActUtil util = new ChatActUtil(context, friendInfo.getUserno(), 0, friendInfo, null);
        ChatRecord record = util.create(relayMessage.getMsgType(), relayMessage.getMessage());
        record.setLocalAddress(relayMessage.getLocalAddress());
        return record;
    }

    /**
     * Stores and sends the record to the friend (single chat).
     */
    public void sendMsg(ChatRecord record, FriendInfo friendInfo) {
        record.setSendState(1);
        com.selralix.db.imDB.helper.DBChatRecordDaoHelper.getInstance().insertOrReplace(record);
        new MessageSend(context, null).sendMsg(record, friendInfo);
    }
}
