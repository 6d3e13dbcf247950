/*
 * Stores app settings, cached server payloads and the signed-in user's profile as static key-value
 * entries, reading through getSharedPreferences() and writing through getEditor(). The stored
 * MyInformation JSON is the hub: getMyInformationData parses it on every call, and getUserNo,
 * getVipType, the role checks and the login state all derive from it. Many keys are prefixed with
 * getUserNo(), and the receiver keys with getSelectedShopNo(), so changing the stored profile or
 * the selected shop changes which entries those getters read. upDataMyInformation and clearLogin
 * are the two paths that replace or empty the profile and reset the selected shop. Most setters
 * persist with apply(), while the cached tide and weather payloads and a few flags use commit().
 */
package com.selralix.preferences;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebStorage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.R;
import com.selralix.abp.my.account.model.BigCategories;
import com.selralix.abp.my.account.model.ConfigModel;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.MyInformation.DataBean;
import com.selralix.abp.news.main.util.ChannelUtil;
import com.selralix.abp.other.weather.module.AdModule;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.library.ad.util.AdUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.fenvirio.model.FishModelSaveDataModel;
import com.fenvirio.model.FishingConfigData;
import com.fenvirio.model.UserFishingConfigNumModel;
import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQSFConfigModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPreferences extends BasePreferences {


    /**
     * The six LOGIN_* keys hold the fields of one CountryCode; setCountry writes all of them
     * together and getCountry reads each one back with its own default.
     */
    private static final String LOGIN_ID = "login_id";
    private static final String LOGIN_TW = "login_zhTw";
    private static final String LOGIN_JA = "login_ja";
    private static final String LOGIN_EN = "login_en";
    private static final String LOGIN_CH = "login_zhCn";
    private static final String LOGIN_CODE = "login_code";
    /**
     * Each guide key is only ever written as true by its setter, so once a guide is marked shown
     * it stays marked; no method here clears these keys.
     */
    private static final String KEY_DETAIL_GUIDE_TIDE = "key_detail_guide_tide";
    private static final String KEY_DETAIL_GUIDE_WAVE = "key_detail_guide_wave";
    private static final String KEY_DETAIL_GUIDE_WEATHER = "key_detail_guide_weather";
    public static final String GEO_HASH = "wx49f5e98";
    /**
     * Returns false until setTideGuideShown has run at least once; the wave and weather pairs
     * below follow the same pattern.
     */
    public static boolean isTideGuideShown() {
        return getSharedPreferences().getBoolean(KEY_DETAIL_GUIDE_TIDE, false);
    }

    public static void setTideGuideShown() {
        getEditor().putBoolean(KEY_DETAIL_GUIDE_TIDE, true).apply();
    }

    public static boolean isWaveGuideShown() {
        return getSharedPreferences().getBoolean(KEY_DETAIL_GUIDE_WAVE, false);
    }

    public static void setWaveGuideShown() {
        getEditor().putBoolean(KEY_DETAIL_GUIDE_WAVE, true).apply();
    }

    public static boolean isWeatherGuideShown() {
        return getSharedPreferences().getBoolean(KEY_DETAIL_GUIDE_WEATHER, false);
    }

    public static void setWeatherGuideShown() {
        getEditor().putBoolean(KEY_DETAIL_GUIDE_WEATHER, true).apply();
    }

    /**
     * Always returns a two-element list with the IP at index 0 and the host at index 1; a missing
     * entry is returned as "" rather than dropped, so callers can index both positions safely.
     */
    public static List<String> getIpHost() {
        List<String> data = new ArrayList<>();
        String ip = getSharedPreferences().getString("Ip_ip", "");
        String host = getSharedPreferences().getString("Ip_host", "");
        data.add(ip);
        data.add(host);
        return data;
    }

    /**
     * getStsToken returns "" when no token has been stored.
     */
    public static void setStsToken(String stsToken) {
        getEditor().putString("StsToken", stsToken);
        getEditor().apply();
    }

    public static String getStsToken() {
        return getSharedPreferences().getString("StsToken", "");
    }

    public static void setMyLocation(String myLocation) {
        getEditor().putString("MyLocation", myLocation);
        getEditor().apply();
    }

    public static String getMyLocation() {
        return getSharedPreferences().getString("MyLocation", "");
    }

    /**
     * getIPCountryCode falls back to "86" when nothing has been stored, which matches the default
     * dialling code that getCountry uses.
     */
    public static void setIPCountryCode(String countryCode) {
        getEditor().putString("setIPCountryCode", countryCode);
        getEditor().apply();
    }

    public static String getIPCountryCode() {
        return getSharedPreferences().getString("setIPCountryCode", "86");
    }

    /**
     * NearHasc and NearAddress are separate keys, so setting one leaves the other unchanged and
     * they can describe different places if only one is updated.
     */
    public static void setNearHasc(String nearHasc) {
        getEditor().putString("NearHasc", nearHasc);
        getEditor().apply();
    }

    public static String getNearAddress() {
        return getSharedPreferences().getString("NearAddress", "");
    }

    public static void setNearAddress(String nearAddress) {
        getEditor().putString("NearAddress", nearAddress);
        getEditor().apply();
    }

    public static String getNearHasc() {
        return getSharedPreferences().getString("NearHasc", "");
    }


    public static void setLanguageApp(String language) {
        getEditor().putString("LanguageApp", language);
        getEditor().apply();
    }

    public static String getLanguageApp() {
        return getSharedPreferences().getString("LanguageApp", "");
    }

    /**
     * Holds the raw JSON that getBigCategories parses as a ConfigModel on each call; an empty
     * value makes that lookup return null.
     */
    public static void setMyConfig(String myconfig) {
        getEditor().putString("MyConfig", myconfig);
        getEditor().apply();
    }

    public static String getMyConfig() {
        return getSharedPreferences().getString("MyConfig", "");
    }

    /**
     * Holds the JSON of a whole MyInformation object. upDataMyInformation writes it, clearLogin
     * empties it, and getMyInformationData parses it, so everything keyed on getUserNo() follows
     * this value; once it is "", getUserNo() returns 0.
     */
    public static void setMyInformation(String myInformation) {
        getEditor().putString("MyInformation", myInformation);
        getEditor().apply();
    }

    public static String getMyInformation() {
        return getSharedPreferences().getString("MyInformation", "");
    }

    /**
     * The key ends with the current user number, e.g. user 1234 writes "SubscribeUserNo_1234";
     * with no stored profile getUserNo() is 0 and the key becomes "SubscribeUserNo_0".
     */
    public static void setSubscribeUserNo(String userNos) {
        long userno = getUserNo();
        getEditor().putString("SubscribeUserNo" + "_" + userno, userNos);
        getEditor().apply();
    }

    /**
     * A null argument is ignored and leaves the previous country in place; otherwise all six
     * fields are written and applied together.
     */
    public static void setCountry(CountryCode countries) {
        if (countries != null) {
            getEditor().putString(LOGIN_ID, countries.getIdd());
            getEditor().putString(LOGIN_TW, countries.getZh_TW());
            getEditor().putString(LOGIN_JA, countries.getJa());
            getEditor().putString(LOGIN_EN, countries.getEn());
            getEditor().putString(LOGIN_CH, countries.getZh_CN());
            getEditor().putString(LOGIN_CODE, countries.getCode());
            getEditor().apply();
        }
    }

    /**
     * Builds a new CountryCode on every call; each field falls back to its own China default
     * ("86", "CN" and the localized names), so if only some keys exist the result mixes stored and
     * default values.
     */
    public static CountryCode getCountry() {
        CountryCode countries = new CountryCode();
        countries.setIdd(getSharedPreferences().getString(LOGIN_ID, "86"));
        countries.setZh_TW(getSharedPreferences().getString(LOGIN_TW, "中國"));
        countries.setJa(getSharedPreferences().getString(LOGIN_JA, "中国"));
        countries.setEn(getSharedPreferences().getString(LOGIN_EN, "China"));
        countries.setZh_CN(getSharedPreferences().getString(LOGIN_CH, "中国"));
        countries.setCode(getSharedPreferences().getString(LOGIN_CODE, "CN"));
        return countries;
    }


    /**
     * The key is the user number followed by "_CatchRecordSync", e.g. "1234_CatchRecordSync"; the
     * getter returns 0 for a user who has never synced, so each account keeps its own sync time.
     */
    public static void setCatchRecordSyncTime(long time) {
        long userno = getUserNo();
        getEditor().putLong(userno + "_CatchRecordSync", time);
        getEditor().apply();
    }


    public static long getCatchRecordSyncTime() {
        long userno = getUserNo();
        return getSharedPreferences().getLong(userno + "_CatchRecordSync", 0);
    }


    /**
     * Only ever writes true; getOverwriteDataBase returns false until this has run and there is no
     * method here that sets it back.
     */
    public static void setOverwriteDataBase() {
        getEditor().putBoolean("OverwriteDataBase", true);
        getEditor().apply();
    }


    public static boolean getOverwriteDataBase() {
        return getSharedPreferences().getBoolean("OverwriteDataBase", false);
    }


    /**
     * Unlike the other per-user setters this one uses the userNo argument rather than getUserNo(),
     * and adds no separator, so user 1234 writes the key "1234STN".
     */
    public static void setStn(int stn, long userNo) {
        getEditor().putInt(userNo + "STN", stn);
        getEditor().apply();
    }


    public static void setLastLoginNo(String no) {
        getEditor().putString("LastLoginNo", no);
        getEditor().apply();
    }


    /**
     * Same per-user pattern as the catch-record time: "<userno>_LastSyncTime", reading 0 when
     * never set; the equipage, equipage-combo and red-point times below work the same way.
     */
    public static void setLastSyncTime(long time) {
        long userno = getUserNo();
        getEditor().putLong(userno + "_LastSyncTime", time);
        getEditor().apply();
    }


    public static long getLastSyncTime() {
        long userno = getUserNo();
        return getSharedPreferences().getLong(userno + "_LastSyncTime", 0);
    }

    public static void setEquipageSyncTime(long time) {
        long userno = getUserNo();
        getEditor().putLong(userno + "_EquipageSync", time);
        getEditor().apply();
    }


    public static long getEquipageSyncTime() {
        long userno = getUserNo();
        return getSharedPreferences().getLong(userno + "_EquipageSync", 0);
    }

    public static void setEquipageComboSyncTime(long time) {
        long userno = getUserNo();
        getEditor().putLong(userno + "_EquipageComboSync", time);
        getEditor().apply();
    }


    public static long getEquipageComboSyncTime() {
        long userno = getUserNo();
        return getSharedPreferences().getLong(userno + "_EquipageComboSync", 0);
    }

    public static void setRedPointsRemindTime(long time) {
        long userno = getUserNo();
        getEditor().putLong(userno + "_RedPointsRemindTime", time);
        getEditor().apply();
    }


    public static long getRedPointsRemindTime() {
        long userno = getUserNo();
        return getSharedPreferences().getLong(userno + "_RedPointsRemindTime", 0);
    }

    /**
     * Stores an int count under "<userno>_subscribeUsersActions", while the stories variant below
     * stores a long under its own per-user key.
     */
    public static void setSubscribeUsersActions(int size) {
        long userno = getUserNo();
        getEditor().putInt(userno + "_subscribeUsersActions", size);
        getEditor().apply();
    }


    public static int getsubscribeUsersActions() {
        long userno = getUserNo();
        return getSharedPreferences().getInt(userno + "_subscribeUsersActions", 0);
    }

    public static void setSubscribeStoriesActions(long time) {
        long userno = getUserNo();
        getEditor().putLong(userno + "_subscribeStoriesActions", time);
        getEditor().apply();
    }


    public static long getSubscribeStoriesActions() {
        long userno = getUserNo();
        return getSharedPreferences().getLong(userno + "_subscribeStoriesActions", 0);
    }


    /**
     * After the count is stored, a local broadcast with action "updata_Topic" is sent through
     * Global.CONTEXT so that registered receivers can refresh; it is sent on every call, even when
     * the value did not change.
     */
    public static void setUpdataTopic(int size) {
        long userno = getUserNo();
        getEditor().putInt(userno + "_UpdataTopic", size);
        getEditor().apply();
        Intent intent = new Intent("updata_Topic");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(Global.CONTEXT);
        manager.sendBroadcast(intent);
    }


    /**
     * No separator is inserted, so user 1234 stores under "1234AreaHome"; the getter returns ""
     * when nothing is set for that user.
     */
    public static void setAreaHomeHasc(String size) {
        long userno = getUserNo();
        getEditor().putString(userno + "AreaHome", size);
        getEditor().apply();
    }


    public static String getAreaHomeHasc() {
        long userno = getUserNo();
        return getSharedPreferences().getString(userno + "AreaHome", "");
    }


    /**
     * -1 means no shop is selected; the getter defaults to -1, and clearLogin and
     * upDataMyInformation write -1 to reset it. The value is kept per user as
     * "<userno>_SelectedShopNo".
     */
    public static void setSelectedShopNo(long no) {
        long userno = getUserNo();
        getEditor().putLong(userno + "_SelectedShopNo", no);
        getEditor().apply();
    }


    public static long getSelectedShopNo() {
        long userno = getUserNo();
        return getSharedPreferences().getLong(userno + "_SelectedShopNo", -1);
    }


    /**
     * Receiver entries are keyed by the selected shop, e.g. shop 55 writes "55_ReceiverId". With
     * no shop selected the key is "-1_ReceiverId", so every account without a selection shares
     * that entry, and changing the selected shop switches which receiver is read.
     */
    public static void setReceiverId(long no) {
        long shopno = getSelectedShopNo();
        getEditor().putLong(shopno + "_ReceiverId", no);
        getEditor().apply();
    }


    public static long getReceiverId() {
        long shopno = getSelectedShopNo();
        return getSharedPreferences().getLong(shopno + "_ReceiverId", -1);
    }


    public static void setReceiverName(String name) {
        long shopno = getSelectedShopNo();
        getEditor().putString(shopno + "_ReceiverName", name);
        getEditor().apply();
    }


    /**
     * When the shop has no stored receiver name, the default is the localized string resource
     * fetched through StringUtils at call time.
     */
    public static String getReceiverName() {
        long shopno = getSelectedShopNo();
        return getSharedPreferences().getString(shopno + "_ReceiverName", StringUtils.getString(R.string.Promote_Homepage_Auto));
    }


    /**
     * getNearbyDistance, further down, returns 10 when nothing has been stored.
     */
    public static void setNearbyDistance(int distance) {
        getEditor().putInt("NearbyDistance", distance);
        getEditor().apply();
    }


    /**
     * MapService and MapLayerType are plain ints that default to 0 when unset.
     */
    public static void setMapService(int mapService) {
        getEditor().putInt("MapService", mapService);
        getEditor().apply();
    }


    public static int getMapService() {
        return getSharedPreferences().getInt("MapService", 0);
    }


    public static void setMapLayerType(int type) {
        getEditor().putInt("MapLayerType", type);
        getEditor().apply();
    }


    public static int getMapLayerType() {
        return getSharedPreferences().getInt("MapLayerType", 0);
    }

    // Keeps the five most recently used emoji, newest first.
    public static void setEmoji(String path) {
        // The path is matched against whole stored entries, so only an exact entry counts as
        // already present and is not added. A path that is already stored keeps its position and
        // is not moved to the front.
        String emoji = getSharedPreferences().getString("Emoji", "");
        if (("," + emoji + ",").contains("," + path + ",")) {
            return;
        }
        // Worked example: stored "a,b" with new path "c" becomes "c,a,b"; the list is kept as one
        // comma-joined string.
        if (!TextUtils.isEmpty(emoji)) {
            // A single stored entry has no comma, so the new path is just put in front of it, e.g.
            // "a" with "b" becomes "b,a".
            if (!emoji.contains(",")) {
                emoji = path + "," + emoji;
            } else {
                String[] split = emoji.split(",");
                // With fewer than five entries the new path is prepended. At five or more, only
                // the first four old entries are kept behind it, e.g. "a,b,c,d,e" with "f" becomes
                // "f,a,b,c,d".
                if (split.length < 5) {
                    emoji = path + "," + emoji;
                } else {
                    emoji = path + "," + split[0] + "," + split[1] + "," + split[2] + "," + split[3];
                }

            }
        } else {
            // The first emoji ever stored is saved on its own, without a comma.
            emoji = path;
        }
        getEditor().putString("Emoji", emoji);
        getEditor().apply();
    }

    /**
     * Returns null rather than an empty array when nothing is stored, so callers must check for
     * null; otherwise entries come back newest first, in the order setEmoji wrote them.
     */
    public static String[] getEmoji() {
        String emoji = getSharedPreferences().getString("Emoji", "");
        if (TextUtils.isEmpty(emoji)) {
            return null;
        }
        // A value without a comma is wrapped as a one-element array; longer values are split on
        // commas, and String.split drops any trailing empty pieces.
        if (!emoji.contains(",")) {
            return new String[]{emoji};
        }
        String[] split = emoji.split(",");
        return split;
    }


    public static int getNearbyDistance() {
        return getSharedPreferences().getInt("NearbyDistance", 10);
    }


    /**
     * Defaults to false until setShowFindNew stores a value.
     */
    public static boolean isShowFindNew() {
        return getSharedPreferences().getBoolean("isShowFindNew", false);
    }


    public static void setShowFindNew(boolean show) {
        getEditor().putBoolean("isShowFindNew", show);
        getEditor().apply();
    }


    /**
     * Channels are stored as a raw string per user under "<userno>RegionChannels", with no
     * separator, and read as "" when unset.
     */
    public static String getRegionChannels() {
        long userno = getUserNo();
        return getSharedPreferences().getString(userno + "RegionChannels", "");
    }

    public static void setRegionChannels(String value) {
        long userno = getUserNo();
        getEditor().putString(userno + "RegionChannels", value);
        getEditor().apply();
    }


    /**
     * Defaults to false, so the privacy dialog counts as not yet shown on a fresh install.
     */
    public static boolean isShowedPrivacyDialog() {
        return getSharedPreferences().getBoolean("isShowedPrivacyDialog", false);
    }


    public static void setShowedPrivacyDialog(boolean show) {
        getEditor().putBoolean("isShowedPrivacyDialog", show);
        getEditor().apply();
    }


    /**
     * Stores a raw long under a global key and reads it back as 0 when unset.
     */
    public static void setInsertScreenAdloadTimes(long time) {
        getEditor().putLong("InsertScreenAdloadTimes", time);
        getEditor().apply();
    }


    public static long getInsertScreenAdloadTimes() {
        return getSharedPreferences().getLong("InsertScreenAdloadTimes", 0);
    }


    /**
     * The island, lake, harbor, fish-shop and park toggles all default to true, so these layers
     * are on until the user turns them off.
     */
    public static void setShowIsland(boolean show) {
        getEditor().putBoolean("isShowIsland", show);
        getEditor().apply();
    }


    public static boolean isShowIsland() {
        return getSharedPreferences().getBoolean("isShowIsland", true);
    }


    public static void setShowLake(boolean show) {
        getEditor().putBoolean("isShowLake", show);
        getEditor().apply();
    }


    public static boolean isShowLake() {
        return getSharedPreferences().getBoolean("isShowLake", true);
    }


    public static void setShowHarbor(boolean show) {
        getEditor().putBoolean("isShowHarbor", show);
        getEditor().apply();
    }


    public static boolean isShowHarbor() {
        return getSharedPreferences().getBoolean("isShowHarbor", true);
    }


    public static void setShowMonitor(boolean show) {
        getEditor().putBoolean("isShowMonitor", show);
        getEditor().apply();
    }


    public static boolean isShowMonitor() {
        return false;
    }


    public static boolean isShowFishShop() {
        return getSharedPreferences().getBoolean("isShowFishShop", true);
    }


    public static void setShowFishShop(boolean show) {
        getEditor().putBoolean("isShowFishShop", show);
        getEditor().apply();
    }


    public static boolean isShowPark() {
        return getSharedPreferences().getBoolean("isShowPark", true);
    }


    public static void setShowPark(boolean show) {
        getEditor().putBoolean("isShowPark", show);
        getEditor().apply();
    }


    /**
     * Both conditions must hold: getVipType() must return 2, meaning a paid VIP whose expiry is
     * still in the future, and the stored toggle must be on. A trial VIP granted by
     * setExperienceVip does not count, because getVipType ignores it; non-VIP users get false
     * whatever setShowDive stored.
     */
    public static boolean isShowDive() {
        return getVipType() == 2 && getSharedPreferences().getBoolean("isShowDive", true);
    }


    public static void setShowDive(boolean show) {
        getEditor().putBoolean("isShowDive", show);
        getEditor().apply();
    }


    /**
     * Same gate as isShowDive: a paid VIP plus the stored toggle, which defaults to true.
     */
    public static boolean isShowWreck() {
        return getVipType() == 2 && getSharedPreferences().getBoolean("isShowWreck", true);
    }


    public static void setShowWreck(boolean show) {
        getEditor().putBoolean("isShowWreck", show);
        getEditor().apply();
    }


    public static void setAdInterstitialInterval(int value) {
        getEditor().putInt("AdInterstitialInterval", value);
        getEditor().apply();
    }


    /**
     * The default is 3600 * 12 = 43,200 when nothing is stored; the int read is widened to long
     * and cast back, so the value is unchanged.
     */
    public static int getAdInterstitialInterval() {
        long vipExpireTime = getSharedPreferences().getInt("AdInterstitialInterval", 3600 * 12);
        return (int) vipExpireTime;
    }


    public static void setDisplay(int value) {
        getEditor().putInt("display", value);
        getEditor().apply();
    }


    /**
     * Defaults to 900 when the key "display" has never been written.
     */
    public static int getDisplay() {
        long vipExpireTime = getSharedPreferences().getInt("display", 900);
        return (int) vipExpireTime;
    }


    public static void setKaiPingAdLoadTime(long value) {
        getEditor().putLong("KaiPingAdLoadTimes", value);
        getEditor().apply();
    }


    /**
     * Returns 0 when no load time has been stored.
     */
    public static long getKaiPingAdLoadTime() {
        long vipExpireTime = getSharedPreferences().getLong("KaiPingAdLoadTimes", 0);
        return vipExpireTime;
    }


    /**
     * Returns true when the name list has never been fetched (timestamp 0) or the last fetch is
     * more than a week old. 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms stays within int range, so
     * the product does not overflow before the long subtraction.
     */
    public static boolean isCanSetNameLimit() {
        long nameLimitUpdate = getSharedPreferences().getLong("nameLimitUpdate", 0);
        if (nameLimitUpdate == 0) {
            return true;
        }
        return System.currentTimeMillis() - nameLimitUpdate > 7 * 24 * 60 * 60 * 1000;
    }


    /**
     * The list and its fetch time are written in the same apply, which is what lets
     * isCanSetNameLimit decide when the list is due again.
     */
    public static void setNameLimit(String names) {
        getEditor().putString("nameLimit", names);
        getEditor().putLong("nameLimitUpdate", System.currentTimeMillis());
        getEditor().apply();
    }

    /**
     * The stored value is a JSON array of strings parsed with Gson; an empty value gives an empty
     * list, so hasTextLimit then finds no match.
     */
    private static ArrayList<String> getNameLimit() {
        String names = getSharedPreferences().getString("nameLimit", "");
        if (TextUtils.isEmpty(names)) {
            return new ArrayList<>();
        }
        ArrayList<String> nameLimitsList = new Gson().fromJson(names, new TypeToken<List<String>>() {
        }.getType());
        return nameLimitsList;
    }

    /**
     * Matches by substring, so "abcd" hits the entry "bc". The text must be non-null, and an empty
     * entry in the list would match any text, since contains("") is true.
     */
    public static boolean hasTextLimit(String text) {
        ArrayList<String> nameList = getNameLimit();
        boolean has = false;
        for (String s : nameList) {
            if (text.contains(s)) {
                has = true;
                break;
            }
        }
        return has;
    }

    public static void setHomeRecommend(boolean show) {
        getEditor().putBoolean("homeRecommend", show);
        getEditor().apply();
    }


    /**
     * Defaults to true until setHomeRecommend stores false.
     */
    public static boolean getHomeRecommend() {
        return getSharedPreferences().getBoolean("homeRecommend", true);
    }


    /**
     * Type, avatar and nick name are written in one apply so the three last-login fields are saved
     * together; each getter returns "" when unset.
     */
    public static void setLastLoginInfo(String types, String avatar, String nickName) {
        getEditor().putString("lastLoginType", types);
        getEditor().putString("lastAvatar", avatar);
        getEditor().putString("lastNickName", nickName);
        getEditor().apply();
    }


    public static String getLastLoginType() {
        return getSharedPreferences().getString("lastLoginType", "");
    }


    public static String getLastNickName() {
        return getSharedPreferences().getString("lastNickName", "");
    }


    public static String getLastAvatar() {
        return getSharedPreferences().getString("lastAvatar", "");
    }


    /**
     * getTextSize returns 1.0f when no size has been stored.
     */
    public static void setTextSize(float size) {
        getEditor().putFloat("textsize", size);
        getEditor().apply();
    }


    /**
     * Defaults to false until setRulerHelp stores true.
     */
    public static boolean isRulerHelp() {
        return getSharedPreferences().getBoolean("RulerHelp", false);
    }


    public static void setRulerHelp(boolean show) {
        getEditor().putBoolean("RulerHelp", show);
        getEditor().apply();
    }


    public static float getTextSize() {
        return getSharedPreferences().getFloat("textsize", 1.0f);
    }


    /**
     * The push token under "token" and the push type under "type" are only read here; they default
     * to "" and 0.
     */
    public static String getPushToken() {
        return getSharedPreferences().getString("token", "");
    }


    public static int getPushType() {
        return getSharedPreferences().getInt("type", 0);
    }


    /**
     * The count is stored under the generic key "Count" and reads as 0 when unset.
     */
    public static void setCameraMeasureCount(int count) {
        getEditor().putInt("Count", count);
        getEditor().apply();
    }


    public static int getCameraMeasureCount() {
        return getSharedPreferences().getInt("Count", 0);
    }


    /**
     * "language" is a different key from "LanguageApp", used by setLanguageApp, so the two
     * language values are stored independently.
     */
    public static String getAppLanguage() {
        return getSharedPreferences().getString("language", "");
    }


    public static void setAppLanguage(String language) {
        getEditor().putString("language", language);
        getEditor().apply();
    }


    /**
     * An instance method, unlike most members, so it needs a MyPreferences object. The key is
     * "Ad_" plus the enum name, which is a different prefix from the "AD_" that setAdStr uses with
     * AdUtil.AdType.
     */
    public String getAd(AdModule.AdType type) {
        return getSharedPreferences().getString("Ad_" + type.name(), "");
    }


    public static void setAd(String ad, AdModule.AdType type) {
        getEditor().putString("Ad_" + type.name(), ad);
        getEditor().apply();
    }


    /**
     * Defaults to 3600 when no limit has been stored.
     */
    public static long getExperienceLimitVipTime() {
        return getSharedPreferences().getLong("experienceLimitVipTime", 3600);
    }


    public static void setExperienceLimitVipTime(long experienceLimitVipTime) {
        getEditor().putLong("experienceLimitVipTime", experienceLimitVipTime);
        getEditor().apply();
    }


    /** End time (ms) of the trial VIP a rewarded video grants; 0 when none was granted. */
    public static long getExperienceVip() {
        return getSharedPreferences().getLong("experienceVip", 0);
    }

    /**
     * endTime is compared against System.currentTimeMillis() in isExperienceVip, so it must be an
     * epoch time in milliseconds.
     */
    public static void setExperienceVip(long endTime) {
        getEditor().putLong("experienceVip", endTime);
        getEditor().apply();
    }

    /**
     * Uses a strict comparison, so at the exact end millisecond the trial already counts as over;
     * the default of 0 always reads as no trial.
     */
    public static boolean isExperienceVip() {
        return getExperienceVip() > System.currentTimeMillis();
    }

    /** A paid VIP still valid, or a trial VIP not yet ended. */
    public static boolean isVip() {
        return getVipType() > 0 || isExperienceVip();
    }


    /**
     * Combined with the user number and no separator, e.g. "1234sys_collection_time".
     */
    private static final String SYS_COLLECTION_TIME = "sys_collection_time";


    public static long getCollectionTime() {
        long userno = getUserNo();
        return getSharedPreferences().getLong(userno + SYS_COLLECTION_TIME, 0);
    }


    /**
     * Stamps the current wall-clock time for the current user; getCollectionTime returns 0 for a
     * user who was never stamped.
     */
    public static void setCollectionTime() {
        long userno = getUserNo();
        getEditor().putLong(userno + SYS_COLLECTION_TIME, System.currentTimeMillis());
        getEditor().apply();
    }

    /**
     * Per-user key: getFieldHasc and setFieldHasc prepend the user number, e.g. "1234field_hasc".
     */
    private static final String FIELD_HASC = "field_hasc";

    public static String getFieldHasc() {
        long userno = getUserNo();
        return getSharedPreferences().getString(userno + FIELD_HASC, "");
    }

    public static void setFieldHasc(String path) {
        long userno = getUserNo();
        getEditor().putString(userno + FIELD_HASC, path);
        getEditor().apply();
    }

    /**
     * A single global value, not per user, that reads as "" until setLastChooseHasc writes it.
     */
    public static String getLastChooseHasc() {
        return getSharedPreferences().getString("LastChooseHasc", "");
    }


    public static void setLastChooseHasc(String hasc) {
        getEditor().putString("LastChooseHasc", hasc);
        getEditor().apply();
    }


    /**
     * The time is stored as a decimal string, e.g. 42 becomes "42". AD_LAST_UPTATE_TIME is
     * declared further down, which is legal because it is a static final constant.
     */
    public static void setAdLastUpdateTime(long lastUpdateTime) {
        getEditor().putString(AD_LAST_UPTATE_TIME, lastUpdateTime + "");
        getEditor().apply();
    }


    /**
     * The key is "AD_" plus the AdUtil.AdType name, e.g. a type named X stores under "AD_X".
     */
    public static void setAdStr(AdUtil.AdType type, String adList) {
        getEditor().putString("AD_" + type.name(), adList);
        getEditor().apply();
    }

    private static final String CHECKFIRST = "isFirst";
    private static final String AD_LAST_UPTATE_TIME = "last_update_time";


    /**
     * Defaults to true, so the first launch reads true until setFirstFlag(false) is stored.
     */
    public static boolean getFirstFlag() {
        return getSharedPreferences().getBoolean(CHECKFIRST, true);
    }


    public static void setFirstFlag(boolean flag) {
        getEditor().putBoolean(CHECKFIRST, flag);
        getEditor().apply();

    }


    /**
     * An empty or null chart number is ignored. Otherwise the time and height go under "time-" and
     * "height-" plus the chart number, e.g. chart "A1" uses "time-A1" and "height-A1".
     */
    public static void setTideEditData(String chartNo, int time, float height) {
        if (TextUtils.isEmpty(chartNo)) {
            return;
        }
        getEditor().putInt("time-" + chartNo, time);
        getEditor().putFloat("height-" + chartNo, height);
        getEditor().apply();
    }


    /**
     * Returns 0 both for an empty chart number and for a chart with no stored edit, so callers
     * cannot tell those cases apart from a stored 0.
     */
    public static int getTideEditTime(String chartNo) {
        if (TextUtils.isEmpty(chartNo)) {
            return 0;
        }
        return getSharedPreferences().getInt("time-" + chartNo, 0);
    }


    public static float getTideEditHeight(String chartNo) {
        if (TextUtils.isEmpty(chartNo)) {
            return 0;
        }
        return getSharedPreferences().getFloat("height-" + chartNo, 0);
    }


    /**
     * Stores the given string as is under "curCity" and reads it back as "" when unset.
     */
    public static void setCurCity(String geoHash) {
        getEditor().putString("curCity", geoHash);
        getEditor().apply();
    }


    public static String getCurCity() {
        return getSharedPreferences().getString("curCity", "");
    }


    public static String getLastSignInGeo() {
        return getSharedPreferences().getString("LastSignInGeo", "");
    }


    public static void setLastSignInGeo(String geohash) {
        getEditor().putString("LastSignInGeo", geohash);
        getEditor().apply();
    }


    /**
     * An int flag that defaults to 0 when the dialog state has never been stored.
     */
    public static void setShowDBHomeTipDialog(int isShow) {
        getEditor().putInt("showDBHomeTipDialog", isShow);
        getEditor().apply();
    }


    public static int getShowDBHomeTipDialog() {
        return getSharedPreferences().getInt("showDBHomeTipDialog", 0);
    }

    /**
     * Uses commit(), which writes synchronously and blocks the calling thread, unlike the apply()
     * used by most setters. The payload is keyed per location code as "Tide_" plus pua.
     */
    public static void setTideData(String pua, String data) {
        getEditor().putString("Tide_" + pua, data);
        getEditor().commit();
    }


    public static String getTideData(String pua) {
        return getSharedPreferences().getString("Tide_" + pua, "");
    }

    /**
     * The V3 cache uses the separate prefix "TideV3_", so it never overwrites entries made by
     * setTideData.
     */
    public static void setTideDataV3(String code, String data) {
        getEditor().putString("TideV3_" + code, data);
        getEditor().commit();
    }


    public static String getTideDataV3(String pua) {
        return getSharedPreferences().getString("TideV3_" + pua, "");
    }

    /**
     * The payload and its update time are stored under paired keys and committed together;
     * getWeatherTime reads the time back using the same code.
     */
    public static void setWeatherData(String pua, String data, String upDataTime) {
        getEditor().putString("weather_" + pua, data);
        getEditor().putString("weather_time_" + pua, upDataTime);
        getEditor().commit();
    }


    public static String getWeatherData(String pua) {
        return getSharedPreferences().getString("weather_" + pua, "");
    }

    public static String getWeatherTime(String code) {
        return getSharedPreferences().getString("weather_time_" + code, "");
    }

    /**
     * The GoBaf and GoPaf caches follow the same pattern: a per-code key, committed synchronously,
     * read as "" when absent.
     */
    public static void setGoBafData(String hasz, String data) {
        getEditor().putString("GoBaf_" + hasz, data);
        getEditor().commit();
    }

    public static String getGoBafData(String hasz) {
        return getSharedPreferences().getString("GoBaf_" + hasz, "");
    }

    public static void setGoPafData(String hasz, String data) {
        getEditor().putString("GoPaf_" + hasz, data);
        getEditor().commit();
    }

    public static String getGoPafData(String hasz) {
        return getSharedPreferences().getString("GoPaf_" + hasz, "");
    }


    /**
     * Despite its name this returns an int flag, not a boolean; it defaults to 0.
     */
    public static int isShowGHDialog() {
        return getSharedPreferences().getInt("isShowGHDialog", 0);
    }


    public static void setShowGHDialog(int isShow) {
        getEditor().putInt("isShowGHDialog", isShow);
        getEditor().commit();
    }


    /**
     * Re-parses the stored JSON on every call, so each role check below does a fresh Gson parse.
     * Returns null when the profile is empty or fails to parse, and otherwise its data part.
     */
    public static DataBean getMyInformationData() {
        String myinformation = getMyInformation();
        if (TextUtils.isEmpty(myinformation)) {
            return null;
        }
        MyInformation gson;
        try {
            gson = new Gson().fromJson(myinformation, MyInformation.class);
        } catch (Exception e) {
            return null;
        }
        return gson.getData();
    }

    /**
     * Returns only 0 or 2. It gives 2 when the stored expiry is still in the future and isVip is
     * positive, e.g. expiry = now + 1000 with isVip = 1 gives 2; once that expiry has passed the
     * result drops to 0. A trial VIP is not counted here; isVip() adds it.
     */
    public static int getVipType() {
        DataBean myInformationData = getMyInformationData();
        if (myInformationData == null) {
            return 0;
        }
        long vipExpireTime = myInformationData.getVipExpireTime();
        if (System.currentTimeMillis() < vipExpireTime && myInformationData.getIsVip() > 0) {
            return 2;
        }
        return 0;
    }

    /**
     * Parses MyConfig on every call and returns null when the config is empty, fails to parse, has
     * no categories map, or lacks the code.
     */
    public static BigCategories getBigCategories(String code) {
        String myConfig = getMyConfig();
        if (TextUtils.isEmpty(myConfig)) {
            return null;
        }
        ConfigModel configModel;
        try {
            configModel = new Gson().fromJson(myConfig, ConfigModel.class);

        } catch (Exception e) {
            return null;
        }
        if (configModel != null) {
            if (configModel.getBigCategories() != null && !configModel.getBigCategories().isEmpty()) {
                if (configModel.getBigCategories().containsKey(code)) {
                    return configModel.getBigCategories().get(code);
                }
            }
        }
        return null;
    }


    /**
     * With no stored profile the user counts as not staff. Any one of these marks staff: a
     * non-empty managed channel area, a positive editor type, or a positive isAdminStories.
     */
    public static boolean isNotStaff() {
        DataBean myInformationData = getMyInformationData();
        if (myInformationData == null) {
            return true;
        }
        if (!TextUtils.isEmpty(myInformationData.getManageChannelArea())) {
            return false;
        }
        if (myInformationData.getEditorType() > 0) {
            return false;
        }
        return !(myInformationData.getIsAdminStories() > 0);
    }


    /**
     * Any non-null authentication info counts; its contents are not checked.
     */
    public static boolean isTalent() {
        DataBean myInformationData = getMyInformationData();
        if (myInformationData == null) {
            return false;
        }

        return myInformationData.getAuthenticateInfo() != null;
    }

    /**
     * Requires an exact, case-sensitive match between the given hasc and the profile's managed
     * channel area; an empty argument or empty area gives false.
     */
    public static boolean isAreaManage(String hasc) {
        if (TextUtils.isEmpty(hasc)) {
            return false;
        }
        DataBean myInformationData = getMyInformationData();
        if (myInformationData == null) {
            return false;
        }

        String manageChannelArea = myInformationData.getManageChannelArea();
        return !TextUtils.isEmpty(manageChannelArea) && hasc.equals(manageChannelArea);
    }


    /**
     * True only if some shop in the merchant info was applied for by this same user number and has
     * status 1; a null or empty shop list gives false.
     */
    public static boolean isApplyMerchant() {
        DataBean myInformationData = getMyInformationData();
        if (myInformationData == null) {
            return false;
        }

        DataBean.MerchantInfoBean merchantInfo = myInformationData.getMerchantInfo();
        if (merchantInfo == null) {
            return false;
        }
        List<DataBean.MerchantInfoBean.ShopsBean> shops = merchantInfo.getShops();
        if (shops != null && !shops.isEmpty()) {
            for (int i = 0; i < shops.size(); i++) {
                if (shops.get(i).getApplyUserno() == myInformationData.getUserno() && shops.get(i).getStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only isAdminStories is checked here, whereas isNotStaff also looks at the managed area and
     * the editor type.
     */
    public static boolean isEditor() {
        DataBean myInformationData = getMyInformationData();
        if (myInformationData == null) {
            return false;
        }
        return myInformationData.getIsAdminStories() >= 1;
    }


    /**
     * Returns the first customer-service entry whose shop number matches, or null when there is no
     * profile, no list or no match.
     */
    public static ChatMerchantInfo getCustomServiceInfo(long shopno) {
        DataBean myInformationData = getMyInformationData();
        if (myInformationData == null) {
            return null;
        }
        List<ChatMerchantInfo> list = myInformationData.getCustomServiceInfo();
        if (list != null && !list.isEmpty()) {
            for (ChatMerchantInfo info : list) {
                if (info.getShopno() == shopno) {
                    return info;
                }
            }
        }
        return null;
    }


    /**
     * Uses the same matching as getCustomServiceInfo but reports only whether a match exists.
     */
    public static boolean isShopCs(long shopno) {
        DataBean myInformationData = getMyInformationData();
        if (myInformationData == null) {
            return false;
        }
        List<ChatMerchantInfo> list = myInformationData.getCustomServiceInfo();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getShopno() == shopno) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Falls back to "CN" both when no profile is stored and when the profile's hasc is empty.
     */
    public static String getHasc() {
        DataBean myInformationData = getMyInformationData();
        if (myInformationData == null) {
            return "CN";
        }
        if (!TextUtils.isEmpty(myInformationData.getHasc())) {
            return myInformationData.getHasc();
        }
        return "CN";
    }

    /**
     * Returns 0 when logged out, so per-user keys built from it then use a "0" prefix, e.g.
     * "0_LastSyncTime", which all logged-out sessions share.
     */
    public static long getUserNo() {
        DataBean myInformationData = getMyInformationData();
        if (myInformationData == null) {
            return 0;
        }
        return myInformationData.getUserno();
    }


    public static void setAccessToken(String token) {
        getEditor().putString("accessToken", token);
        getEditor().apply();
    }


    /**
     * The dedicated "accessToken" entry is checked first. If it is empty, the profile's token is
     * used and copied into that entry so later calls skip the JSON parse; "" is returned when
     * neither has a token.
     */
    public static String getAccessToken() {
        String accessToken = getSharedPreferences().getString("accessToken", "");
        if (!TextUtils.isEmpty(accessToken)) {
            return accessToken;
        }
        DataBean myInformationData = getMyInformationData();
        if (myInformationData != null) {
            accessToken = myInformationData.getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                setAccessToken(accessToken);
                return accessToken;
            }
        }
        return "";
    }


    /**
     * Uses the same two-step lookup as getAccessToken, including the side effect of copying the
     * profile's token into "accessToken", so calling isLogin can write to preferences.
     */
    public static boolean isLogin() {
        if (!TextUtils.isEmpty(getSharedPreferences().getString("accessToken", ""))) {
            return true;
        }
        DataBean myInformationData = getMyInformationData();
        if (myInformationData == null) {
            return false;
        }
        String accessToken = myInformationData.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            setAccessToken(accessToken);
        }
        return !TextUtils.isEmpty(accessToken);
    }


    /**
     * setSelectedShopNo(-1) runs before setMyInformation(""). setSelectedShopNo keys on
     * getUserNo(), which reads the stored MyInformation, so the order of these two calls decides
     * which user's "_SelectedShopNo" entry is reset. MyInformation goes before the token: a
     * request thread's isLogin() in between would otherwise copy its token back.
     */
    public static void clearLogin() {
        // Deletes WebView web-storage data through the platform WebStorage singleton before the
        // account entries are reset.
        WebStorage.getInstance().deleteAllData();
        setSelectedShopNo(-1);
        setMyInformation("");
        setAccessToken("");
        ChannelUtil.getInstance().clear();
    }


    public static void upDataMyInformation(MyInformation myInformation) {
        // myInformation and its data must be non-null, because data is dereferenced below without
        // a check.
        DataBean data = myInformation.getData();
        DBChatSessionHelper instance = DBChatSessionHelper.getInstance();
        // The chat-session sync only runs when the helper, its DAO session and its DAO are all
        // available; otherwise chat sessions are left untouched and only the profile steps below
        // run.
        if (instance != null && DBChatSessionHelper.getInstance().mDaoSession != null
                && DBChatSessionHelper.getInstance().dao != null) {
            // Sessions of chat type 80 are deleted and then rebuilt, one per customer-service
            // entry, so this set always mirrors the new profile's list.
            DBChatSessionHelper.getInstance().delete(80);
            // The map is used as a set of shop numbers present in the new profile; keys and values
            // are the same number.
            Map<Long, Long> map = new HashMap<Long, Long>();
            if (data.getCustomServiceInfo() != null && !data.getCustomServiceInfo().isEmpty()) {
                for (int i = 0; i < data.getCustomServiceInfo().size(); i++) {
                    ChatMerchantInfo info = data.getCustomServiceInfo().get(i);
                    ChatSession session = new ChatSession();
                    session.setCreateTime(System.currentTimeMillis());
                    session.setFromNumber(info.getShopno());
                    session.setFromName(info.getShopName());
                    session.setFromPhoto(info.getShopLogo());
                    session.setOwner(info.getUserno());
                    session.setChatType(80);
                    session.setWorking(info.getWorking());
                    session.setCsMerchantName(info.getMerchantName());
                    session.setCsMerchantNo(info.getMerchantno());
                    session.setCsShopName(info.getShopName());
                    session.setCsShopNo(info.getShopno());
                    session.setCsShopPhoto(info.getShopLogo());
                    map.put(info.getShopno(), info.getShopno());
                    DBChatSessionHelper.getInstance().insertOrReplace(session);
                }
            }
            // A second pass removes any remaining customer-service chat whose shop number is
            // missing from the map, using deleteCs with the value 2 as it stands.
            List<ChatSession> csChatAllList = DBChatSessionHelper.getInstance().getCsChatAllList();
            if (csChatAllList != null && !csChatAllList.isEmpty()) {
                for (int i = 0; i < csChatAllList.size(); i++) {
                    if (!map.containsKey(csChatAllList.get(i).getCsShopNo())) {
                        DBChatSessionHelper.getInstance().deleteCs(2, csChatAllList.get(i).getCsShopNo());
                    }
                }
            }
        }

        // These reads and resets run before setMyInformation, so getSelectedShopNo() still keys on
        // the user number from the previously stored profile. If a shop is selected and merchant
        // info exists, it is reset only when a non-empty shop list lacks it; a null or empty list
        // leaves it. Otherwise it is set to -1.
        if (getSelectedShopNo() >= 0 && data.getMerchantInfo() != null) {
            List<DataBean.MerchantInfoBean.ShopsBean> shops = data.getMerchantInfo().getShops();
            if (shops != null && !shops.isEmpty()) {
                boolean isHas = false;
                for (int i = 0; i < shops.size(); i++) {
                    if (shops.get(i).getShopno() == getSelectedShopNo()) {
                        isHas = true;
                    }
                }
                if (!isHas) {
                    setSelectedShopNo(-1);
                }
            }
        } else {
            setSelectedShopNo(-1);
        }

        // The whole object is re-serialized and stored. Then two local broadcasts, "add_pushmsg"
        // and "register.or.login", are sent in that order, so receivers run after the new profile
        // is already readable.
        setMyInformation(new Gson().toJson(myInformation));
        Intent pushMsgIntent = new Intent();
        pushMsgIntent.setAction("add_pushmsg");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(Global.CONTEXT);
        manager.sendBroadcast(pushMsgIntent);
        Intent intent = new Intent("register.or.login");
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(Global.CONTEXT);
        mLocalBroadcastManager.sendBroadcast(intent);
    }


    /**
     * A null or empty list stores "", which getCollectSpots reads back as an empty list.
     */
    public static void putCollectSpots(List<FishPointBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            String collectSpotJson = new Gson().toJson(beans);
            getEditor().putString("collectSpots", collectSpotJson);
        } else {
            getEditor().putString("collectSpots", "");
        }
        getEditor().apply();
    }


    /**
     * Returns an empty list rather than null when nothing is stored, so callers can iterate it
     * directly.
     */
    public static ArrayList<FishPointBean> getCollectSpots() {
        String json = getSharedPreferences().getString("collectSpots", "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        Type collect = new com.google.gson.reflect.TypeToken<ArrayList<FishPointBean>>() {
        }.getType();
        ArrayList<FishPointBean> o = new Gson().fromJson(json, collect);
        return o;
    }


    /**
     * Compares each stored spot's geohash with equals and stops at the first match; an empty store
     * gives false without parsing further.
     */
    public static boolean isCollectSpots(String geohash) {
        ArrayList<FishPointBean> list = getCollectSpots();
        if (list.isEmpty()) {
            return false;
        }
        for (FishPointBean pointBean : list) {
            if (pointBean.getGeohash().equals(geohash)) {
                return true;
            }

        }
        return false;
    }


    /**
     * Same scan as isCollectSpots, but returns the first matching spot instead of a boolean, or
     * null when there is none.
     */
    public static FishPointBean getCollectSpot(String geohash) {
        ArrayList<FishPointBean> list = getCollectSpots();
        if (list.isEmpty()) {
            return null;
        }
        for (FishPointBean pointBean : list) {
            if (pointBean.getGeohash().equals(geohash)) {
                return pointBean;
            }

        }
        return null;
    }

    /**
     * An instance method, unlike the static putCollectSpots(null), but it has the same effect: it
     * stores "".
     */
    public void clearCollectSpots() {
        getEditor().putString("collectSpots", "");
        getEditor().apply();
    }


    /**
     * The three tide-calendar flags use different defaults: config 2 reads true when unset, while
     * configs 1 and 3 read false.
     */
    public static void setTideCalendarConfig1(boolean config1) {
        getEditor().putBoolean("tideCalendarConfig1", config1);
        getEditor().apply();
    }


    public static void setTideCalendarConfig2(boolean config2) {
        getEditor().putBoolean("tideCalendarConfig2", config2);
        getEditor().apply();
    }


    public static void setTideCalendarConfig3(boolean config3) {
        getEditor().putBoolean("tideCalendarConfig3", config3);
        getEditor().apply();
    }


    public static boolean getTideCalendarConfig1() {
        return getSharedPreferences().getBoolean("tideCalendarConfig1", false);
    }


    public static boolean getTideCalendarConfig2() {
        return getSharedPreferences().getBoolean("tideCalendarConfig2", true);
    }


    public static boolean getTideCalendarConfig3() {
        return getSharedPreferences().getBoolean("tideCalendarConfig3", false);
    }

    /**
     * Only read here; it defaults to 0.
     */
    public static int getShopType() {
        return getSharedPreferences().getInt("ShopType", 0);
    }

    /**
     * When nothing is stored, returns a new default YQSFConfigModel instead of null, unlike
     * getYQSeaFish; getFwConfig below does the same for its model.
     */
    public static YQSFConfigModel getSFConfig() {
        String json = getSharedPreferences().getString("SFConfig", "");
        if (TextUtils.isEmpty(json)) {
            return new YQSFConfigModel();
        }
        YQSFConfigModel model = new Gson().fromJson(json, YQSFConfigModel.class);
        return model;
    }

    public static void putSFConfig(YQSFConfigModel sfConfig) {
        String sfConfigJson = new Gson().toJson(sfConfig);
        getEditor().putString("SFConfig", sfConfigJson);
        getEditor().apply();
    }

    public static YQFWConfigModel getFwConfig() {
        String json = getSharedPreferences().getString("FWConfig", "");
        if (TextUtils.isEmpty(json)) {
            return new YQFWConfigModel();
        }
        YQFWConfigModel model = new Gson().fromJson(json, YQFWConfigModel.class);
        return model;
    }

    public static void putFWConfig(YQFWConfigModel fwConfig) {
        String fwConfigJson = new Gson().toJson(fwConfig);
        getEditor().putString("FWConfig", fwConfigJson);
        getEditor().apply();
    }

    /**
     * The sea and fresh defaults are plain strings stored as given and read back as "" when unset.
     */
    public static String getDefaultSeaConfig() {
        return getSharedPreferences().getString("DefaultSeaConfig", "");
    }

    public static void putDefaultSeaConfig(String defaultSeaConfig) {
        getEditor().putString("DefaultSeaConfig", defaultSeaConfig);
        getEditor().apply();
    }

    public static String getDefaultFreshConfig() {
        return getSharedPreferences().getString("DefaultFreshConfig", "");
    }

    public static void putDefaultFreshConfig(String config) {
        getEditor().putString("DefaultFreshConfig", config);
        getEditor().apply();
    }

    /**
     * A null or empty list stores "", and getFishingConfig then returns null rather than an empty
     * list, so callers must check for null.
     */
    public static void putFishingConfig(List<FishingConfigData> list) {
        if (list != null && !list.isEmpty()) {
            String collectSpotJson = new Gson().toJson(list);
            getEditor().putString("FishingConfig", collectSpotJson);
        } else {
            getEditor().putString("FishingConfig", "");
        }
        getEditor().apply();
    }


    public static List<FishingConfigData> getFishingConfig() {
        String json = getSharedPreferences().getString("FishingConfig", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Type collect = new com.google.gson.reflect.TypeToken<ArrayList<FishingConfigData>>() {
        }.getType();
        List<FishingConfigData> o = new Gson().fromJson(json, collect);
        return o;
    }

    /**
     * The model is serialized as is; getUserFishingConfigNumModel returns null when nothing has
     * been stored.
     */
    public static void putUserFishingConfigNumModel(UserFishingConfigNumModel model) {
        String collectSpotJson = new Gson().toJson(model);
        getEditor().putString("UserFishingConfigNumModel", collectSpotJson);
        getEditor().apply();
    }


    public static UserFishingConfigNumModel getUserFishingConfigNumModel() {
        String json = getSharedPreferences().getString("UserFishingConfigNumModel", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        UserFishingConfigNumModel o = new Gson().fromJson(json, UserFishingConfigNumModel.class);
        return o;
    }

    /**
     * Defaults to 0; its setter commits synchronously. This is a different key from
     * AppPrivacyPolicy at the end of the class.
     */
    public static int getLocalAppPrivacyPolicy() {
        return getSharedPreferences().getInt("LocalAppPrivacyPolicy", 0);
    }

    public static void setLocalAppPrivacyPolicy(int LocalAppPrivacyPolicy) {
        getEditor().putInt("LocalAppPrivacyPolicy", LocalAppPrivacyPolicy).commit();
    }

    public static int getNativeADLimitTime() {
        return 0;
    }

    public static void putBenType(String type) {
        getEditor().putString("BEN_TYPE", type);
        getEditor().apply();
    }

    /**
     * Returns "OLAT" when no type has been stored.
     */
    public static String getBenType() {
        return getSharedPreferences().getString("BEN_TYPE", "OLAT");
    }

    public static void putUVSpeedType(int type) {
        getEditor().putInt("UV_SPEED_TYPE", type);
        getEditor().apply();
    }

    /**
     * Defaults to 0 when putUVSpeedType has never run.
     */
    public static int getUVSpeedType() {
        return getSharedPreferences().getInt("UV_SPEED_TYPE", 0);
    }

    /**
     * A null model is ignored, so the previously saved sea fish stays in place; putYQFreshFish
     * below follows the same rule.
     */
    public static void putYQSeaFish(FishModelSaveDataModel fishModel) {
        if (fishModel == null) {
            return;
        }
        String json = new Gson().toJson(fishModel);
        getEditor().putString("YQSeaFish", json);
        getEditor().apply();
    }

    /**
     * Returns null when nothing has been saved; otherwise parses a new copy from JSON on each
     * call.
     */
    public static FishModelSaveDataModel getYQSeaFish() {
        String json = getSharedPreferences().getString("YQSeaFish", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        FishModelSaveDataModel model = new Gson().fromJson(json, FishModelSaveDataModel.class);
        return model;
    }

    public static void putYQFreshFish(FishModelSaveDataModel fishModel) {
        if (fishModel == null) {
            return;
        }
        String json = new Gson().toJson(fishModel);
        getEditor().putString("YQFreshFish", json);
        getEditor().apply();
    }

    public static FishModelSaveDataModel getYQFreshFish() {
        String json = getSharedPreferences().getString("YQFreshFish", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        FishModelSaveDataModel model = new Gson().fromJson(json, FishModelSaveDataModel.class);
        return model;
    }

    /**
     * Committed synchronously under "LaKet_" plus the given code, like the other cached payloads.
     */
    public static void setLaKetData(String hasz, String data) {
        getEditor().putString("LaKet_" + hasz, data);
        getEditor().commit();
    }

    public static String getLaKetData(String hasz) {
        return getSharedPreferences().getString("LaKet_" + hasz, "");
    }

    /**
     * Committed synchronously; it reads as 0 until it is first set.
     */
    public static void setMinorStatStatus(int status) {
        getEditor().putInt("MinorStatStatus", status);
        getEditor().commit();
    }

    public static int getMinorStatStatus() {
        return getSharedPreferences().getInt("MinorStatStatus", 0);
    }


    /**
     * Kept per user as "UnderageHomeTipShown_<userno>", so each account sees the tip once; the
     * setter only ever writes true.
     */
    public static boolean isUnderageHomeTipShown() {
        long userNo = getUserNo();
        return getSharedPreferences().getBoolean("UnderageHomeTipShown_" + userNo, false);
    }

    public static void setUnderageHomeTipShown() {
        long userNo = getUserNo();
        getEditor().putBoolean("UnderageHomeTipShown_" + userNo, true).apply();
    }

    /**
     * The ECM payload and its time use their own "weather_ecm_" prefixes, so they sit beside the
     * plain weather cache without overwriting it.
     */
    public static void setWeatherEcm(String pua, String data, String upDataTime) {
        getEditor().putString("weather_ecm_" + pua, data);
        getEditor().putString("weather_ecm_time_" + pua, upDataTime);
        getEditor().commit();
    }


    public static String getWeatherEcm(String pua) {
        return getSharedPreferences().getString("weather_ecm_" + pua, "");
    }

    public static String getWeatherEcmTime(String code) {
        return getSharedPreferences().getString("weather_ecm_time_" + code, "");
    }

    /**
     * The atmos and stofs caches store only the payload, with no paired update-time key.
     */
    public static void setWeatherAtmos(String pua, String data) {
        getEditor().putString("weather_atmos_" + pua, data);
        getEditor().commit();
    }

    public static String getWeatherAtmos(String code) {
        return getSharedPreferences().getString("weather_atmos_" + code, "");
    }

    public static void setWeatherStofs(String pua, String data) {
        getEditor().putString("weather_stofs_" + pua, data);
        getEditor().commit();
    }

    public static String getWeatherStofs(String code) {
        return getSharedPreferences().getString("weather_stofs_" + code, "");
    }

    public static void setWeatherDataType(int type) {
        getEditor().putInt("weatherDataType", type);
        getEditor().apply();
    }


    /**
     * Defaults to 0 when no data type has been chosen.
     */
    public static int getWeatherDataType() {
        return getSharedPreferences().getInt("weatherDataType", 0);
    }

    /**
     * Only a paid VIP (getVipType() == 2) gets 999 spots; everyone else, including a trial VIP,
     * gets 10.
     */
    public static int getMaxSpotCount(){
        return getVipType() == 2 ? 999 : 10;
    }

    public static void setADRecommendOpen(boolean open) {
        getEditor().putBoolean("ADRecommendOpen", open);
        getEditor().commit();
    }

    /**
     * Defaults to true, so recommendation ads count as open until false is stored.
     */
    public static boolean getADRecommendOpen() {
        return getSharedPreferences().getBoolean("ADRecommendOpen", true);
    }

    private static final String KEY_IS_IN_CHINA = "is_in_china";

    /**
     * Returns a boxed Boolean that defaults to true when nothing is stored.
     */
    public static Boolean isInChina() {
        return getSharedPreferences().getBoolean(KEY_IS_IN_CHINA, true);
    }

    public static void setIsInChina(boolean isInChina) {
        getEditor().putBoolean(KEY_IS_IN_CHINA, isInChina).commit();
    }

    public static void setNativeADLoadTime(long startTime) {
        getEditor().putLong("NativeADLoadTime", startTime);
        getEditor().apply();
    }


    /**
     * Returns 0 until setNativeADLoadTime stores a start time.
     */
    public static long getNativeADLoadTime() {
        return getSharedPreferences().getLong("NativeADLoadTime", 0);
    }


    /**
     * Committed synchronously, and separate from the LocalAppPrivacyPolicy value.
     */
    public static void setAppPrivacyPolicy(int AppPrivacyPolicy) {
        getEditor().putInt("AppPrivacyPolicy", AppPrivacyPolicy).commit();
    }

    public static int getAppPrivacyPolicy() {
        return getSharedPreferences().getInt("AppPrivacyPolicy", 0);
    }
}
