/*
 * Stores small app settings and login state in Android SharedPreferences, spread over many named
 * preference files, through a singleton that is created on first use. Most methods come in
 * setter/getter pairs. Most of them replace a null Context with the application context from
 * MyApplicaton. Most setters write synchronously with commit(), and getters return a fixed default
 * for keys that were never written. Login state lives in the "sharedPre" file: saveLoginInfo
 * writes it, getUserInfo reads it back into a UserInfo, isLogin judges it by the session id alone,
 * and exitLogin blanks the session id. Per-user data such as the sort type and the services JSON
 * is kept in files whose names end in the stored uid, so these methods depend on getUserInfo.
 */
package com.selralix.util.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.selralix.R;
import com.selralix.model.CountryCode;
import com.selralix.model.Distance;
import com.selralix.model.ServicesAll;
import com.selralix.model.UserInfo;
import com.selralix.service.MyApplicaton;
import com.selralix.service.PreferenceHelper;
import com.selralix.util.CacheData;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SharedPreferenceUtil extends BasePreferences{
    /**
     * Log tag used by shardRemove and the services methods.
     */
    private String tag = SharedPreferenceUtil.class.getSimpleName();
    /**
     * The one instance getInstance hands out; it stays null until the first call.
     */
    static SharedPreferenceUtil instance;
    /**
     * Scratch handle that many methods reassign to the file they open and then use at once; no
     * method relies on the value an earlier call left here.
     */
    private SharedPreferences sharedPre;
    /**
     * Fallback returned by getAd when no ad JSON has been saved.
     */
    private String adString = "";
    /**
     * Codes compared with Utility.getLanguageEnv() in getLanguage; ZH_CN and ZH_TW both map to the
     * combined Chinese value.
     */
    private final String ZH_CN = "zh_cn";
    private final String ZH_TW = "zh_tw";
    private final String JA = "ja";
    private final String EN = "en";

    /**
     * The five share-target names; each doubles as key and value in the "shrad" file, and shardGet
     * only ever probes these five.
     */
    private String Facebook = "Facebook";
    private String QZone = "QZone";
    private String Twitter = "Twitter";
    private String WechatMoments = "WechatMoments";
    private String SinaWeibo = "SinaWeibo";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }


    /**
     * Key used with the static settings and editor inherited from BasePreferences, not with a
     * named file of this class.
     */
    private static final String VERSION_CHECK_TIME = "version_check_time";

    /**
     * 检查版本的时间
     */
    public static long getVersionCheckTime() {
        // 0 when no check time has ever been stored.
        return settings.getLong(VERSION_CHECK_TIME, 0);
    }

    /**
     * 检查版本的时间
     */
    public static void setVersionCheckTime() {
        // Takes no argument, so the stored stamp is always the current time in milliseconds.
        editor.putLong(VERSION_CHECK_TIME, System.currentTimeMillis());
    }

    public  void setDistance(Context context,String distance) { //设置距离
        if (context == null) {
            // When context is null, the application context from MyApplicaton is used instead;
            // most methods below open the same way, so callers may pass null to them.
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("DISTANCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // The string is stored as given and is not parsed on write; a malformed value is only
        // caught by the fallback in getDistance.
        editor.putString("distance", distance);
        editor.commit();
    }

    public Distance getDistance(Context context) {
        // Built-in default with three entries in each of the "cn" and "en" lists; it is used both
        // when nothing is stored and as a repair value.
        String json="{\"cn\":[{\"use\":48.28,\"mi\":30,\"km\":50},{\"use\":96.56,\"mi\":60,\"km\":100},{\"use\":300,\"mi\":190,\"km\":300}],\"en\":[{\"use\":482.8,\"mi\":300,\"km\":500},{\"use\":965.6,\"mi\":600,\"km\":1000},{\"use\":3000,\"mi\":1900,\"km\":3000}]}";
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("DISTANCE", Context.MODE_PRIVATE);
        // If setDistance has never run, result is the built-in json itself.
        String result = sharedPre.getString("distance",json);
        Type listType = new TypeToken<Distance>() {
        }.getType();
        Distance Info = (Distance) JsonParserHelper.gsonObj(result,
                listType);
        //防止数据丢失
        if(Info==null||Info.getCn()==null||Info.getCn().size()<=0||Info.getEn()==null||Info.getEn().size()<=0){
            // Re-parses the built-in JSON when the stored value yields no object or when either
            // list is null or empty. For example, a stored {"cn":[one entry]} with no "en" gives
            // getEn() == null, so the whole default is returned and the stored cn entry is dropped
            // too.
            Info= (Distance) JsonParserHelper.gsonObj(json,
                    listType);
        }
        return Info;
    }

    public void setDelTime(Context context,Long  delTime) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("DELTIME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // putLong takes a primitive, so delTime is unboxed here and must be non-null.
        editor.putLong("DelTime", delTime);
        editor.commit();
    }

    public Long getDelTime(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("DELTIME", Context.MODE_PRIVATE);
        // The return type is a boxed Long but the value is never null: a missing key gives 0.
        Long delTime = sharedPre.getLong("DelTime",0);
        return delTime;
    }


    public void setReadTime(Context context,Long  readTime) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("READTIME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // Same unboxing rule: readTime must be non-null. getReadTime returns 0 when nothing is
        // stored.
        editor.putLong("ReadTime", readTime);
        editor.commit();
    }

    public Long getReadTime(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("READTIME", Context.MODE_PRIVATE);
        Long readTime = sharedPre.getLong("ReadTime",0);
        return readTime;
    }

    public void setQQKey(Context context,String KEY) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("QQKEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // Saved under "qqkey" in its own "QQKEY" file; getQQKey returns "" rather than null until
        // this runs.
        editor.putString("qqkey", KEY);
        editor.commit();
    }

    public String getQQKey(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("QQKEY", Context.MODE_PRIVATE);
        String qqkey = sharedPre.getString("qqkey","");
        return qqkey;
    }

    public void setWeather(Context context,boolean flag) { //网络天气
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("WEATHER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("Weather", flag);
        editor.commit();
    }

    public boolean getWeather(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("WEATHER", Context.MODE_PRIVATE);
        // Defaults to true, so an unset flag reads as on.
        boolean isOn = sharedPre.getBoolean("Weather",true);
        return isOn;
    }

    public void setTopiceLimittime(Context context,int time){//设置时间过滤
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        // Both the file and the key are named "time"; this file is separate from "sharedPre" and
        // from "OffcieNews", so it does not clash with their own "time" keys.
        SharedPreferences sharedPre = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putInt("time", time);
        editor.commit();
    }

    public int getTopiceLimittime(Context context){
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        // 24 until setTopiceLimittime is called; the unit is whatever the caller stored.
        int time = sharedPre.getInt("time",24);
        return time;
    }

    public void setValid(Context context,int valid){//设置数据过滤
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("VALID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putInt("valid", valid);
        editor.commit();
    }

    public int getValid(Context context){//获取数据过滤
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("VALID", Context.MODE_PRIVATE);
        // 1 until setValid is called.
        int valid = sharedPre.getInt("valid",1);
        return valid;
    }

    public void shardSet(Context context, Set haSet){//设置分享
        // No null-context fallback here, so context must be non-null. haSet is a raw Set read
        // through an Iterator<String>, so any element that is not a String fails at next().
        SharedPreferences sharedPre = context.getSharedPreferences("shrad", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        Iterator<String> iterator = haSet.iterator();
        while (iterator.hasNext()) {
            String str=iterator.next();
            // Each name becomes a key whose value is itself. Keys already in the file are left
            // alone, so this adds to the stored list and does not replace it.
            editor.putString(str,str);
        }
        editor.commit();
    }

    public Set shardGet(Context context){//获取分享列表
        SharedPreferences sharedPre = context.getSharedPreferences("shrad", Context.MODE_PRIVATE);
        // A fresh set is built on each call from the five fixed names. A name written by shardSet
        // that is not one of the five never shows up here.
        Set hasSet=new HashSet();
        // A name counts as present when StringUtil.isStringNull rejects its stored value; a key
        // that was never written reads as the "" default.
        if(!StringUtil.isStringNull(sharedPre.getString(Facebook,""))){
            hasSet.add(Facebook);
        }
        if(!StringUtil.isStringNull(sharedPre.getString(QZone,""))){
            hasSet.add(QZone);
        }
        if(!StringUtil.isStringNull(sharedPre.getString(Twitter,""))){
            hasSet.add(Twitter);
        }
        if(!StringUtil.isStringNull(sharedPre.getString(SinaWeibo,""))){
            hasSet.add(SinaWeibo);
        }
        if(!StringUtil.isStringNull(sharedPre.getString(WechatMoments,""))){
            hasSet.add(WechatMoments);
        }
        return hasSet;
    }
    public Set shardRemove(Context context,String str){//移除分享
        // Starts from the current stored list as reported by shardGet, with the same non-null
        // context rule.
        Set haSet=shardGet(context);
        Log.i(tag,"str:"+str+":haSet:"+haSet.size());
        // Only a name that shardGet reports can be removed. Any other string leaves the file
        // untouched and returns the set unchanged.
        if(haSet.size()>0&&haSet.contains(str)){
            haSet.remove(str);
            SharedPreferences sharedPre = context.getSharedPreferences("shrad", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPre.edit();
            // Overwrites the value with "" instead of removing the key. "" is also what shardGet
            // reads for a missing key, so to shardGet both cases look alike.
            editor.putString(str,"");
            editor.commit();
        }
        Log.i(tag,"2str:"+str+":haSet:"+haSet.size());
        return  haSet;
    }

    public void setSortType(Context context, int valid, UserInfo userInfo) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        // One file per user: uid "42" gives the file "SHORTYPE42". userInfo must be non-null, and
        // an empty uid maps to the plain "SHORTYPE" file.
        SharedPreferences sharedPre = context.getSharedPreferences("SHORTYPE" + userInfo.getUid(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putInt("shortype", valid);
        editor.commit();
    }

    public int getSortType(Context context, UserInfo userInfo) {
        // Unlike setSortType, there is no null-context fallback, so both context and userInfo must
        // be non-null; the result is 0 until a sort type is saved for that uid.
        SharedPreferences sharedPre = context.getSharedPreferences("SHORTYPE" + userInfo.getUid(),
                Context.MODE_PRIVATE);
        int sortType = sharedPre.getInt("shortype", 0);
        return sortType;
    }

    public Set shardAdd(Context context,String str){//添加分享
        // Builds a one-element set and merges it into the file through shardSet. The returned set
        // holds only str, not the full stored list; shardGet gives that.
        Set haSet=new HashSet();
        haSet.add(str);
        shardSet(context, haSet);
        return  haSet;
    }
    public void saveUserTime(Context context, long time,boolean isshow) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        // Writes the flag under "point_time" and the time under "time" in the shared "sharedPre"
        // file in one commit; getIsShow and getOpenTime read them back.
        SharedPreferences sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("point_time", isshow);
        editor.putLong("time", time);
        editor.commit();
    }
    public boolean getIsShow(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        // true until saveUserTime has run.
        Boolean isshow = sharedPre.getBoolean("point_time",true);
        return isshow;

    }
    public Long getOpenTime(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        // 0 until saveUserTime has stored a time.
        long time = sharedPre.getLong("time",0);
        return time;

    }
    public int getOpenSzie(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        // Reads the count written by saveOpenSize; 0 until then.
        int size = sharedPre.getInt("size",0);
        return size;

    }

    public void saveOpenSize(Context context,int size){
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // Stored as given, with no range check.
        editor.putInt("size",size);
        editor.commit();
    }

    public void saveCancleTime(Context context, long time,boolean isshow) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // Uses "cancle_time" and "time1", which differ from saveUserTime's "point_time" and
        // "time", so the two writers do not overwrite each other in "sharedPre".
        editor.putBoolean("cancle_time", isshow);
        editor.putLong("time1", time);
        editor.commit();
    }

    public Long getChatMsg(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        // Reads the timestamp that saveChatMsg stores under "msgtopic"; 0 if it was never saved.
        long time = sharedPre.getLong("msgtopic",0);
        return time;

    }
    public void saveChatMsg(Context context, long time) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putLong("msgtopic",time);
        editor.commit();
    }

    public void saveUserVoice(Context context,boolean flag) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("chat_voice",flag);
        editor.commit();
    }

    public boolean getUserVoice(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        // true until saveUserVoice(false) is stored.
        Boolean open = sharedPre.getBoolean("chat_voice",true);
        return open;

    }

    public void setMapType(Context context, boolean flag) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        // Kept in its own "mapType" file; getMapType reads it back with a default of true.
        sharedPre = context.getSharedPreferences("mapType",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("mapTypeFlag", flag);
        editor.commit();
    }


    public void setAd(Context context,String json){
        if(context==null){
            context=MyApplicaton.getInstance().getContext();
        }
        // Activity.MODE_PRIVATE is the constant Activity inherits from Context, so this is the
        // same private mode the other methods use.
        SharedPreferences sharedPre=context.getSharedPreferences("adUrl", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPre.edit();
        editor.putString("json", json);
        editor.commit();
    }
    public String getAd(Context context){
        if(context==null){
            context=MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre=context.getSharedPreferences("adUrl", Activity.MODE_PRIVATE);
        // Returns the raw JSON string, not a parsed object; it is the empty adString when nothing
        // has been saved.
        String json=sharedPre.getString("json", adString);
        return  json;
    }

    public void setOffcieNews(Context context,long time){
        if(context==null){
            context=MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre=context.getSharedPreferences("OffcieNews", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPre.edit();
        // This "time" key is in the "OffcieNews" file. It is not the "time" key of "sharedPre",
        // and it is not the "officeNewMsg" key written by saveOfficeNewMsg.
        editor.putLong("time", time);
        editor.commit();
    }
    public long getOffcieNews(Context context){
        if(context==null){
            context=MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre=context.getSharedPreferences("OffcieNews", Activity.MODE_PRIVATE);
        long time=sharedPre.getLong("time", 0);
        return  time;
    }

    public boolean getMapType(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("mapType",
                Context.MODE_PRIVATE);
        // true until setMapType(false) is stored.
        boolean flag = sharedPre.getBoolean("mapTypeFlag", true);
        return flag;
    }

    public int getBarHeigh(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "bar_name", Context.MODE_PRIVATE);
        // No method of this class writes "bar_name", so this returns 38 until other code stores
        // "bar_Heigh".
        int barHeigh = sharedPreferences.getInt("bar_Heigh", 38);
        return barHeigh;
    }

    /**
     * 退出登录
     *
     * @param context
     */
    public void exitLogin(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        // Covers the case where the application context is null as well; then nothing is cleared.
        if (context != null) {
            SharedPreferences sharedPre = context.getSharedPreferences(
                    "sharedPre", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPre.edit();
            // Only the session id and the avatar are blanked; uid, login name, currency and the
            // country fields stay. isLogin inspects only the session id, so this write alone
            // changes what it reports.
            editor.putString("login_sessionid", "");
            editor.putString("avatar", "");//头像也置为空
            editor.commit();
        }
    }

    /**
     * 登录保存个人信息
     *
     * @param context
     * @param userInfo
     */
    public void saveLoginInfo(Context context, UserInfo userInfo) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences(
                "sharedPre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // userInfo must be non-null; each field is copied into "sharedPre" under the login_* and
        // related keys.
        editor.putString("login_name", userInfo.getLoginname());
        editor.putString("login_Numbername", userInfo.getNumberName());
        editor.putString("login_sessionid", userInfo.getSessionid());
        editor.putString("uid", userInfo.getUid());
        editor.putLong("currency", userInfo.getVirtualCurrency());
        // Each of the five country fields calls CacheData.getInstance(context).getCountryCode()
        // again, so CacheData must already hold a non-null country code. getSharedPre reads these
        // same login_* keys back.
        editor.putString("login_id", CacheData.getInstance(context)
                .getCountryCode().getId());
        editor.putString("login_zhTw", CacheData.getInstance(context)
                .getCountryCode().getZhTw());
        editor.putString("login_ja", CacheData.getInstance(context)
                .getCountryCode().getJa());
        editor.putString("login_en", CacheData.getInstance(context)
                .getCountryCode().getEn());
        editor.putString("login_zhCn", CacheData.getInstance(context)
                .getCountryCode().getZhCn());
        // Every key goes out in one commit, so the stored login fields change together.
        editor.commit();
    }

    public void saveCollect(Context context, int flag) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putInt("collect", flag);
        editor.commit();    //提交修改
    }

    public Boolean isopen(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        // 1, which is also the default when unset, means open; any other stored int, for example 0
        // or 2, gives false.
        int open = sharedPre.getInt("collect", 1);
        return (open == 1 ? true : false);
    }

    /**
     * 获取个人信息
     *
     * @param context
     */
    public UserInfo getUserInfo(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        // A new UserInfo is built on each call. Unset strings come back as "" and the currency as
        // 0, so a user who never logged in gets an object with an empty session id, not null.
        UserInfo userInfo = new UserInfo();
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        String loginname = sharedPre.getString("login_name", "");
        String sessionid = sharedPre.getString("login_sessionid", "");
        String uid = sharedPre.getString("uid", "");
        // saveLoginInfo does not write "SC", "nickname" or "avatar", so these hold whatever other
        // code stored, or "".
        String sc = sharedPre.getString("SC", "");
        String nickname = sharedPre.getString("nickname", "");
        String avatar = sharedPre.getString("avatar", "");
        long currency = sharedPre.getLong("currency", 0);
        userInfo.setLoginname(loginname);
        userInfo.setSessionid(sessionid);
        userInfo.setUid(uid);
        userInfo.setSc(sc);
        userInfo.setNickname(nickname);
        userInfo.setAvatar(avatar);
        userInfo.setVirtualCurrency(currency);

        return userInfo;
    }

    /**
     * 国家编号
     */
    public void getSharedPre(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        // Returns nothing; its effect is to push a CountryCode rebuilt from the login_* keys into
        // CacheData.
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        String id = sharedPre.getString("login_id", "");
        // Rebuilds only when a login_id was saved; otherwise CacheData's current country code is
        // left as it is.
        if (id != null && !"".equals(id)) {
            CountryCode countryCode = new CountryCode();
            // Each read falls back to the new CountryCode's own value for that field, so a missing
            // key keeps CountryCode's default instead of becoming "".
            countryCode.setId(sharedPre.getString("login_id",
                    countryCode.getId()));
            countryCode.setZhTw(sharedPre.getString("login_zhTw",
                    countryCode.getZhTw()));
            countryCode.setJa(sharedPre.getString("login_ja",
                    countryCode.getJa()));
            countryCode.setEn(sharedPre
                    .getString("login_en", countryCode.getEn()));
            countryCode.setZhCn(sharedPre.getString("login_zhCn",
                    countryCode.getZhCn()));
            // The uid comes from the "uid" key that saveLoginInfo writes, not from a login_* key.
            countryCode.setUid(sharedPre.getString("uid",
                    countryCode.getUid()));
            CacheData.getInstance(context).setCountryCode(countryCode);
        }
    }

    public boolean isLogin(Context context, boolean isTip) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        // Reloads the stored user on every call, then applies the same test as the overload below.
        UserInfo userInfo = getUserInfo(context);
        return isLogin(userInfo, context, isTip);
    }

    public boolean isLogin(UserInfo userInfo, Context context, boolean isTip) {
        boolean isLogin = false;
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        // The toast only reports an offline device, and only when isTip is true; it does not
        // change the result.
        if (!SystemTool.isNetworkOpen(context) && isTip) {
            ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle,
                    Toast.LENGTH_SHORT);
        }
        // The result depends only on whether StringUtil.isStringNull rejects the session id. No
        // server check is made, so any stored non-empty session id counts as logged in.
        if (userInfo != null && !StringUtil.isStringNull(userInfo.getSessionid())) { //登陆成功

            isLogin = true;

        }
        return isLogin;
    }

    public String getUserSort(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("listsort",
                Context.MODE_PRIVATE);
        // "3,2,1" until saveUserSort stores another string, which is returned verbatim.
        String sort = sharedPre.getString("sortinfo", "3,2,1");
        return sort;
    }

    public void saveUserSort(Context context, String sort) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("listsort",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // Stored as given; the format is not checked.
        editor.putString("sortinfo", sort);
        editor.commit();
    }

    public void saveLanguage(Context context, String language) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("listlanguage",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString("languageinfo", language);
        editor.commit();
    }

    public String getLanguage(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("listlanguage", Context.MODE_PRIVATE);
        // Utility.getLanguageEnv() must not return null, since equals is called on its result.
        String language=Utility.getLanguageEnv();
        // The device language only picks the default. zh_cn or zh_tw give "zh-Hans,zh-Hant", ja
        // gives "ja", and anything else, for example "fr", gives "en". A value saved by
        // saveLanguage always takes precedence.
        if(language.equals(ZH_CN)||language.equals(ZH_TW)){
            language="zh-Hans,zh-Hant";
        }else{
            if(language.equals(JA)){
                language=JA;
            }else{
                language=EN;
            }
        }
        return sharedPre.getString("languageinfo", language);
    }


    public void saveMessageType(Context context, String type) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("message",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString("messagetype", type);
        editor.commit();
    }

    public String getMessagetype(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("message",
                Context.MODE_PRIVATE);
        // Default list of four comma-separated types, used until saveMessageType runs.
        String type = "follow,revtopic,revrev,posttopic";
        String messagetype = sharedPre.getString("messagetype", type);
        return messagetype;
    }

    public void setIconInfo(Context context, String iconUrl, int iconW, int iconH) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        // The URL, width and height are written together in one commit to the "iconinfo" file.
        sharedPre = context.getSharedPreferences("iconinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString("iconurl", iconUrl);
        editor.putInt("iconw", iconW);
        editor.putInt("iconh", iconH);
        editor.commit();
    }

    public void saveBacking(Context context, String url) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences(
                "sharedPre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // Read back by getBacking, which returns "" until this runs.
        editor.putString("backing", url);
        editor.commit();
    }

    public String getBacking(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        String url = sharedPre.getString("backing", "");
        return url;
    }

    public void setIsShowLead(Context context, boolean isshow) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("isshowlead", isshow);
        editor.commit();
    }

    public boolean getIsShowLead(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        // true until setIsShowLead(false) is stored.
        boolean isshow = sharedPre.getBoolean("isshowlead", true);
        return isshow;

    }

    public void saveOneDel(Context context, boolean flag){
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences(
                "OneDel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("One_Del", flag);
        editor.commit();
    }

    public boolean getOneDel(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("OneDel",
                Context.MODE_PRIVATE);
        // true until saveOneDel(false) is stored.
        Boolean open = sharedPre.getBoolean("One_Del",true);
        return open;
    }

    /**
     * 设置首次使用距离
     */
    public  void setFirstDistanceFlag(boolean isFirst) {
        // The "firstClick" methods take no Context and always use the application context, so
        // MyApplicaton must be initialised first. They all share the "firstClick" file, each under
        // its own key.
        sharedPre = MyApplicaton.getInstance().getContext().getSharedPreferences("firstClick",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("firstDistance", isFirst);
        editor.commit();
    }

    /**
     * 检查是否为首次设置距离
     * 默认为false
     */
    public boolean checkIsFirstDistance() {
        sharedPre = MyApplicaton.getInstance().getContext().getSharedPreferences("firstClick",
                Context.MODE_PRIVATE);
        Boolean isFirst = sharedPre.getBoolean("firstDistance", false);
        return isFirst;
    }


    /**
     * 设置首次登陆
     * isFirst
     */
    public void setFirstLoginFlag(boolean isFirst) {
        sharedPre = MyApplicaton.getInstance().getContext().getSharedPreferences("firstClick",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("firstLogin", isFirst);
        editor.commit();
    }

    /**
     * 检查是否为首次登陆
     * 默认为false
     */
    public boolean checkIsFirstLogin() {
        sharedPre = MyApplicaton.getInstance().getContext().getSharedPreferences("firstClick",
                Context.MODE_PRIVATE);
        Boolean isFirst = sharedPre.getBoolean("firstLogin", false);
        return isFirst;
    }

    public void setDistanceMax(boolean isFirst) {
        // Same "firstClick" file as the first-use flags; "distanceMax" is independent of
        // "firstDistance".
        sharedPre = MyApplicaton.getInstance().getContext().getSharedPreferences("firstClick",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("distanceMax", isFirst);
        editor.commit();
    }

    /**
     * 检查最大距离标记
     * 默认为false
     */
    public boolean checkDistanceMax() {
        sharedPre = MyApplicaton.getInstance().getContext().getSharedPreferences("firstClick",
                Context.MODE_PRIVATE);
        Boolean distanceMax = sharedPre.getBoolean("distanceMax", false);
        return distanceMax;
    }

    public long getOfficeNewMsg(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        // Unlike getOffcieNews, this reads "officeNewMsg" in "sharedPre", not "time" in
        // "OffcieNews"; 0 if never saved.
        long time = sharedPre.getLong("officeNewMsg", 0);

        return time;

    }

    public void saveOfficeNewMsg(Context context,long time) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("sharedPre",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putLong("officeNewMsg", time);
        editor.commit();
    }

    public void setTideMast(Context context, boolean flag) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("TideMast",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // The file and the key share the name "TideMast"; getTideMast reads it back with a default
        // of true.
        editor.putBoolean("TideMast", flag);
        editor.commit();
    }

    public boolean getTideMast(Context context) {
        if (context == null) {
            context = MyApplicaton.getInstance().getContext();
        }
        SharedPreferences sharedPre = context.getSharedPreferences("TideMast",
                Context.MODE_PRIVATE);
        boolean flag = sharedPre.getBoolean("TideMast", true);
        return flag;
    }

    /**
     * 设置推荐个人信息
     */
    public  void setFirstRecommendFlag(boolean isFirst) {
        // Unlike the distance and login flags, which read false when unset, the recommend and
        // course-detail flags read true.
        sharedPre = MyApplicaton.getInstance().getContext().getSharedPreferences("firstClick",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("firstRecommend", isFirst);
        editor.commit();
    }

    /**
     * 检查推荐个人信息
     * 默认为true
     */
    public boolean checkIsFirstRecommend() {
        sharedPre = MyApplicaton.getInstance().getContext().getSharedPreferences("firstClick",
                Context.MODE_PRIVATE);
        Boolean isFirst = sharedPre.getBoolean("firstRecommend", true);
        return isFirst;
    }

    /**
     * 设置首次查看课程详情
     */
    public  void setFirstCourseDetailFlag(boolean isFirst) {
        sharedPre = MyApplicaton.getInstance().getContext().getSharedPreferences("firstClick",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("firstCourseDetail", isFirst);
        editor.commit();
    }

    /**
     * 检查是否首次查看课程详情
     * 默认为true
     */
    public boolean checkIsFirstCourseDetail() {
        sharedPre = MyApplicaton.getInstance().getContext().getSharedPreferences("firstClick",
                Context.MODE_PRIVATE);
        Boolean isFirst = sharedPre.getBoolean("firstCourseDetail", true);
        return isFirst;
    }


 /**
  * SERVICES is a file-name prefix completed with the user's uid; SERVICES_KEY is the single key
  * inside that file.
  */
 String SERVICES="services";
    String SERVICES_KEY="services_key";
    public   ServicesAll getServices(){
        Context context = MyApplicaton.getInstance().getContext();
        ServicesAll servicesAll=null;
        // Only a logged-in user, meaning one with a session id, is served; isTip false suppresses
        // the offline toast. Otherwise null is returned.
        if (isLogin(context, false)) {
            UserInfo userInfo= getUserInfo(context);
           // For uid "42" this reads the file "services42", key "services_key", which
           // setUserService writes.
           String json = PreferenceHelper.readString(context, SERVICES+userInfo.getUid(),SERVICES_KEY);
            if(!StringUtil.isStringNull(json)){
                Loger.i(tag,"services json"+json.toString());
                Type type = new TypeToken<ServicesAll>() {
                }.getType();
                // Returns whatever JsonParserHelper.gsonObj builds from the stored JSON; null when
                // logged out or when no JSON is stored.
                servicesAll =  (ServicesAll)JsonParserHelper.gsonObj(json,type);
            }
        }
        return servicesAll;
    }

    public void setUserService(String json) {
        Context context = MyApplicaton.getInstance().getContext();
       // Parses before storing, so only JSON that yields a ServicesAll gets persisted.
       ServicesAll servicesAll=(ServicesAll) JsonParserHelper.gsonObj(json,
               ServicesAll.class);
        //存储
        UserInfo userInfo= getUserInfo(context);
         // Stores only when parsing gave an object and a uid exists. It checks the uid, not the
         // session id, so getServices reads the value back only while isLogin also holds.
         if(servicesAll!=null&&!StringUtil.isStringNull(userInfo.getUid())){
             Log.i(tag,"services:"+ UtilityDateTime.getInstance().timestampToDate(servicesAll.getTideexpire()));
             PreferenceHelper.write(context, SERVICES+userInfo.getUid(), SERVICES_KEY, json);
         }
        // The broadcast is sent whether or not anything was stored. It carries servicesAll under
        // "object", which is null when parsing gave nothing, so receivers of this action must
        // handle null.
        Intent intent = new Intent("com.selralix.tide.expire");
        intent.putExtra("object", servicesAll);
        context.sendBroadcast(intent);
    }




}
