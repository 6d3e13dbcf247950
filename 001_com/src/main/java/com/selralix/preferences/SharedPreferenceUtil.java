/*
 * Keeps small app settings in several named SharedPreferences files through a lazily created
 * shared instance. Each getter and setter opens its file by name from Global.CONTEXT on every
 * call, stores it in the sharedPre field and reads or writes one or two keys, so the field holds
 * whichever file was opened last. Writes use commit, which saves before returning. The start-page
 * ad methods instead use sp and editor inherited from BasePreferences.
 */
package com.selralix.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.selralix.abp.other.weather.module.AdModule;
import com.selralix.util.Global;

public class SharedPreferenceUtil extends BasePreferences{
	static String tag="SharedPreferenceUtil";
	static SharedPreferenceUtil instance;

	/**
	 * Builds the instance on first use and returns the same one afterwards.
	 */
	public static SharedPreferenceUtil getInstance() {

		if (instance == null) {
			instance = new SharedPreferenceUtil();
		}
		return instance;
	}
	private SharedPreferences sharedPre;
	public SharedPreferenceUtil() {
	}
	
	public String getAccessToken(){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"LoginToken", Context.MODE_PRIVATE);
		// Returns an empty string when no token has been saved.
		return sharedPre.getString("accessToken", "");
	}


	public long getUserNo(){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"LoginToken", Context.MODE_PRIVATE);
		// Returns 0 when no user number has been saved.
		return sharedPre.getLong("userNo", 0);
	}
	public void setTextSize(float size){
		SharedPreferences sharedPre =  Global.CONTEXT.getSharedPreferences(
				"TextSize", Context.MODE_PRIVATE);
		Editor editor=sharedPre.edit();
		editor.putFloat("textsize", size);
		editor.commit();
	}

	public boolean isAddOldData(){
		sharedPre=Global.CONTEXT.getSharedPreferences(
				"CLEARDATA", Context.MODE_PRIVATE);
		// Defaults to true until setAddOldData stores a value.
		return sharedPre.getBoolean("isOldData",true);
	}
	public void setAddOldData(boolean isOldData){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"CLEARDATA", Context.MODE_PRIVATE);
		Editor editor=sharedPre.edit();
		editor.putBoolean("isOldData",isOldData);
		editor.commit();
	}


	public boolean isRulerHelp(){
		sharedPre=Global.CONTEXT.getSharedPreferences(
				"RulerHelp", Context.MODE_PRIVATE);
		// Defaults to false until setRulerHelp stores a value.
		return sharedPre.getBoolean("RulerHelp",false);
	}
	public void setRulerHelp(boolean isRuler){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"RulerHelp", Context.MODE_PRIVATE);
		Editor editor=sharedPre.edit();
		editor.putBoolean("RulerHelp",isRuler);
		editor.commit();
	}
	public float  getTextSize(){
		SharedPreferences sharedPre =  Global.CONTEXT.getSharedPreferences(
				"TextSize", Context.MODE_PRIVATE);
		// Defaults to 1 when no size has been saved.
		float size=sharedPre.getFloat("textsize", 1);
		return size;
	}
	public String getPushToken(){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"PushToken", Context.MODE_PRIVATE);
		return sharedPre.getString("token", "");
	}
	public int getPushType(){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"PushToken", Context.MODE_PRIVATE);
		return sharedPre.getInt("type",0);
	}
	public void setPushToken(String token,int type){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"PushToken", Context.MODE_PRIVATE);
		Editor editor=sharedPre.edit();
		// Token and type go into the same edit, so one commit updates both together.
		editor.putString("token", token);
		editor.putInt("type",type);
		editor.commit();
	}


	public  void setCameraMeasureCount(int count){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"MeasureCount", Context.MODE_PRIVATE);
		Editor editor=sharedPre.edit();
		// Uses the key Count, as setVedioCount does; the two stay apart only because they live in
		// different files, MeasureCount and VedioCount.
		editor.putInt("Count",count);
		editor.commit();
	}
	public  int getCameraMeasureCount(){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"MeasureCount", Context.MODE_PRIVATE);
		return sharedPre.getInt("Count",0);
	}
			

	public  void setVedioCount(int count){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"VedioCount", Context.MODE_PRIVATE);
		Editor editor=sharedPre.edit();
		editor.putInt("Count",count);
		editor.commit();
	}
	public  int getVedioCount(){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"VedioCount", Context.MODE_PRIVATE);
		return sharedPre.getInt("Count",0);
	}
	public String getAppLanguage(){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"SetLanguage", Context.MODE_PRIVATE);
		return sharedPre.getString("language", "");
	}
	public void setAppLanguage(String language){
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"SetLanguage", Context.MODE_PRIVATE);
		Editor editor=sharedPre.edit();
		editor.putString("language", language);
		editor.commit();
	}

	public void setStartPageAd(String listAd) {
		editor.putString("StartPageAd", listAd);
		editor.commit();
	}

	public String getStartPageAd() {
		// Returns null when unset, unlike the other string getters here, which return an empty
		// string.
		String regId = sp.getString("StartPageAd", null);
		return regId;
	}


	public String getAd(AdModule.AdType type) {
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"AD", Context.MODE_PRIVATE);
		// The key is Ad_ plus the enum constant's name, so renaming a constant loses access to
		// values saved under the old name.
		return sharedPre.getString("Ad_"+type.name(), "");
	}

	public void setAd(String ad ,AdModule.AdType type) {
		sharedPre = Global.CONTEXT.getSharedPreferences(
				"AD", Context.MODE_PRIVATE);
		Editor editor=sharedPre.edit();
		editor.putString("Ad_"+type.name(), ad);
		editor.commit();
	}


}
