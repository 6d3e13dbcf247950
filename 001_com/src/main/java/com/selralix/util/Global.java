/*
 * Holds app-wide constants and shared static state: map choice, storage paths, database names,
 * ffmpeg command templates, share image URLs, and key and code tables for JSON, intent extras and
 * activity results. init must run once with a Context before the paths, screen sizes, ratio or
 * runOnUiThread are used. It fills CONTEXT, the cache-based paths and the screen metrics, and
 * creates the main-thread Handler. getPointTypeIsShow turns a map-point type into its visibility
 * preference, and any type it does not list defaults to shown.
 */
package com.selralix.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.selralix.preferences.MyPreferences;

import java.io.File;

public class Global {
    public static final float GAODE_MAP_DEFAULT_ZOOM_LEVEL=13;

    public static final int MAP_GAODE = 0;
    public static final int MAP_GOOGLE = 1;

    /**
     * Null until init runs, then the absolute path of the app's cache directory.
     */
    public static String APP_FILES_PATH;

    /**
     * Null until init runs, then the cache directory plus the separator and DATABASE_FOLDER, so
     * databases sit under the cache and not the app's usual databases folder.
     */
    public static String APP_DB_PATH;
    private static final String DATABASE_FOLDER="databases";

    public static final String DB_NAME="angler_db";

    public static final String IM_NAME="im_db";

    public static final String PUBLIC_DATA_NAME="public_db";

    public static final String SHARE_APP_LINK="https://www.fishapp.example/download/angler";

    public static final String DATABASE_KEY = "DATABASE_KEY_PLACEHOLDER";

    public static final  int PAGE_COUNT = 20;

    /**
     * Whatever Context init receives is kept here for the life of the process and is used by
     * init's own later lines.
     */
    public static Context CONTEXT;

    /**
     * Not final, so callers can change this limit at runtime, and every reader sees the latest
     * value.
     */
    public static int EquipageLimit = 20;

    /** Map in use: MAP_GAODE or MAP_GOOGLE, set by the map screens from AppCache. */
    public static int MAP_SERVICE = MAP_GAODE;

    /** Test build: no custom HTTPS scheme is registered. */
    public static boolean isTest = false;

    /** The update dialog of the launch screen shows at most once per process. */
    public static boolean Flag = true;

    /** Package of the companion tide app opened by GotoGlobalTide. */
    public static final String globalTidePag = "com.globaltide";

    /** Key of the QR-code content coding (AES). Placeholder: the real key is not in the code. */
    public static final String AES_KEY = "AES_KEY_16_BYTES";

    /** Sender ids of the system message boxes (1 LBS, 2 friends, 3 groups, 4 topics). */
    public static final long MSG_LBS = 1;
    public static final long MSG_FRIEND = 2;
    public static final long MSG_GROUP = 3;
    public static final long MSG_TOPIC = 4;

    /** Separator between a topic's text and its equipment list; identifier2 is the same as a regex. */
    public static final String identifier = "[#equips#]";
    /**
     * The brackets are escaped because the unescaped identifier, read as a regex, is a character
     * class that matches any one of its characters rather than the whole marker.
     */
    public static final String identifier2 = "\\[#equips#\\]";

    /** Folders of recorded videos, their cache, and the picture/crop temporaries. */
    private static final String SD_APP_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Angler";
    public static final String VIDEO_FLLE = SD_APP_ROOT + "/video";
    public static final String VIDEO_CACH_FLLE = SD_APP_ROOT + "/videoCache";
    public static final String VIDEO_CACH_TEMP = SD_APP_ROOT + "/temp";
    public static final String CUT_CACH_TEMP = SD_APP_ROOT + "/cutTemp";
    public static final String CUT_PATH_TEMP = SD_APP_ROOT + "/cut";

    /** ffmpeg command lines: compress (in, out). */
    public static final String cmdline = "ffmpeg -y -i %s -vcodec libx264 -crf 28 -acodec copy %s";
    /** Scale (in, WxH, out); the Rotate forms also turn the picture (transpose value last). */
    public static final String cmdAudioCop = "ffmpeg -y -i %s -s %s -vcodec libx264 -crf 28 -acodec copy %s";
    /**
     * Explicit argument indexes let callers pass input, size and output in the same order as
     * cmdAudioCop and add the transpose value fourth, even though -vf comes earlier in the
     * command.
     */
    public static final String cmdAudioCopRotate = "ffmpeg -y -i %1$s -vf transpose=%4$s -s %2$s -vcodec libx264 -crf 28 -acodec copy %3$s";
    /**
     * Same string as cmdAudioCopRotate; only the transpose argument the caller passes differs.
     */
    public static final String cmdAudioCopRotate270 = cmdAudioCopRotate;
    /** Cut (start, in, length, WxH, out); the Rotate forms also turn the picture (transpose value last). */
    public static final String interceptionAudio = "ffmpeg -y -ss %s -i %s -t %s -s %s -vcodec libx264 -crf 28 -acodec copy %s";
    /**
     * Arguments go in as start, input, length, size, output, then transpose as the sixth. Putting
     * -ss before -i makes ffmpeg seek in the input before decoding.
     */
    public static final String interceptionAudioRotate = "ffmpeg -y -ss %1$s -i %2$s -t %3$s -vf transpose=%6$s -s %4$s -vcodec libx264 -crf 28 -acodec copy %5$s";
    /**
     * Same string as interceptionAudioRotate; the caller's transpose argument gives the turn.
     */
    public static final String interceptionAudioRotate270 = interceptionAudioRotate;

    /**
     * Both screen sizes stay 0 until init reads them through SystemTool.
     */
    public static int screenWidth =0;//home screen width
    public static int screenHeight =0;//home screen height

    /**
     * Computed in init as a float; with 1080 by 1920 it is 0.5625.
     */
    public static float screenWHRatio =0;//宽度/高度

    /**
     * Bound to the main Looper, so whatever runnable is posted runs on the UI thread, whichever
     * thread posts it.
     */
    private static Handler mHandler;

    public static final String SHARE_IMAGE_FACEBOOK_INSTAGRAM_TWITTER="http://bj.p.imagehost.example/app_share.jpg";
    public static final String SHARE_APP_LOGO="http://bj.p.imagehost.example/app_logo.jpg";
    public static final String SHARE_LUCKY_DRAW="http://bj.p.imagehost.example/share_m20180921.jpg";


    /**
     * The L suffix makes the whole product long: 60*60*24*1000*60 is 5,184,000,000, which would
     * overflow an int. That is sixty days of milliseconds.
     */
    public static long pointtimes = 60L*60*24*1000*60;

    /**
     * Call order matters here. CONTEXT must be set first because the next lines read it, and
     * mHandler must exist before any runOnUiThread call. Calling again replaces every value.
     */
    public static void init(Context context){
        CONTEXT=context;
        mHandler = new Handler(Looper.getMainLooper());
        APP_DB_PATH=CONTEXT.getCacheDir()+ File.separator+DATABASE_FOLDER;
        APP_FILES_PATH= context.getCacheDir().getAbsolutePath();
        screenWidth = SystemTool.getScreenWidth(CONTEXT);
        screenHeight = SystemTool.getScreenHeight(CONTEXT);

        // 1.0f forces float division, because int division of 1080 by 1920 would give 0. If the
        // height is 0, the result is Infinity, or NaN when the width is also 0.
        screenWHRatio = 1.0f*screenWidth/screenHeight;
    }



    /**
     * Queues r and returns at once, so r runs later even when called from the main thread. Before
     * init, mHandler is null and the call throws a NullPointerException.
     */
    public static void runOnUiThread(Runnable r) {
        mHandler.post(r);
    }


    /**
     * Only types 2, 4, 13, 15 and 16 consult a stored preference (island, harbor, wreck, monitor,
     * dive). Any other type, such as 7, falls through the switch and returns true, so unknown
     * point types are always shown.
     */
    public static boolean getPointTypeIsShow(int type){
        boolean istrue=true;
        switch (type) {

            case 2:
                istrue= MyPreferences.isShowIsland();

                break;

            case 16:
                istrue=MyPreferences.isShowDive();
                break;

            case 15:
                istrue= MyPreferences.isShowMonitor();

                break;

            case 4:
                istrue=MyPreferences.isShowHarbor();
                break;


            case 13:
                istrue=MyPreferences.isShowWreck();

                break;



        }

        return istrue;

    }



    /**
     * Keys for the JSON payload fields. Some values, such as "type" and "flag", are the same
     * strings as keys in PUBLIC_INTENT_KEY, but the two tables are used separately.
     */
    public final static class JSON_KEY {

        public static final String JSON_TYPE = "type";
        public static final String JSON_FLAG = "flag";
        public static final String JSON_STR = "jsonStr";
        public static final String JSON_STR2 = "jsonStr2";
        public static final String JSON_OBJECT = "object";

        public static final String CODE = "code";

        public static final String RCV_NAME = "name";
        public static final String RCV_GEOHASH = "geohash";
        public static final String NUM = "num";

    }

    /**
     * Activity request codes. None of these numbers repeat in REQUESRCODE, so a result handler can
     * tell every code in both classes apart by value alone. A new code should keep that.
     */
    public static class RequestCode {
        public final static int REQUEST_SERVICE =8011;//选择服务项目
        public final static int REQUEST_LOC_LIST =8009;
        public final static int PERSONALMOBILE =10016;
        public final static int PERSONAL_GENDER =10018;
        public final static int COMMENT_RECODE =10021;
        public final static int REQUEST_CHOOSE_SMALLVIDEO =3005;
        public final static int FEEDBACKTYPESELECTED=8014;

    }

    /**
     * Mostly int request codes grouped by feature in number ranges, such as 7001 to 7004 for group
     * screens and 9676 to 9680 for friend selection. TEXT is a String key and not a code.
     */
    public final static class REQUESRCODE {
        public final static String TEXT = "t";
        public final static int REQUEST_CODE = 1234;
        public final static int ADD_PIC = 1003;

        public final static int SEL_ADDRESS = 1021;// 选择地址
        public final static int ADDRESS_RETURN = 1022;// 选择地址
        public final static int CITY_RETURN = 1011;// 选择地址

        public final static int GROUP_INTRODUCE = 7001;// 群介绍
        public final static int GROUP_JOIN_SET = 7002;// 入群设置
        public final static int GROUP_MEMBER = 7003;// 群成员
        public final static int JOIN_GROUP = 7004;// 加入群

        public final static int SEL_FRIENDS = 9677;// 添加好友
        public final static int SET_FRIENDALIAS = 9676;// 设置好友备注
        public final static int SEL_GROUP_MEMBER=9678;
        public final static int SEL_SHARE_FRIENDS=9680;

        public final static int AddVedioSelectCover = 5007;// 拍视频添加封面


    }

    /**
     * Keys for intent extras and bundles. Lookups are case-sensitive, so FISH_LATIN ("fishlatin")
     * and FISHLATIN ("fishLatin") are two separate extras. A value put under one is not found
     * under the other, so sender and receiver must use the same constant.
     */
    public final static class PUBLIC_INTENT_KEY {
        public final static String IMAGE = "image";
        public final static String STATE="state";
        public final static String LIST_STRING = "liststring";// string集合
        public final static String URL="url";
        public final static String ID = "id";//帖子id
        public final static String ACTIVITY_NO = "ACTIVITY_NO";//商品活动id
        public final static String NAME="name";
        public final static String MARK="mark";
        public final static String VEDIO="vedio";
        public final static String DATA="data";
        public final static String POS="pos";
        public final static String KEY="key";
        public final static String INT="int";
        public final static String STRING="string";
        public final static String STRING2="string2";
        public final static String OBJECT="object";
        public final static String OBJECT2="object2";
        public final static String FLAG="flag";
        public final static String FLAG2="flag2";
        public final static String TITLE="title";//标题
        public final static String TYPE="type";
        public final static String SELECTED="selected";
        public final static String BOARD_ID="boardId";//版块id
        public final static String TOP_LEFT="TOP_LEFT";
        public final static String BOTTOM_RIGHT="BOTTOM_RIGHT";
        public final static String ADDRESS_KEY="address_key";
        public final static String ORIGINAL_IMG = "original_img";
        public final static String CAMERA_TYPE = "camera_type";    //照相或者录像
        public final static String ISBACK = "isback";
        public final static String DISTANCE = "distance";
        public final static String HASC = "hasc";
        public final static String ADDRESS = "address";
        public final static String POSITION = "position";
        public final static String LOTTERY_NO = "lotteryNo";
        public final static String AMOUNTOFMONEY = "Amountofmoney";
        public final static String AllAMOUNTOFMONEY = "AllAMOUNTOFMONEY";
        public final static String CHAT_TYPE = "chatType";
        public final static String REQUEST_KEY = "request_key";
        public final static String REQUEST_DATA = "request_data";
        public final static String PUSH= "push";
        public final static String ANSWER_ID= "AnswerId";
        public final static String LENGHT= "lenght";
        public final static String RADIUS= "radius";
        public final static String PROID= "proid";
        public final static String BOOLEAN= "BOOLEAN";
        public final static String PHOTO= "photo";
        public final static String USERNO= "userno";
        public final static String TARGETUSERNO= "targetUserno";
        public final static String LON= "lon";
        public final static String PRO_DATE= "prodate";
        public final static String YEAR= "year";
        public final static String AuthorizedLogIn= "AuthorizedLogIn";
        public final static String FISH_LATIN= "fishlatin";
        public final static String AT= "AT";
        public final static String CATCHRECORDHASC= "catchrecordHasc";
        public final static String THEME_ID= "themeId";
        public final static String REGION_PROVINCE = "province";   //购买的省
        public final static String REGION_CITY = "city";   //购买的市
        public final static String GOLD_COINS= "gold_coins"; //哔币
        public final static String RELEASEVOTE="ReleaseVote";//发布投票


        public final static String ADD_GOODS= "ADD_GOODS";
        public final static String PAYTYPE= "paytype";
        public final static String MERCHANTNO= "merchantno";
        public final static String GOODSID= "GOODSID";
        public final static String MAXSIZE= "maxsize";//商品图片最大限制
        public final static String ISUSD= "isusd";
        public final static String CATCHRECORDPLACEID= "catchRecordPlaceId";
        public final static String SHOPNO= "ShopNo";
        public final static String ISSUE= "issue";//允许发多少个贴
        public final static String FISHLATIN="fishLatin";//发帖鱼种


        public final static String FRIEND_INFO = "FriendInfo";
        public final static String GROUP_INFO="GroupInfo";
        public final static String GROUP_MEMBERS="GroupMembers";
        public final static String GROUP_ID = "GroupId";
        public final static String ISSHOP = "isshop";
        public final static String SEARCH_TYPE = "searchType";
        public final static String PRIZE_ID= "prizeId";
        public final static String FISH_NAME = "fish_name";
        public final static String ISREGISTER = "isRegister";
        public final static String GEOHASH = "GEOHASH";
        public final static String SUBSCRIBESHOPCOUNT = "subscribeShopCount";

        /*****录视频****/
        public final static String RECORDINGTIMEOUT = "recordingTimeout";
    }
}
