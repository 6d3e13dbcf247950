/*
 * String constants for the Pomelo chat protocol: route names and JSON key names. The two route
 * strings are passed to PomeloClient.request in CounectServiceSocket. The gate-auth route is sent
 * after the gateway handshake, and the connector entry route after the chat-server handshake.
 * IM_SEND_KEY collects request field names. USERNO ("userNo") and USERNO2 ("userno") differ only
 * in letter case. The connector entry request uses USERNO2, while the gateway request writes the
 * same lowercase key as a literal. Each value is what goes on the wire, so editing a string
 * changes the key the server receives, not just a local name.
 */
package com.selralix.network.socket;

public class ClientAgreement {
    /**
     * 网关协议
     */
    public static final String GATE_GATEHANDLER_GATEAUTH = "gate.gateHandler.gateAuth";

    /**
     * 连接服务器
     */
    public static final String CONNECTOR_CONHANDLER_ENTRY = "connector.conHandler.entry";

    /**
     * 通讯的key
     */
    public final class IM_SEND_KEY {
        /**
         * token
         */
        public static final String TOKEN = "token";

        /**
         * 通讯的用户的userno
         */
        public static final String USERNO = "userNo";

        /**
         * 通讯的用户的shortuserno
         */
        public static final String SHORTUSERID = "shortUserId";

        /**
         * 通讯的用户的userno
         */
        public static final String USERNO2 = "userno";

        /**
         * 通讯的用户的userid
         */
        public static final String USERID = "userId";

        /**
         * 认证码
         */
        public static final String AUTHCODE = "authCode";

        /**
         * 时间戳
         */
        public static final String DATETIME = "dateTime";

        /**
         * 服务器类型
         */
        public static final String TARGET = "target";

        /**
         * 服务器编号
         */
        public static final String TARGET_NAME = "targetName";

        /**
         * 模块标识
         */
        public static final String STYLE = "style";

        /**
         * 用户邮箱
         */
        public static final String FRIENDID = "friendId";


        /**
         * 描述
         */
        public static final String DESCRIPTION = "description";

        /**
         * 聊天创建时间
         */
        public static final String CREATETIME = "createTime";

        /**
         * 最新和未读计数
         */
        public static final String FRIENDCOUNT = "friendCount";

        /**
         * Key text is sent exactly as written; JSON keys are case-sensitive, so "lastNewsTime" and
         * "lastnewstime" would be different fields.
         */
        public static final String LASTNEWSTIME = "lastNewsTime";

        /**
         * 用户语言
         */
        public static final String LANGUAGE = "language";

        /**
         * clientVersion
         */
        public static final String CLIENT_VERSION = "clientVersion";

        /**
         * Separate key from LASTNEWSTIME above, though the two share a prefix.
         */
        public static final String LASTDELETENEWSTIME = "lastDeleteNewsTime";

        /**
         * 群标识,站
         */
        public static final String MARK = "mark";

        /**
         * 群Id,站
         */
        public static final String GROUPID = "groupId";

        /**
         *群名,站
         */
        public static final String GROUPNAME = "groupName";

        /**
         *群简介,站
         */
        public static final String GROUPINTRO = "groupIntro";

        /**
         * 种族,站
         */
        public static final String POSITION = "position";

        /**
         * 群成员数,站
         */
        public static final String GROUPMEMBERCOUNT = "groupMemberCount";

        /**
         *群权限,站
         */
        public static final String GROUPPERMISSION = "groupPermission";

        /**
         *群新名,站
         */
        public static final String NEWGROUPNAME = "newGroupName";

        /**
         *用户邮箱数组
         */
        public static final String INVITEIDARRAY = "inviteIdArray";

        /**
         *踢人
         */
        public static final String KICKUSERID = "kickUserId";

        /**
         *加群类
         */
        public static final String JOINTYPE = "joinType";

        /**
         * 触发点
         */
        public static final String OBJECTID = "objectId";

        /**
         * 原因类型
         */
        public static final String REASON_TYPE = "reasonType";

        /**
         * 原因定义
         */
        public static final String REASON = "reason";


        /**
         * Key "msgType" is distinct from MSG below ("msg"); callers must pick the one the route
         * expects.
         */
        public static final String MSGTYPE = "msgType";


        /**
         * 发送消息 type
         */
        public static final String MSG = "msg";
    }

}
