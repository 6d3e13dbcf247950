/*
 * Runs a one-pass background sync that brings the local reference tables in line with the server.
 * onHandleIntent reads the device's network country ISO and starts run() on its own thread to look
 * up and cache the matching country code. It then loads the stored data versions into the shared
 * static VersionsInfo and calls the port, country-language, continent-language, equipment, fish
 * and book updaters in turn. Port and language updates read a reply string returned directly by
 * CounectService and save VersionsInfo through TableHandle.insertVersions only when a version
 * grew. Equipment, fish and book requests go through HttpHelper callbacks that write rows whenever
 * the replies arrive. getVersions must run first, because each updater builds its request from the
 * versions it loaded.
 */
package com.selralix.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.database.DBConstant;
import com.selralix.database.DBHelper;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.AppVersions;
import com.selralix.model.Books;
import com.selralix.model.CollectPort;
import com.selralix.model.CountryCode;
import com.selralix.model.Countrys;
import com.selralix.model.Custom;
import com.selralix.model.EquipBroad;
import com.selralix.model.FishSubjectBean;
import com.selralix.model.PortInfo;
import com.selralix.model.VersionsInfo;
import com.selralix.util.CacheData;
import com.selralix.util.CursorUtility;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonMaker;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.PortInfoParser;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateVersionServcie extends IntentService implements Runnable{

	private static String tag = UpdateVersionServcie.class
			.getSimpleName();

	// 本应用数据库在手机系统中的目录
	public static final String DB_PATH = "/data/data/"
			+ MyApplicaton.getInstance().getPackageName() + "/databases/";

	/**
	 * Static, so one copy is shared by every instance and by the run() thread; getVersions fills
	 * it and the updaters raise its fields before saving it back.
	 */
	public static VersionsInfo versions = new VersionsInfo();
	AppVersions appUpdataInfo;
	/**
	 * Lets the sync body in onHandleIntent run only for the first intent this instance handles; it
	 * is set to false afterwards.
	 */
	private Boolean flag = true;
	private List<CountryCode> countryCodesList;
	public List<Custom> customList = new ArrayList<Custom>();
	public List<CollectPort> collectPortList = new ArrayList<CollectPort>();
	private List<Countrys> list;
	/**
	 * Written in onHandleIntent before the lookup thread starts, and read by run() on that thread.
	 */
	String networkCountryIso;

	public UpdateVersionServcie() {
		super("UpdateVersionServcie");
	}

	public UpdateVersionServcie(String name) {
		super(name);
	}

	@Override
	public void onDestroy() {
		customList.clear();
		collectPortList.clear();
		// These two lists are not created at construction, so they may still be null here.
		if(list!=null){
			list.clear();
		}
		if(countryCodesList!=null){
			countryCodesList.clear();
		}
		super.onDestroy();
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		receiver.abortBroadcast();
		super.unregisterReceiver(receiver);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i(tag, "onHandleIntent");
		if (flag) {

			//获取TelephonyManager对象
			 TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			//用getNetworkCountryIso()就可以容易获得他的国家代码了
			 networkCountryIso = telMgr.getNetworkCountryIso();
			// The thread is started only after networkCountryIso is set, so run() sees the value;
			// the country lookup runs alongside the updaters below.
			Thread thread = new Thread(this);
			thread.start();
			getVersions();
			// updataPorts throws when the reply is not the expected JSON; the failure is logged
			// and the remaining updaters still run.
			try {
				updataPorts();
			} catch (Exception e) {
				Log.i(tag, "添加港口失败");
				e.printStackTrace();
			}
			updataCountry();
			updataContinent();
			updateEquip();
			// Fish data is requested only when DBHelper reports its update flag as false.
			if(!DBHelper.isUpdateFlag())
				updateFishSubject();
			updateBooksAndDirectory();

		}
		flag = false;
		stopSelf();
	}


	/***
	 * 从本地获取数据库版本
	 */
	private void getVersions() {
		// Only the first row is read; with no row, versions keeps whatever values the static
		// object already held. The cursor is closed on both paths.
		Cursor cursor = TableHandleQuery.getInstance().queryVersions();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			versions.setAppVersions(cursor.getString(cursor
					.getColumnIndex("app_versions")));
			versions.setLanguageVersions(cursor.getInt(cursor
					.getColumnIndex("language_versions")));
			versions.setPortsVersions(cursor.getInt(cursor
					.getColumnIndex("ports_versions")));
			versions.setContinentLanguageVersions(cursor
					.getInt(cursor
							.getColumnIndex("continent_language_versions")));
			versions.setCountryLanguageVersions(cursor
					.getInt(cursor
							.getColumnIndex("country_language_versions")));
			versions.setEquipbrandVersions(cursor
					.getInt(cursor
							.getColumnIndex("equipbrand_versions")));
		}
		if (cursor != null) {
			cursor.close();
		}

	}

	/***
	 * 更新港口数据
	 * 
	 * @throws Exception
	 * 
	 */
	private void updataPorts() throws Exception {

		// 数据库原版
		int version = versions.getPortsVersions();
		// 以本地版本构造请求参数
		String params = JsonMaker.makePortParameter(versions
				.getPortsVersions());

		// The reply is a raw string; ErrCode.isNetWorkErrorNoToast separates network errors from
		// replies worth parsing.
		final String jsonStr = CounectService.connectservice("https://api.fishapp.example/monitor/synchroPortData",
				params, UpdateVersionServcie.this);

		Log.i(tag, "更新港口jsonStr:" + jsonStr);
		if (ErrCode.isNetWorkErrorNoToast(jsonStr)) {
			Log.i(tag, "连接失败");
		} else if (!TextUtils.isEmpty(jsonStr)) {

			int ret = 0;
			JSONObject rootObj = new JSONObject(jsonStr);
			ret = rootObj.getInt("ret");
			// getJSONArray throws when "data" is absent; the exception is caught in
			// onHandleIntent.
			JSONArray jsonPorts = rootObj.getJSONArray("data");
			// 有更新数据时插入到本地数据库中
			if (ret == 0 && jsonPorts.length() > 0) {
				// PortInfoParser parses the same string again and calls doWithPortInfo once per
				// port, which stores the port and tracks the highest tversion. Example: stored
				// version 5, ports with tversion 6 and 8, so versions ends at 8 and is saved.
				PortInfoParser.parse(jsonStr,
						new PortInfoParser.ParseCallback() {

							@Override
							public void doWithRetValue(int ret) {
							}

							@Override
							public void doWithPortInfo(PortInfo info) {

								// 记录服务器返回的最大港口数据版本
								int newVersion = info.getTversion();
								int oldVersion = versions.getPortsVersions();
								if (newVersion > oldVersion) {
									versions.setPortsVersions(newVersion);
								}
								Log.i(tag, "Tname:" + info.getTname());
								Log.i(tag,"插入返回" + TableHandle.updatePort(info));

							}
						});

				// 版本有变化时保存新版本
				if (versions.getPortsVersions() > version) {
					TableHandle.insertVersions(versions);
				}
			}

		}

	}

	/***
	 * 更新国家语言
	 *
	 */
	private void updataCountry() {

		int version = versions.getCountryLanguageVersions();

		// The country-language version goes into the same parameter builder that the ports use.
		String params = JsonMaker.makePortParameter(version);
		String jsonStr = CounectService.connectservice("https://api.fishapp.example/monitor/synchroPortCountryData", params,
				UpdateVersionServcie.this);
		Log.i(tag, " 更新国家语言jsonStr:" + jsonStr);
		// The string "100003" is treated as a failed request; any other reply is handed to
		// JsonParser, which inserts the rows and returns a version.
		if (String.valueOf(100003).equals(jsonStr)) {
			Log.i(tag, "更新国家语言失败");
		} else {
			int countryVersion = JsonParser.insertCountryLanguage(jsonStr);
			if (countryVersion > version) {
				versions.setCountryLanguageVersions(countryVersion);
				Log.i(tag, "更新国家语言插入数据:"
						+ TableHandle.insertVersions(versions));
			}
		}

	}

	/***
	 * 更新洲语言
	 * 
	 */
	private void updataContinent() {

		int version = versions.getContinentLanguageVersions();
		String params = JsonMaker.makePortParameter(version);
		String jsonStr = CounectService.connectservice("https://api.fishapp.example/monitor/synchroPortStateData", params,
				UpdateVersionServcie.this);
		Log.i(tag, " 更新洲语言jsonStr:" + jsonStr);
		// Same flow as updataCountry: skip on "100003", otherwise insert the rows and save the
		// version only if it increased.
		if (String.valueOf(100003).equals(jsonStr)) {
			Log.i(tag, "更新洲语言失败");
		} else {
			int continentVersion = JsonParser.insertContinentLanguage(jsonStr);
			if (continentVersion > version) {
				versions.setContinentLanguageVersions(continentVersion);
				TableHandle.insertVersions(versions);
			}
		}

	}

	// 更新装备
	private void updateEquip() {
		int version = versions.getEquipbrandVersions();
		// Asynchronous: the handler below runs when the reply arrives, not before updateEquip
		// returns.
		List<NameValuePair> formparams = UrlMakerParameter.getInstance().updataEquip(version);
		HttpHelper.getInstance().get(this, "https://api.fishapp.example/v2/getbrand", formparams , new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				if(statusCode == 200){
					if (StringUtil.jsonNotEmpty(response)) {
						String jsonStr = response.toString();
						int code = JsonParser.getCode(jsonStr);
						// Brands are stored only when JsonParser.getCode reports -1 for the array
						// reply.
						if (code == -1){

							List<EquipBroad> list = JsonParser.getEquipBroad(jsonStr);
							// Takes the highest brand version. Example: stored 3, brands with
							// versions 2, 7 and 5 give 7. The versions row is written even when
							// nothing exceeded the stored value.
							int version = versions.getEquipbrandVersions();
							for(int i=0;i<list.size();i++){
								Log.i(tag, "请求装备:"+list.get(i).toString());
								TableHandle.insertEquipBroad(list.get(i));
								if(list.get(i).getVersion() > version){
									version = list.get(i).getVersion();
								}
							}
							//更新装备品牌数据版本
							versions.setEquipbrandVersions(version);
							TableHandle.insertVersions(versions);
						}
					}
				}
			}

			// Failures are ignored, so the stored equipment version stays as it was and the next
			// sync sends it again.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			}
		});
	}

	/***
	 * @return true 需要更新数据如果本地不存在数据库;false 不需要
	 */
	public static boolean checkLocalVersion() {
		// Returns true only when wgfa.db cannot be opened, meaning the data has to be fetched.
		boolean flag = false;
		if (!isDataBaseExist()) {
			flag = true;
			Log.i(tag, "checkLocalVersion:" + flag);
		} else {
			flag = false;
			Log.i(tag, "checkLocalVersion:" + flag);
		}
		return flag;
	}

	private static boolean isDataBaseExist() {
		SQLiteDatabase checkDB = null;
		String myPath = DB_PATH + "wgfa.db";
		// The database is opened read-only just to probe it; a SQLiteException means it is missing
		// or unreadable, so the method reports false.
		try {
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			return false;
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB == null ? false : true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void run() {
		// An empty ISO falls back to "cn", so the lookup below always has a code to search for.
		if (StringUtil.isStringNull(networkCountryIso)) {
			networkCountryIso = "cn";
		}
		if(!StringUtil.isStringNull(networkCountryIso)){
			CountryCode country;
			Cursor cursor1 = TableHandleQuery.getInstance().queryContry(networkCountryIso);	
			// The cursor is closed in finally, even if getCodes throws.
			try {
				 country = CursorUtility.getCodes(cursor1);
			} finally {
				cursor1.close();
			}
			// Nothing is cached or saved when no row matches the code.
			if(country!=null){
				Log.i(tag,"contryName:"+country.toString());
				CacheData.getInstance(getApplicationContext()).setCountryCode(country);
				saveSharePreference(country);
			}
			
		}else{
			Log.i(tag,"没有查出相应的区号");
			CountryCode contryNames = new CountryCode();
			contryNames.setId("86");
			contryNames.setEn("China");
			contryNames.setZhTw("中國");
			contryNames.setJa("中国");
			contryNames.setZhCn("中国");
			CacheData.getInstance(getApplicationContext()).setCountryCode(contryNames);
			saveSharePreference(contryNames);
		}
		
	}

	/**
	 * 保存国家区号信息到SharedPreferences
	 * @param contryName
	 */
	private void saveSharePreference(CountryCode contryName){
		// Stores the code's id and localized names in the "sharedPre" file; commit writes
		// synchronously on this thread.
		SharedPreferences sharedPre=getApplication().getSharedPreferences("sharedPre", MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPre.edit();
		editor.putString("login_id", contryName.getId());
		editor.putString("login_zhTw", contryName.getZhTw());
		editor.putString("login_ja", contryName.getJa());
		editor.putString("login_en", contryName.getEn());
		editor.putString("login_zhCn", contryName.getZhCn());
		editor.commit();
	}


	// 更新鱼类数据
	private void updateFishSubject(){

		Cursor cursor = TableHandleQuery.getInstance().queryMaxTime(DBConstant.FishSubject.getTableName());

			// Sends the newer of the two tables' latest timestamps. Example: FishSubject 1000 and
			// Fish 1500 give time 1500. The literal 2 passed below equals FISH.
			long time1 = CursorUtility.queryMaxtimeFishSubject(cursor);
				Cursor cursor2= TableHandleQuery.getInstance().queryMaxTime(DBConstant.Fish.getTableName());
					long time2 = CursorUtility.queryMaxtimeFishSubject(cursor2);

				long  time =   (time1 > time2)?time1: time2;

			cursor.close();
			cursor2.close();

		RequestParams params = new RequestParams();
		params.put("time", ""+time);

		requestServiceGet(params,"https://api.fishapp.example/v2/getFishSubject",2);


	}


	/**
	 * Keys that requestServiceGet uses to pick the model and tables for a reply.
	 */
	final int BOOK = 1;
	final int FISH = 2;

	private void updateBooksAndDirectory(){
		long time;
		long time2;
		Cursor cursor = TableHandleQuery.getInstance().queryMaxTime(DBConstant.Books.getTableName());
		time = CursorUtility.queryMaxtimeFishSubject(cursor);
		cursor.close();

		// The directory table is read through queryMaxTime2 rather than queryMaxTime.
		Cursor cursor2 = TableHandleQuery.getInstance().queryMaxTime2(DBConstant.BookDirectory.getTableName());
		time2 = CursorUtility.queryMaxtimeFishSubject(cursor2);
		cursor2.close();
		Log.i(tag,"time2:"+time2+" \t time"+time);
		time = (time>time2)?time:time2;

		RequestParams params = new RequestParams();
		params.put("time", ""+time);

		requestServiceGet(params,"https://api.fishapp.example/v2/getFishManual",BOOK);

	}


    /**
     * Sends an asynchronous GET. On status 200 with a non-empty object, Gson maps the reply into
     * Books or FishSubjectBean by key and inserts both of its parts. Other keys and failures
     * change nothing, so the local timestamps stay the same.
     */
    public void requestServiceGet(RequestParams params,String url, final int key){

		HttpHelper.getInstance().get(this,url,params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if(statusCode == 200){
					if(StringUtil.jsonObjNotEmpty(response)){
						if(key ==BOOK ){
							Books info = JsonParserHelper.gsonObj(response.toString(),Books.class);
							if(info!=null){
								TableHandle.insertBooKs(info.getBook());
								TableHandle.insertDirectory(info.getDirectory());
							}
						}else if(key == FISH){
							FishSubjectBean info =JsonParserHelper.gsonObj(response.toString(),FishSubjectBean.class);
							if(info!=null){
								TableHandle.insertFishSubject(info.getFishsubject());
								TableHandle.insertFish(info.getFish());
							}
						}
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

			}
		});

    }

}
