/*
 * Holds the string keys that senders and receivers in the app share for broadcasts and extras. It
 * also holds one long code kept beside the home-refresh keys. The values are matched as exact
 * strings, so changing one breaks every sender and receiver pair that uses it. The values follow
 * no single style and sometimes differ from their constant names, so search by constant name, not
 * by value.
 */
package com.selralix.network;

public class BroadcastKey {


    /**
     * Lowercase value with an underscore, unlike the uppercase values that equal their names.
     */
    public static final String SWITCH_CS = "switch_cs";

    /**
     * The value repeats the constant name exactly.
     */
    public static final String WX_PAY_CANCEL = "WX_PAY_CANCEL";

    /**
     * 提交申请的审批结果
     */
    public static final String AUDIT_PASS = "AUDIT_PASS";
    /**
     * Shares the approval-result group with AUDIT_PASS above and has its own distinct value.
     */
    public static final String AUDIT_REFUSE = "AUDIT_REFUSE";
    /**
     * Third approval-result key, after pass and refuse.
     */
    public static final String AUDIT_RECALL = "AUDIT_RECALL";
    /**
     * 修改头像成功 广播
     */
    public static final String CHANGE_AVATAR = "CHANGE_AVATAR";
    /**
     * 更新申请的小红点
     */
    public static final String ACTIVE_USER = "ACTIVE_USER";
    /**
     * 退出登录
     */
    public static final String LOGIN_OUT = "login.out";
    /**
     * 登录或者注册
     */
    public static final String REGISTER_OR_LOGIN_SUCCESS = "register.or.login";
    /**
     * 添加聊天信息
     */
    public static final String ADD_PUSHMSG = "add_pushmsg";
    /**
     * 修改聊天信息
     */
    public static final String UPDATA_CHAT = "update.chat";
    /**
     * 弹窗的广播
     */
    public static final String PAY_KEY = "PAY_KEY";
    /**
     * 优惠卷的广播
     */
    public static final String COUPON_KEY = "COUPON_KEY";
    /**
     * Listed with COUPON_KEY under the coupon comment, but with a separate value so receivers can
     * tell them apart.
     */
    public static final String SHOP_COUPON_KEY = "SHOP_COUPON_KEY";
    /**
     * 聊天系统消息状态
     */
    public static final String REFRESH_CHANNEL = "REFRESH_CHANNEL";
    /**
     * socket 正在连接
     */
    public static final String SOCKET_START = "socket_start";
    /**
     * socket 断开
     */
    public static final String SOCKET_CLOSE = "socket_close";
    /**
     * socket 连接异常
     */
    public static final String SOCKET_ABNORMAL = "socket_abnormal";
    /**
     * socket 连接成功
     */
    public static final String SOCKET_SUCCESS = "socket_success";
    /**
     * 关闭航次的详情
     */
    public static final String CLOSE_EquipageMain = "CLOSE_EquipageMain";

    /**
     * 登录广播
     */
    public static final String CATCHES_LOGIN_ACTION = "com.selralix.LoginAuthorized";
    /**
     * 登录广播权限
     */
    public static final String CATCHES_LOGIN_BROADCAST_PERMISSION = "com.selralix.MY_BROADCAST";

    /**
     * 支付失败
     */
    public static final String PAY_FAILURE = "PAY_FAILURE";

    /**
     * A long rather than a String, unlike the keys around it. Its name ties it to the home-stories
     * refresh keys that follow.
     */
    public static final long REFRESH_HOME_STORIES_CODE_403099 = 403099L;

    /**
     * 刷新主页
     */
    public static final String REFRESH_HOME_STORIES =  "REFRESH_HOME_STORIES";

    /**
     * Holds a string despite the CODE suffix. The numeric code is the separate long constant
     * above.
     */
    public static final String REFRESH_HOME_STORIES_CODE = "REFRESH_HOME_STORIES_CODE";
    /**
     * 刷新首页栏目
     */
    public static final String REFRESH_HOME_COLUMN = "REFRESH_HOME_COLUMN";
    /**
     * 发送文章 更新首页热门推荐
     */
    public static final String STORIES_RECOMMEND = "STORIES_RECOMMEND";
    /**
     * 删除帖子
     */
    public static final String STORIES_DELETE = "STORIES_DELETE";
    /**
     * 不再看关于此人
     */
    public static final String STORIES_NOT_LOOK_PEOPLE = "STORIES_NOT_LOOK_PEOPLE";
    /**
     * 不再看关于此类
     */
    public static final String STORIES_NO_INTEREST = "STORIES_NO_INTEREST";
    /**
     * 加入新群
     */
    public static final String JOININ_GROUP = "join_InGroup";

    /**
     * give a like
     */
    public static final String ZAN_OR_CANCEL = "ZAN_OR_CANCEL";
    /**
     * collect or cancel
     */
    public static final String COLLECT_OR_CANCEL = "COLLECT_OR_CANCEL";
    /**
     * subscribe or cancel
     */
    public static final String SUBSCRIBE_OR_CANCEL = "SUBSCRIBE_OR_CANCEL";
    /**
     * 切换语言
     */
    public static final String CHANGE_LANGUAGE = "change_the_language";
    /**
     * 清空聊天记录
     */
    public static final String CLEAR_CHAT_CATCH = "clear_chat_catch";
    /**
     * 更新聊天界面
     */
    public static final String UPDATA_CHAT_CS = "updata_chat_cs";
    /**
     * 更新主页聊天界面鱼友数
     */
    public static final String UPDATA_CHAT_NUM_HOME = "updata_chat_num_home";

    /**
     * 更新评论数量界面数
     */
    public static final String UPDATA_COMMENT_NUM_HOME = "updata_comment_num_home";
    /**
     * 更新主命题状态
     */
    public static final String UPDATA_TOPIC_STATE = "update.topic.state";

    /**
     * 推送消息 跳转到指定页面(群)
     */
    public static final String PUSH_GOTO_ACT = "push_goto_act";

    /**
     * 更新聊天界面鱼友数
     */
    public static final String UPDATA_CHAT_NUM = "updata_chat_num";
    /**
     * No comment of its own. It sits with the friend-related keys below.
     */
    public static final String SEND_FRIENDS = "SEND_FRIENDS";
    /**
     * Its value stays uppercase, while UPDATE_FRIENDS below uses "Update_friends".
     */
    public static final String UPDATE_REQUEST_FRIENDS = "UPDATE_REQUEST_FRIENDS";
    /**
     * 更新好友
     */
    public static final String UPDATE_FRIENDS = "Update_friends";

    /**
     * 修改字体大小
     */
    public static final String CHANGE_TEXT_SIZE = "change_text_size";
    /**
     * 隐藏推荐文章关键字
     */
    public static final String HIDE_RECOMMEND_KEY = "hide_recommend_key";
    /**
     * Camel-case value that differs from the constant name.
     */
    public static final String UNIT_SET = "UnitSet";

    /**
     * The value repeats the constant name.
     */
    public static final String CHANGE_ACCOUNT = "CHANGE_ACCOUNT";

    /**
     * The value repeats the constant name, like CHANGE_ACCOUNT above.
     */
    public static final String POMELOCLIENT_ERROR = "POMELOCLIENT_ERROR";

    /**
     * The value repeats the constant name.
     */
    public static final String SELECT_CHANNEL = "SELECT_CHANNEL";
    /**
     * Lowercase value that keeps the constant name's spelling.
     */
    public static final String UPDATA_GROUP = "updata_group";
    /**
     * Separate from UPDATA_GROUP, so the two group updates reach different receivers.
     */
    public static final String UPDATA_NEW_GROUP = "updata_new_group";
    /**
     * Lowercase form of the constant name.
     */
    public static final String DEL_CHAT = "del_chat";


    // 退出App
    public static final String EXIT_APP = "exit_app";


    /**
     * Uppercase value matching its name, placed after the exit key.
     */
    public static final String SYNC_RES_FINISH = "SYNC_RES_FINISH";

    /***
     * 解锁 订阅者行为的小红点
     */

    public static final String UPDATA_SUBSCRIBE_USERSACTIONS = "subscribeUsersActions";
    /***
     * 更新话题通知
     */
    public static final String UPDATA_TOPIC = "updata_Topic";
    /***
     * 更新领取礼物通知
     */
    public static final String UPDATA_GETGIFT = "updata_getGift";

    /***
     * 更新活动领取礼物通知
     */
    public static final String UPDATA_ACTIVITY_GETGIFT = "updata_activity_getGift";


    /***
     *  刷新日期
     */
    public static final String REFRESH_DATE = "com.selralix.action.refreshdate";

    /***
     *  幸运抽奖
     */
    public static final String UPDATA_LUCKYDRAW= "updata_luckyDraw";

    /**
     * Follows the lucky-draw key, with an uppercase value equal to its name.
     */
    public static final String PRIZEDATA = "PRIZEDATA";

    /**
     * Camel-case value, unlike PRIZEDATA just above.
     */
    public static final String REFRESHDATA = "refreshData";


    /***
     *  锚定海区广播
     */
    public static final String UPDATA_AREAHOMEHASC="AreaHomeHasc";

}
