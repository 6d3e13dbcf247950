/*
 * Defines the chat server's result codes on a numbering separate from ErrCode. 200 and 500 mean
 * plain success and failure, and 1xxx covers token, user and server-availability problems. 2xxx
 * covers connection state, 3xxx covers friend, group and invitation rules, and 4000 marks an
 * unsupported client version. getErrorString logs each code it receives and maps it to a string
 * resource id, falling back to network_unaccessible. No number is defined in both this class and
 * ErrCode, and each mapper returns network_unaccessible for the other's codes, so a caller has to
 * use the class that matches the source of the code.
 */
package com.selralix.util;

import android.util.Log;

import com.selralix.R;

/**
 * 即时通讯的错误码
 */
public class ErrCodeIM {


    /**
     * Log tag for getErrorString. It is public and not final, so other code can read or reassign
     * it.
     */
    public static String tag="ErrCodeIM";

    /**
     * OK has no case in getErrorString, so mapping 200 yields network_unaccessible.
     */
    public static final int OK = 200;
    public static final int FAIL = 500;
    /**
     * Codes 1001 to 1005 each have their own message in getErrorString.
     */
    public static final int FA_TOKEN_INVALID=1001;
    public static final int FA_TOKEN_EXPIRE=1002;
    public static final int FA_USER_NOT_EXIST=1003;
    public static final int NO_SERVER_AVAILABLE=1004;
    public static final int REQUEST_FINISH=1005;
    public static final int USER_EXISTS=2001;//	用户连接已存在
    /**
     * Has no case in getErrorString, so 2002 displays as network_unaccessible. USER_NOT_LOGIN
     * (3014), by contrast, has its own message.
     */
    public static final int USER_NOT_LOGIN_COUNT=2002;
    /**
     * 3000 to 3030 form an unbroken run, and every value in it has a case in getErrorString.
     */
    public static final int DATA_PACKET_ERROR=3000;//	数据包错误
    public static final int USER_NOT_EXIST=3001;//	用户不存在

    public static final int INVITE_LIMITED=3002;//	邀请受限
    public static final int DATABASE_ERROR=3003;//	数据库错误
    public static final int GROUP_COUNT_LIMITED=3004;//	该用户加入的群数量已经超出限制
    public static final int GROUP_MEMBER_EXCEED=3005;//	群员人数超过限制
    public static final int PERMISSION_DENIED=3006;
    public static final int GROUP_MEMBER_EXIST=3007;//	群成员存在

    public static final int CACHE_ERROR=3008;//	缓存错误
    /**
     * This code and GROUP_SELF_NOT_EXITS (3020) both concern a missing group but map to different
     * strings: group_not_exist and group_self_not_exits.
     */
    public static final int GROUP_NOT_EXIST=3009;//	群不存在

    public static final int NOT_JOIN_ANY_GROUP=3010;//	未加入任何群
    public static final int INVITE_ME_INVALID=3011;//	邀请无效
    public static final int INVITE_DATA_REPEAT=3012;//	邀请数据重复
    public static final int INVITE_MEMBER_EXIST=3013;//	挑出来的用户都存在这个群里
    public static final int USER_NOT_LOGIN=3014;//	用户没有登录

    public static final int TARGET_NOT_FRIEND=3015;//	没有好友，只有好友才能收发消息

    public static final int TARGET_NOT_EXIST=3016;//	对方不存在
    public static final int USER_ALREADY_EXIST=3017;//	用户已存在
    public static final int TARGET_REJECT_RECEIVE=3018;//	对方拒绝接收消息
    public static final int TARGET_CLOSE_NOTE_FLAG=3019;//	对方拒绝通知
    public static final int GROUP_SELF_NOT_EXITS=3020;//	该群不存在
    public static final int TARGET_ALREADY_FRIEND=3021;//	对方已是好友
    public static final int GROUP_USE_INVITE_MODE=3022;//	群在邀请模式中
    public static final int GROUP_USE_CLOSE_MODE=3023;//	群在禁言状态下
    public static final int USER_NOT_CHAT=3024;//	用户被禁言
    public static final int TARGET_IS_CS=3025;//	该用户是客服
    public static final int GROUP_NAME_IS_EMPTY=3026;//	群名为空
    public static final int GROUP_COUNT_EXCEED=3027;//	超出群数量限制
    public static final int GROUP_JOIN_GROUP_LIMITED=3028;//	群加入限制
    public static final int GROUP_JOIN_GROUP_ALREADY_EXIST=3029;//	群已经存在
    public static final int GROUP_ACTIVITY_EXIST=3030;//	群活动已存在

    public static final int VERSION_LOW_NOT_SUPPORT=4000;


    /**
     * Returns a resource id, not text. The code is logged before the lookup, so each call leaves a
     * log entry even for unknown codes. Any value without a case, such as 200, 2002 or an ErrCode
     * value like 100003, returns network_unaccessible.
     */
    public static int getErrorString(int errorCode){
        Log.i(tag,"error"+errorCode);
        int str=R.string.network_unaccessible;
        switch (errorCode) {
            case FAIL:
                str=R.string.fail;
                break;
            case FA_TOKEN_EXPIRE:
                str=R.string.fa_token_expire;
                break;
            case FA_TOKEN_INVALID:
                str=R.string.fa_token_invalid;
                break;
            case FA_USER_NOT_EXIST:
                str=R.string.fa_user_not_exist;
                break;

            case NO_SERVER_AVAILABLE:
                str=R.string. no_server_available;
                break;
            case REQUEST_FINISH:
                str=R.string.request_finish;
                break;
            case USER_EXISTS:
                str=R.string.user_exists;
                break;
            case DATA_PACKET_ERROR:
                str=R.string.data_packet_error;
                break;
            case USER_NOT_EXIST:
                str=R.string.user_not_exist;
                break;
            case INVITE_LIMITED:
                str=R.string.invite_limited;
                break;
            case DATABASE_ERROR:
                str=R.string.database_error;
                break;
            case GROUP_COUNT_LIMITED:
                str=R.string.group_count_limited;
                break;
            case GROUP_MEMBER_EXCEED:
                str=R.string.group_member_exceed;
                break;
            case PERMISSION_DENIED:
                str=R.string.permission_denied;
                break;
            case GROUP_MEMBER_EXIST:
                str=R.string.group_member_exist;
                break;
            case CACHE_ERROR:
                str=R.string.cache_error;
                break;
            case GROUP_NOT_EXIST:
                str=R.string.group_not_exist;
                break;

            case NOT_JOIN_ANY_GROUP:
                str=R.string.not_join_any_group;
                break;
            case INVITE_ME_INVALID:
                str=R.string.invite_me_invalid;
                break;
            case INVITE_DATA_REPEAT:
                str=R.string.invite_data_repeat;
                break;
            case INVITE_MEMBER_EXIST:
                str=R.string.invite_member_exist;
                break;

            case USER_NOT_LOGIN:
                str=R.string.user_not_login;
                break;

            case TARGET_NOT_FRIEND:
                str=R.string.target_not_friend;
                break;

            case TARGET_NOT_EXIST:
                str=R.string.target_not_exist;

                break;

            case USER_ALREADY_EXIST:
                str=R.string.user_already_exist;
                break;

            case TARGET_REJECT_RECEIVE:
                str=R.string.target_reject_receive;
                break;

            case TARGET_CLOSE_NOTE_FLAG:
                str=R.string.target_close_note_flag;

                break;

            case GROUP_SELF_NOT_EXITS:
                str=R.string.group_self_not_exits;
                break;

            case TARGET_ALREADY_FRIEND:
                str=R.string.target_already_friend;
                break;

            case GROUP_USE_INVITE_MODE:
                str=R.string.group_use_invite_mode;

                break;

            case GROUP_USE_CLOSE_MODE:
                str=R.string.group_use_close_mode;
                break;

            // The constant is USER_NOT_CHAT but the string it selects is user_banned; search for
            // both names when changing either.
            case USER_NOT_CHAT:
                str=R.string.user_banned;
                break;

            case TARGET_IS_CS:
                // The resource name is arget_is_cs as written. Renaming it in the resources
                // requires changing this line.
                str=R.string.arget_is_cs;

                break;

            case GROUP_NAME_IS_EMPTY:
                str=R.string.group_name_is_empty;

                break;

            case GROUP_COUNT_EXCEED:
                str=R.string.group_count_exceed;
                break;

            case GROUP_JOIN_GROUP_LIMITED:
                str=R.string.group_join_group_limited;
                break;

            case GROUP_JOIN_GROUP_ALREADY_EXIST:
                str=R.string.group_join_group_already_exist;

                break;

            case GROUP_ACTIVITY_EXIST:
                str=R.string.group_activity_exist;
                break;

            // This is the last case. A new constant needs its own case here, or it falls back to
            // network_unaccessible.
            case VERSION_LOW_NOT_SUPPORT:
                str=R.string.version_low_not_support;

                break;
        }
        return str;
    }
}
