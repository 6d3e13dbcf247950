/*
 * Groups the enums that classify a chat message: chat kind, send status, content type and
 * direction. Only Type carries an explicit int code, and getValue maps a code back to its Type by
 * linear search.
 */
package com.selralix.abp.message.chat.model;

public class EMMessageEnum {
    /**
     * ChatType, Status and Direct carry no code of their own. EMMessage parcels them by ordinal,
     * so inserting or reordering constants changes what an already written parcel reads back as.
     */
    public enum ChatType {
        Chat,
        GroupChat,
        CustomerService
    }

    public static enum Status {
        CREATE,
        INPROGRESS,
        SUCCESS,
        FAIL;
    }

    /**
     * Codes run from 0 to 25, then jump to 117 through 132, so codes 26 to 116 match no constant.
     * EMMessage parcels a Type by its ordinal, not by this code.
     */
    public static enum Type {
        LOCMSG(0),//本地消息
        TXT(1),
        IMAGE(2),//图片
        VOICE(3),//VoiceMessageBody语音
        LOCATION(4),// LocationMessageBody
        USER_CARD(5),//名片
        VIDEO(6),//视频
        FISH(7),
        TOPIC(8),
        ACTIVITY(9),//活动
        FRESH_CATCH(10),//新鲜渔获
        MERCHANT_CARD(11),//商户名片
        FRESH_PLACE(12),//新鲜渔场
        FISH_CARD(13),//渔资卡片
        SHIP(14),//渔船
        COMMODITY(15),//商品
        EXPRESSION(16),//大表情
        TUTORIAL(17),//教程
        UserUp(18),//用户等级升职/升品级
        SkillUp(19),//用户技能等级上升
        TypeCer(20),//获得新认证
        Benefit(21),//获得新福利
        PrintFoot(22),//发布了新的脚印
        Queation(23),//新问题
        Magazine(24),//杂志通知   新刊发布
        Stories_c(25),//最新攻略
        /**
         * ----- 群聊消息
         */
        GROUP_MODIFY_NAME(117),//群主、管理员修改群名称（通知）
        GROUP_NOTICE(118),//群主、管理员创建群公告（通知）
        GROUP_TRANSFER(119),//转让群管理员权限（通知）
        GROUP_GIFT_ITEMS(120),//赠送道具（通知）
        GROUP_RECEIVE_ITEMS(121),//群主或者管理员领取道具（通知）
        GROUP_CREATE(122),//群主创建群
        GROUP_JOIN(123),//加入群
        GROUP_EXIT(124),//成员退出群
        GROUP_INVITATION(125),//群主或者管理员邀请进入群（通知）
        GROUP_MODIFY_PHOTO(126),//群主或者群管理员修改群头像
        GROUP_MODIFY_DESCRIPTION(127),//群主或者群管理员修改群介绍
        GROUP_MODIFY_ADMIN(128),//群主修改群组管理员
        GROUP_MODIFY_VALIDATION(129),//群主修改群验证信息
        DISC_UPDATA_GROUP(130),//部门更新（群操作）
        APPLY_JOIN_GROUP(131),//申请加群
        APPROVE_JOIN_GROUP(132),//同意加入和拒绝加入群聊（通知）

        ;

        private int value = 0;

        Type(int value) {
            this.value = value;
        }

        public int getIndex() {
            return this.value;
        }

        /**
         * Scans every constant and returns the first whose code matches: 123 gives GROUP_JOIN,
         * while 50 gives null, so callers must handle null.
         */
        public static Type getValue(int value) {
            Type[] items = Type.values();
            for (Type item : items) {
                if (item.getIndex() == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public static enum Direct {
        SEND,
        RECEIVE;
    }
}
