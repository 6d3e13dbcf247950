package com.selralix.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.selralix.main.MyApplication;

/**
 * One SharedPreferences and one Editor serve the whole process. Both are created on first use from
 * the application context.
 */
public class BasePreferences {
	//存取Preferences
	public final static String PREFERENCES_TAG = "AnglerPreferences";

	private static Context getContext(){
		return MyApplication.getApp();
	}
	
	private static SharedPreferences mSharedPreferences;
	
	private static SharedPreferences.Editor mEditor;
	
	/**
	 * The older form of the subclasses reads the file through these three; load() (also run when
	 * the class is first used) points them at the same file and Editor as getSharedPreferences().
	 */
	protected static SharedPreferences sp;
	protected static SharedPreferences settings;
	protected static SharedPreferences.Editor editor;

	static {
		if (getContext() != null) {
			load(getContext());
		}
	}

	public static void load(Context context) {
		if (null == mSharedPreferences) {
			mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE);
		}
		sp = settings = mSharedPreferences;
		editor = getEditor();
	}

	public static void save() {
		getEditor().commit();
	}

	public static SharedPreferences getSharedPreferences(){
		if(null == mSharedPreferences){
			mSharedPreferences = getContext().getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE);
		}
		return mSharedPreferences;
	}
	
	/**
	 * Every caller gets the same Editor, so uncommitted edits from different callers are committed
	 * together.
	 */
	public static SharedPreferences.Editor getEditor(){
		if(null == mEditor){
			mEditor = getSharedPreferences().edit();
		}
		return mEditor;
	}
}
