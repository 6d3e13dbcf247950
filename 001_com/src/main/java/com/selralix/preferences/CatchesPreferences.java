/*
 * Static accessors for another group of stored settings, written through the editor inherited from
 * BasePreferences and read back from the inherited settings or sp reader. Several key names match
 * those in AnglerPreferences: the six country keys, MyInformation, MyLocation and the
 * index-plus-"STN" keys. Keys are often prefixed with the signed-in user's number from AppCache or
 * with the app version from SystemTool, which scopes a value to that user or to that installed
 * version.
 */
package com.selralix.preferences;

import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.library.ad.util.AdUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;

/**
 * preferences for this application
 */
public class CatchesPreferences extends BasePreferences {

	/**
	 * Key suffix for the collection time; the user number goes in front with no separator, so user
	 * 7 uses "7sys_collection_time".
	 */
	private static final String SYS_COLLECTION_TIME = "sys_collection_time";
	private static final String CHECKFIRST = "isFirst";
	private static final String AD_LAST_UPTATE_TIME = "last_update_time";
	private static final String FIELD_HASC = "field_hasc";
	private static final String LOGIN_ID = "login_id";
	private static final String LOGIN_TW = "login_zhTw";
	private static final String LOGIN_JA = "login_ja";
	private static final String LOGIN_EN = "login_en";
	private static final String LOGIN_CH = "login_zhCn";
	private static final String LOGIN_CODE = "login_code";


	public static void setMyInformation(String value) {
		editor.putString("MyInformation", value);
		editor.commit();
	}
	public static String getMyInformation() {
		return sp.getString("MyInformation", "");
	}

	/**
	 * A null country writes nothing; otherwise all six fields are stored and committed together.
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
		// Returns null when StringUtils.isStringNull rejects the stored LOGIN_ID value, whatever
		// the other five fields hold.
		if (!StringUtils.isStringNull(cc.getIdd())){
			return cc;
		}else {
			return null;
		}
	}

	/**
	 *采集
	 */
	public static long getCollectionTime() {
		long userno = AppCache.getInstance().getUserno();

		return settings.getLong(userno+SYS_COLLECTION_TIME, 0);
	}

	public static void setCollectionTime() {
		long userno = AppCache.getInstance().getUserno();

		// Takes no argument and records the current time in milliseconds; getCollectionTime
		// returns 0 for a user that never called it.
		editor.putLong(userno+SYS_COLLECTION_TIME, System.currentTimeMillis());
		editor.commit();
	}

	public static void setStn(int value, long index) {
		editor.putInt(index+"STN", value);
		editor.commit();
	}

	public static String getFieldHasc() {
		long userno = AppCache.getInstance().getUserno();
		return settings.getString(userno+FIELD_HASC, "");
	}

	public static void setFieldHasc(String mFieldHasc) {
		long userno = AppCache.getInstance().getUserno();

		editor.putString(userno+FIELD_HASC, mFieldHasc);
		editor.commit();
	}

	/**
	 * Key is the index followed by "STN", e.g. "12STN" for index 12, defaulting to 0.
	 */
	public static int getStn(long index) {
		return settings.getInt(index+"STN", 0);
	}




	public static void setMyLocation(String value) {
		editor.putString("MyLocation", value);
		editor.commit();
	}

	public static String getLastChooseHasc() {
		return settings.getString("LastChooseHasc", "");
	}

	public static void setLastChooseHasc(String value) {
		editor.putString("LastChooseHasc", value);
		editor.commit();
	}


	public static String getMyLocation() {
		return settings.getString("MyLocation", "");
	}
	
	/**
	 * AD
	 */
	//更新时间
	public static void setAdLastUpdateTime(long lastTime) {
		// The time is stored as its decimal string, not as a long, so a reader must parse it back.
		editor.putString(AD_LAST_UPTATE_TIME, lastTime+"");
	}
	
	public static void setAdStr(AdUtil.AdType adType,String strAdType){
		// Key is "AD_" plus the enum constant name, so each AdUtil.AdType has its own slot, and
		// renaming a constant leaves its earlier value under the old key.
		editor.putString("AD_"+adType.name(), strAdType);
		editor.commit();
	}
	
	public static String getAdStr(AdUtil.AdType adType){
		return settings.getString("AD_"+adType.name(),"");
	}
	

	public static void setFirstFlag(boolean isFirst) {
		// Key includes the app version from SystemTool, so after a version change checkIsFirst
		// finds no entry and returns false until this is called again.
		String version = SystemTool.getVersion(Global.CONTEXT);
        editor.putBoolean(version +"_"+ CHECKFIRST, isFirst);
    }
	
	public static boolean checkIsFirst() {
		String version = SystemTool.getVersion(Global.CONTEXT);
		return settings.getBoolean(version +"_"+ CHECKFIRST, false);
	}

	/**
	 * 抽奖页面弹出
	 */
	public static boolean oneOpenLottery() {
		long userno = AppCache.getInstance().getUserno();
		String version = SystemTool.getVersion(Global.CONTEXT);

		// Key joins version and user as "<version>_Lottery_<userno>" and defaults to true, so each
		// user reads true under each new version until false is stored for it.
		return settings.getBoolean(version +"_Lottery_"+userno, true);
	}

	public static void setOneOpenLottery(boolean value) {
		long userno = AppCache.getInstance().getUserno();

		String version = SystemTool.getVersion(Global.CONTEXT);

		editor.putBoolean(version +"_Lottery_"+userno, value);
	}

}
