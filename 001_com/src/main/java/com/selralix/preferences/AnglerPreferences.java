/*
 * Static accessors for stored settings: setters write keys through the editor inherited from
 * BasePreferences and commit right away, and getters read those keys back from the inherited sp or
 * settings reader with a fixed default. Many keys carry a prefix from AppCache's current user
 * number, or from the selected shop number, so those values follow whoever is signed in and must
 * be read under the same user that wrote them. A few methods do more: the emoji accessors keep a
 * short recency list, the country accessors spread one object over six keys, and the topic setter
 * also sends a local broadcast.
 */
package com.selralix.preferences;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.selralix.R;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.Url;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * preferences for this application
 */
public class AnglerPreferences extends BasePreferences {

	/**
	 * Keys under which setCountry spreads the six CountryCode fields; getCountry uses the LOGIN_ID
	 * value alone to decide whether a country is stored at all.
	 */
	private static final String LOGIN_ID = "login_id";
	private static final String LOGIN_TW = "login_zhTw";
	private static final String LOGIN_JA = "login_ja";
	private static final String LOGIN_EN = "login_en";
	private static final String LOGIN_CH = "login_zhCn";
	private static final String LOGIN_CODE = "login_code";



	/**
	 * Keys depend on Url.isTest, so test and normal setups keep separate pairs: with isTest true
	 * the pair goes under "testIp_ip" and "testIp_host", otherwise under "Ip_ip" and "Ip_host".
	 */
	public static void setIpHost(String ip, String host) {
		String Ip=Url.isTest ? "testIp" : "Ip";
		editor.putString(Ip + "_ip", ip);
		editor.putString(Ip + "_host", host);
		editor.commit();
	}
	/**
	 * Returns a two-element list, ip at index 0 and host at index 1, read from whichever pair
	 * Url.isTest selects at call time; values never stored come back as empty strings.
	 */
	public static List<String> getIpHost() {
		List<String> list=new ArrayList<>();
		String Ip=Url.isTest ? "testIp" : "Ip";
		String ip=sp.getString(Ip + "_ip", "");
		String host=sp.getString(Ip + "_host", "");
		list.add(ip);
		list.add(host);
		return list;
	}

	public static void setStsToken(String value) {
		editor.putString("StsToken", value);
		editor.commit();
	}
	public static String getStsToken() {
		return sp.getString("StsToken", "");
	}
	public static void setMyLocation(String value) {
		editor.putString("MyLocation", value);
		editor.commit();
	}
	public static String getMyLocation() {
		return sp.getString("MyLocation", "");
	}
	/**
	 * The key is literally "setIPCountryCode", and getIPCountryCode reads that same key, so both
	 * must change together or stored values stop being found.
	 */
	public static void setIPCountryCode(String value) {
		editor.putString("setIPCountryCode", value);
		editor.commit();
	}
	public static String getLastSignIn() {
		return sp.getString("lastSignIn", "");
	}
	public static void setLastSignIn(String value) {
		editor.putString("lastSignIn", value);
		editor.commit();
	}
	public static String getIPCountryCode() {
		return sp.getString("setIPCountryCode", "");
	}
	public static void setNearHasc(String value) {
		editor.putString("NearHasc", value);
		editor.commit();
	}
	public static String getNearAddress() {
		return sp.getString("NearAddress", "");
	}
	public static void setNearAddress(String value) {
		editor.putString("NearAddress", value);
		editor.commit();
	}
	public static String getNearHasc() {
		return sp.getString("NearHasc", "");
	}

	public static void setLanguageApp(String value) {
		editor.putString("LanguageApp", value);
		editor.commit();
	}
	public static String getLanguageApp() {
		return sp.getString("LanguageApp", "");
	}

	public static void setMyConfig(String value) {
		editor.putString("MyConfig", value);
		editor.commit();
	}
	public static String getMyConfig() {
		return sp.getString("MyConfig", "");
	}
	public static void setMyInformation(String value) {
		editor.putString("MyInformation", value);
		editor.commit();
	}
	public static String getMyInformation() {
		return sp.getString("MyInformation", "");
	}
	/**
	 * Keyed per user: with user number 7 the key is "SubscribeUserNo_7", so each signed-in user
	 * keeps a separate value and a user without one reads an empty string.
	 */
	public static void setSubscribeUserNo(String value) {
		editor.putString("SubscribeUserNo_"+ AppCache.getInstance().getUserno()+"", value);
		editor.commit();
	}
	public static String getSubscribeUserNo() {
		return sp.getString("SubscribeUserNo_"+ AppCache.getInstance().getUserno()+"", "");
	}

	/**
	 * A null argument writes and commits nothing, leaving any earlier country in place; otherwise
	 * all six fields are committed together.
	 */
	public static void setCountry(CountryCode value) {
		if (value!=null){
			editor.putString(LOGIN_ID, value.getIdd());
			editor.putString(LOGIN_TW, value.getZh_TW());
			editor.putString(LOGIN_JA, value.getJa());
			editor.putString(LOGIN_EN, value.getEn());
			editor.putString(LOGIN_CH, value.getZh_CN());
			editor.putString(LOGIN_CODE, value.getCode());
			editor.commit();
		}
	}
	public static CountryCode getCountry() {
		CountryCode cc=new CountryCode();
		cc.setIdd(sp.getString(LOGIN_ID, ""));
		cc.setZh_TW(sp.getString(LOGIN_TW, ""));
		cc.setJa(sp.getString(LOGIN_JA, ""));
		cc.setEn(sp.getString(LOGIN_EN, ""));
		cc.setZh_CN(sp.getString(LOGIN_CH, ""));
		cc.setCode(sp.getString(LOGIN_CODE, ""));
		// Presence hangs on the LOGIN_ID value only: if StringUtils.isStringNull rejects it, null
		// is returned whatever the other five fields hold.
		if (!StringUtils.isStringNull(cc.getIdd())){
			return cc;
		}else {
			return null;
		}
	}
	/**
	 * 钓获同步时间
	 */
	public static void setCatchRecordSyncTime(long catchRecordSyncTime) {
		// The user number is read on every call, so the key follows whoever is signed in now; the
		// getter must run under the same user, or it sees another user's time or the default 0.
		long userno = AppCache.getInstance().getUserno();
		editor.putLong(userno + "_CatchRecordSync", catchRecordSyncTime);
		editor.commit();
	}
	public static long getCatchRecordSyncTime() {
		long userno = AppCache.getInstance().getUserno();
		return settings.getLong(userno + "_CatchRecordSync", 0);
	}

	/**
	 * Only ever stores true; after a call getOverwriteDataBase returns true, and before any call
	 * it returns false.
	 */
	public static void setOverwriteDataBase() {
		editor.putBoolean("OverwriteDataBase", true);
		editor.commit();
	}
	public static boolean getOverwriteDataBase() {
		return settings.getBoolean("OverwriteDataBase",false);
	}
	/**
	 * Key is the index followed by "STN", so index 12 gives "12STN"; each index has its own slot
	 * and an index never set reads 0.
	 */
	public static void setStn(int value, long index) {
		editor.putInt(index+"STN", value);
		editor.commit();
	}
	public static int getStn(long index) {
		return sp.getInt(index+"STN", 0);
	}

	/**
	 * 全部钓点同步时间
	 */
	public static void setFishPointLastSyncTime(Long lastSyncTime) {
		// The Long is unboxed for putLong, so passing null throws NullPointerException.
		editor.putLong("FishPointLastSyncTime", lastSyncTime);
		editor.commit();
	}
	public static Long getFishPointLastSyncTime() {
		return sp.getLong("FishPointLastSyncTime", 0);
	}

	/**
	 * 最近登录的账号
	 */
	public static void setLastLoginNo(String lastSyncTime) {
		// Stored without a user prefix, so one value serves every user rather than following
		// AppCache's current user.
		editor.putString("LastLoginNo", lastSyncTime);
		editor.commit();
	}
	public static String getLastLoginNo() {
		return sp.getString("LastLoginNo", "");
	}

	/**
	 * 上次同步时间
	 */
	public static void setLastSyncTime(long lastSyncTime) {
		long userno = AppCache.getInstance().getUserno();
		editor.putLong(userno + "_LastSyncTime", lastSyncTime);
		editor.commit();
	}
	public static long getLastSyncTime() {
		long userno = AppCache.getInstance().getUserno();
		return settings.getLong(userno + "_LastSyncTime", 0);
	}

	/**
	 * 鱼饵同步时间
	 */
	public static void setEquipageSyncTime(long equipageLastSyncTime) {
		long userno = AppCache.getInstance().getUserno();
		editor.putLong(userno + "_EquipageSync", equipageLastSyncTime);
		editor.commit();
	}

	public static long getEquipageSyncTime() {
		long userno = AppCache.getInstance().getUserno();
		return settings.getLong(userno + "_EquipageSync", 0);
	}


	/**
	 * 鱼具和鱼饵同步时间
	 */
	public static void setEquipageComboSyncTime(long equipageLastSyncTime) {
		long userno = AppCache.getInstance().getUserno();
		editor.putLong(userno + "_EquipageComboSync", equipageLastSyncTime);
		editor.commit();
	}

	public static long getEquipageComboSyncTime() {
		long userno = AppCache.getInstance().getUserno();
		return settings.getLong(userno + "_EquipageComboSync", 0);
	}

	/**
	 * 上次弹出提醒我的红点时间
	 */
	public static void setRedPointsRemindTime(long value) {
		// Per-user like the sync times above; a user with no stored value reads 0.
		long userno = AppCache.getInstance().getUserno();
		editor.putLong(userno + "_RedPointsRemindTime", value);
		editor.commit();
	}
	public static long getRedPointsRemindTime() {
		long userno = AppCache.getInstance().getUserno();
		return settings.getLong(userno + "_RedPointsRemindTime", 0);
	}
	
	/**
	 * 关注用户的新增动态
	 */
	public static void setSubscribeUsersActions(int value) {
		// Per-user int; the call replaces the stored count rather than adding to it.
		long userno = AppCache.getInstance().getUserno();
		editor.putInt(userno + "_subscribeUsersActions", value);
		editor.commit();
	}
	public static int getsubscribeUsersActions() {
		long userno = AppCache.getInstance().getUserno();
		return settings.getInt(userno + "_subscribeUsersActions", 0);
	}
	
	
	/**
	 * 关注用户发文时间
	 */
	public static void setSubscribeStoriesActions(long value) {
		long userno = AppCache.getInstance().getUserno();
		editor.putLong(userno + "_subscribeStoriesActions", value);
		editor.commit();
	}
	public static long getSubscribeStoriesActions() {
		long userno = AppCache.getInstance().getUserno();
		return settings.getLong(userno + "_subscribeStoriesActions", 0);
	}
	
	/**
	 * 保存后通过本地广播 "updata_Topic" 通知更新
	 */
	public static void setUpdataTopic(int value) {
		long userno = AppCache.getInstance().getUserno();
		editor.putInt(userno + "_UpdataTopic", value);
		editor.commit();
		// The commit runs before this broadcast, so a receiver of "updata_Topic" that calls
		// getUpdataTopic already sees the new value; sending needs Global.CONTEXT to be set.
		Intent it = new Intent("updata_Topic");
		LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(it);
	}
	public static int getUpdataTopic() {
		long userno = AppCache.getInstance().getUserno();
		return settings.getInt(userno + "_UpdataTopic", 0);
	}

	/**
	 * 我的天气更新时间
	 */
	public static void setMyWeatherUpdateTime(Long value) {
		// Unboxed for putLong like setFishPointLastSyncTime, so a null value throws
		// NullPointerException.
		editor.putLong("MyWeatherUpdateTime", value);
		editor.commit();
	}
	public static Long getMyWeatherUpdateTime() {
		return sp.getLong("MyWeatherUpdateTime", 0);
	}

	/**
	 * 天气信息更新时间
	 */
	public static void setWeatherUpdateTime(Long value) {
		editor.putLong("WeatherUpdateTime", value);
		editor.commit();
	}
	public static Long getWeatherUpdateTime() {
		return sp.getLong("WeatherUpdateTime", 0);
	}

	/**
	 * 主页所在地区hasc
	 */
	public static void setAreaHomeHasc(String value) {
		// No underscore follows the user number here: user 7 gives "7AreaHome", unlike the "7_..."
		// keys of the sync times.
		long userno = AppCache.getInstance().getUserno();
		editor.putString(userno + "AreaHome", value);
		editor.commit();
	}
	public static String getAreaHomeHasc() {
		long userno = AppCache.getInstance().getUserno();
		return sp.getString(userno + "AreaHome", "");
	}

	/**
	 * 订单选择的渔具店
	 */
	public static void setSelectedShopNo(long value) {
		// Per-user; getSelectedShopNo returns -1 when this user has chosen no shop, and the
		// receiver accessors below key their values on that number.
		long userno = AppCache.getInstance().getUserno();
		editor.putLong(userno + "_SelectedShopNo", value);
		editor.commit();
	}

	public static long getSelectedShopNo() {
		long userno = AppCache.getInstance().getUserno();
		return settings.getLong(userno + "_SelectedShopNo", -1);
	}

	/**
	 * 订单选择的渔具店ID
	 */
	public static void setReceiverId(long value) {
		// Receiver data is kept per selected shop: with shop 42 selected the key is
		// "42_ReceiverId"; with none selected the number is -1 and the key becomes
		// "-1_ReceiverId", which carries no user prefix.
		long shopNo = getSelectedShopNo();
		editor.putLong(shopNo + "_ReceiverId", value);
		editor.commit();
	}

	public static long getReceiverId() {
		long shopNo = getSelectedShopNo();
		return settings.getLong(shopNo + "_ReceiverId", -1);
	}

	/**
	 * 订单选择的渔具店昵称
	 */
	public static void setReceiverName(String value) {
		long shopNo = getSelectedShopNo();
		editor.putString(shopNo + "_ReceiverName", value);
		editor.commit();
	}

	public static String getReceiverName() {
		long shopNo = getSelectedShopNo();
		// When no name is stored for the selected shop, the text of R.string.Promote_Homepage_Auto
		// obtained through StringUtils is returned instead.
		return settings.getString(shopNo + "_ReceiverName", StringUtils.getString(R.string.Promote_Homepage_Auto));
	}

	/**
	 * 天气查询按钮新手引导
	 */
	public static void setShowWeatherButtonGuideView(boolean value) {
		// This and the other guide flags below are app-wide, not per user, and read false until
		// set.
		editor.putBoolean("isShowWeatherButtonGuideView", value);
		editor.commit();
	}

	public static boolean isShowWeatherButtonGuideView() {
		return sp.getBoolean("isShowWeatherButtonGuideView", false);
	}

	/**
	 * 地图手势引导
	 */
	public static void setShowMapGestureGuideView(boolean value) {
		editor.putBoolean("isShowMapGestureGuideView", value);
		editor.commit();
	}

	public static boolean isShowMapGestureGuideView() {
		return sp.getBoolean("isShowMapGestureGuideView", false);
	}

	/**
	 * 本地频道新手引导
	 */
	public static void setShowLocalGuideView(boolean value) {
		editor.putBoolean("isShowLocalGuideView", value);
		editor.commit();
	}

	public static boolean isShowLocalGuideView() {
		return sp.getBoolean("isShowLocalGuideView", false);
	}

	/**
	 * Id of the patch last applied, 0 before any.
	 */
	public static long getPatchId() {
		return sp.getLong("patchId", 0);
	}

	/**
	 * 获取统计的APP打开次数
	 * @return
	 */
	public static int getNumber() {
		return settings.getInt("OpenNumber", 0);
	}

	/**
	 * The count is not incremented here; callers pass the new total, typically after reading
	 * getNumber.
	 */
	public static void setNumber(int value) {
		editor.putInt("OpenNumber", value);
		editor.commit();
	}

    /**
     * 获取当前App,版本号
     * @return
     */
    public static String getVersion() {
        return sp.getString("Version", "");
    }

    public static void setVersion(String value) {
        editor.putString("Version", value);
        editor.commit();
    }

	/**
	 * 获取APP评分
	 * @return
	 */
	public static boolean isIsScore() {
		return sp.getBoolean("IsScore", false);
	}

	public static void setIsScore(boolean value) {
		editor.putBoolean("IsScore", value);
		editor.commit();
	}

	/**
	 * 设置地图钓点距离
	 */
	public static void setNearbyDistance(int value) {
		// getNearbyDistance further down returns 10 when nothing was set, unlike the other int
		// getters here, which default to 0.
		editor.putInt("NearbyDistance", value);
		editor.commit();
	}

	/**
	 * 设置地图类型
	 */
	public static void setMapService(int value) {
		editor.putInt("MapService", value);
		editor.commit();
	}
	public static int getMapService() {
		return sp.getInt("MapService", 0);
	}

	/**
	 * 设置图层类型
	 */
	public static void setMapLayerType(int value) {
		editor.putInt("MapLayerType", value);
		editor.commit();
	}
	public static int getMapLayerType() {
		return sp.getInt("MapLayerType", 0);
	}

	/**
	 * 设置最近使用表情
	 */
	public static void setEmoji(String value) {
		// Keeps recent emoji as one comma-joined string, newest first, with at most five entries.
		String temp = sp.getString("Emoji", "");
		// This tests whole entries of the stored list, so a value already present returns
		// without reordering.
		if (("," + temp + ",").contains("," + value + ",")) return;
		// Nothing stored yet: the new value alone becomes the list.
		if (!TextUtils.isEmpty(temp)) {
			// A single stored entry has no comma: stored "a" and new "b" give "b,a".
			if (!temp.contains(",")) {
				value += "," + temp;
			}else {
				String[] tempSp = temp.split(",");
				// A full list drops its fifth and later entries: stored "a,b,c,d,e" and new "f"
				// give "f,a,b,c,d", so the length stays at five.
				if (tempSp.length >= 5) {
					value += "," + tempSp[0] + "," + tempSp[1] + "," + tempSp[2] + "," + tempSp[3];
				}else {
					// Under five entries nothing is dropped: stored "a,b" and new "c" give
					// "c,a,b".
					value += "," + temp;
				}
			}
		}
		editor.putString("Emoji", value);
		editor.commit();
	}
	public static String[] getEmoji() {
		String temp = sp.getString("Emoji", "");
		// Returns null, not an empty array, when nothing is stored, so callers must check for
		// null; otherwise entries come back newest first as setEmoji ordered them.
		if (TextUtils.isEmpty(temp)) return null;
		if (!temp.contains(",")) {
			return new String[] {temp};
		}
		return temp.split(",");
	}

	/**
	 * 鱼箭头点击
	 */
	public static boolean isFishClick() {
		return sp.getBoolean("isFishClick", false);
	}

	public static void setisFishClick(boolean value) {
		editor.putBoolean("isFishClick", value);
		editor.commit();
	}
	/**
	 * 显示天气
	 */
	public static boolean isShowWeather() {
		return sp.getBoolean("isShowWeather", false);
	}

	public static void setShowWeather(boolean value) {
		editor.putBoolean("isShowWeather", value);
		editor.commit();
	}
	/**
	 * 获取地图钓点距离
	 */
	public static int getNearbyDistance() {
		return sp.getInt("NearbyDistance", 10);
	}
	/**
	 * 获取游戏模块引导
	 * @return
	 */
	public static boolean isShowGameGuide() {
		return sp.getBoolean("isShowGameGuide", false);
	}

	public static void setShowGameGuide(boolean value) {
		editor.putBoolean("isShowGameGuide", value);
		editor.commit();
	}

	public static boolean isShowFindNew() {
		return sp.getBoolean("isShowFindNew", false);
	}

	public static void setShowFindNew(boolean value) {
		editor.putBoolean("isShowFindNew", value);
		editor.commit();
	}
	/**
	 * 地图引导 1,2,3
	 */
	public static boolean isShowMapGuide1() {
		return sp.getBoolean("isShowMapGuide1", false);
	}

	public static void setShowMapGuide1(boolean value) {
		editor.putBoolean("isShowMapGuide1", value);
		editor.commit();
	}

	public static boolean isShowMapGuide2() {
		return sp.getBoolean("isShowMapGuide2", false);
	}

	public static void setShowMapGuide2(boolean value) {
		editor.putBoolean("isShowMapGuide2", value);
		editor.commit();
	}

	public static boolean isShowMapGuide3() {
		return sp.getBoolean("isShowMapGuide3", false);
	}

	public static void setShowMapGuide3(boolean value) {
		editor.putBoolean("isShowMapGuide3", value);
		editor.commit();
	}
	/**
	 * 地区频道
	 */
	public static String getRegionChannels() {
		// Per-user key without an underscore, e.g. "7RegionChannels" for user 7; an empty string
		// when this user has none.
		long userno = AppCache.getInstance().getUserno();

		return sp.getString(userno + "RegionChannels", "");
	}

	public static void setRegionChannels(String value) {
		long userno = AppCache.getInstance().getUserno();

		editor.putString(userno + "RegionChannels", value);
		editor.commit();
	}

	/**
	 * 是否弹出过推送弹框
	 */
	public static boolean isShowedPermissionDialog() {
		// App-wide flag, false until setShowedPermissionDialog(true) has been stored.
		return sp.getBoolean("isShowedPermissionDialog", false);
	}

	public static void setShowedPermissionDialog(boolean value) {
		editor.putBoolean("isShowedPermissionDialog", value);
		editor.commit();
	}

	/**
	 * 隐私政策弹框
	 */
	public static boolean isShowedPrivacyDialog() {
		return sp.getBoolean("isShowedPrivacyDialog", false);
	}

	public static void setShowedPrivacyDialog(boolean value) {
		editor.putBoolean("isShowedPrivacyDialog", value);
		editor.commit();
	}
}
