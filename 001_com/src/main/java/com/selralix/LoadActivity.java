/*
 * Runs the launch screen: it prepares the local SQLite database, shows a timed ad carousel, and
 * then moves on to ViewpagersActivity. onCreate first sets static screen and path values, then
 * either copies a fresh database from assets or upgrades the existing one step by step from its
 * old version, and then calls init to start the ads. A countdown timer, a background pacing thread
 * and a Handler share currentItem and infoTemp to advance the pager. The static isAdin flag
 * decides whether the end of the countdown or a return from an ad link opens the next screen.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.selralix.adapter.LoadPagerAdapter;
import com.selralix.animation.Images;
import com.selralix.animation.loadView;
import com.selralix.database.DBConstant;
import com.selralix.database.DBHelper;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.AdInfo;
import com.selralix.model.CollectPort;
import com.selralix.model.CountryCode;
import com.selralix.model.Custom;
import com.selralix.model.UserSet;
import com.selralix.model.im.OfficialNews;
import com.selralix.service.UpdateVersionServcie;
import com.selralix.util.CursorUtility;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.MapViewUtil;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.FileUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityDateTime;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class LoadActivity extends Activity{


	private String tag=LoadActivity.class.getSimpleName();

	/**
	 * Screen size as "width*height" text, e.g. "1080*1920" for a 1080 by 1920 display.
	 */
	public static String widthH;

	public static Context context;

	public static HashMap<String, Object> imageMap;

	public UserSet userSet=new UserSet();
	public List<Custom> customList=new ArrayList<Custom>();
	public List<CollectPort> collectPortList=new ArrayList<CollectPort>();
	private final String fileName = "mobile.json";
	private final String monitorPorts = "monitor_ports.csv";
	public static boolean isStart=false;

	public static String DB_PATH;
	/**
	 * Ratios of the real screen to a 640x960 reference, e.g. a 1080-pixel-wide screen gives wscale
	 * 1080/640 = 1.6875.
	 */
	public static float  wscale,hscale;
	DisplayMetrics dm ;

	loadView loadview;

	private TextView finishTv;
	private ViewPager pager;

	private List<AdInfo> info;
	private TimeCount time;
	int picSize;
	long t1,t2;
	/**
	 * Static, so it stays set across instances; true lets the countdown's end navigate, and false,
	 * set after an ad link is tapped, makes onRestart navigate instead.
	 */
	public static boolean isAdin=true;
	public static final int HANDLER_KEY_AD = 1;
	private final int HANDLER_KEY_ADPLAY=3;
    /**
     * Index of the ad being shown; -1 until ThreadShow posts its first item. It is written on the
     * pacing thread and read on the UI thread.
     */
    private int currentItem=-1;
	/**
	 * Only ads of type 1, in their stored order; the pager adapter, ThreadShow and the touch
	 * listener all index into this list.
	 */
	List<AdInfo> infoTemp=new ArrayList<>();
	MapViewUtil mapViewUtil;
	/**
	 * Counts down the total ad time and updates the skip label every second; when it finishes, it
	 * opens the next screen only if isAdin is still true.
	 */
	class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
			Log.i(tag,"isAdin"+isAdin);
			String codeTime = StringUtil.getString(R.string.skip);

			finishTv.setText(codeTime);
			if(isAdin) {
				Log.i(tag, "-----------------执行跳转-------------");
				Intent intent = new Intent();
				intent.setClass(LoadActivity.this, ViewpagersActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
				finish();
			}
        }
        @Override
        public void onTick(long millisUntilFinished){// 计时过程显示
			// Integer division truncates, so with 7999 ms left the label shows the skip text
			// followed by 7.
			String codeTime = StringUtil.getString(R.string.skip)+ millisUntilFinished / 1000;

			finishTv.setText(codeTime);

        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statistical();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		Global.Flag = true;
		// Must be set before checkLocalVersion and importDatabaseFromAssets, which both build the
		// database file path from it.
		LoadActivity.DB_PATH = "/data/data/"
				+ getApplicationContext().getPackageName() + "/databases/";

		dm = getApplicationContext().getResources().getDisplayMetrics();
		wscale = dm.widthPixels / (float) 640;
		hscale = dm.heightPixels / (float) 960;
		widthH = dm.widthPixels+"*"+dm.heightPixels;
		//检查天气图标是否需要删除

		if(SharedPreferenceUtil.getInstance().getWeather(getApplicationContext())){
			new Thread(new Runnable() {
				@Override
				public void run() {
					FileUtil.delete(FileUtil.Wfile);
				}
			}).start();
			SharedPreferenceUtil.getInstance().setWeather(getApplicationContext(),false);
		}
		// A missing or unreadable database is replaced with the bundled copy and then brought to
		// the current schema. Otherwise the existing one is upgraded in place.
		if (checkLocalVersion()) {
			importDatabaseFromAssets();
			upSet();
			TableHandle.upDate9to12();
			TableHandle.upDate12to13();
			TableHandle.upDate13to14();
		} else {
			upDateDatabase();
		}
		// Removes address rows older than 30 days before today.
		TableHandle.delAddress(UtilityDateTime.getInstance()
				.nDaysAfterOneDateString(UtilityDateTime.getInstance().getDate(), -30));

		Intent intentVersion = new Intent(this, UpdateVersionServcie.class);
		startService(intentVersion);
		setContentView(R.layout.load_main);
		init();

	}

	/**
	 * 友盟统计
	 */
	private void statistical(){
		//调试模式
		MobclickAgent.setDebugMode(true);
		//时长统计
		MobclickAgent.openActivityDurationTrack(true);
		//加密传输
		AnalyticsConfig.enableEncrypt(true);
	}
	/**
	 * Rewrites the stored settings row with speed set to 2, keeping its other fields.
	 */
	private void upSet() {
		UserSet userSet = Utility.getMyset();
		userSet.setSpeed(2);
		TableHandle.updateSet(userSet);
	}

	private void upDateDatabase() {
		// Settings, custom entries and saved ports are read into fields first, because the branch
		// for version 4 or lower replaces the whole database file.
		backupsTable();

        Log.i(tag,"updateFlag:" + DBHelper.isUpdateFlag() + "   DBHelper.oldVersionDB:" + DBHelper.oldVersionDB);
		if (DBHelper.isUpdateFlag()) {

			// Each branch runs only the upgrade steps from its old version onward, ending with 13
			// to 14. For example, a version-12 database runs 12 to 13 and then 13 to 14. Versions
			// of 4 or lower are rebuilt from assets and then given back the rows backed up
			// earlier.
			if (DBHelper.oldVersionDB <= 4) {
				// Closes the open handle before importDatabaseFromAssets deletes and overwrites
				// the file.
				TableHandle.closeDB();
				importDatabaseFromAssets();
				restoreTable();
				upSet();
				TableHandle.upDate9to12();
				TableHandle.upDate12to13();
				TableHandle.upDate13to14();
			} else if (DBHelper.oldVersionDB > 4 && DBHelper.oldVersionDB <= 9) {


				TableHandle.upDate4to9();

				TableHandle.upDate9to12();


				// Province data comes from a CSV in assets; a null result skips the update.
				Map<Integer, String> map = FileUtil.getFromAssetsCSV(monitorPorts, LoadActivity.this);
				if (map != null) {
					TableHandle.updataProvince(map);

					Log.i(tag, "map:" + map.size());
				}

				String jsonString = FileUtil.getFromAssets(fileName, LoadActivity.this);

				if (!StringUtil.isStringNull(jsonString)) {
					//将Json格式的字符串解析成CountryCode列表
					Type type = new TypeToken<List<CountryCode>>() {
					}.getType();
					// Parses the bundled country-code JSON and inserts it into the mobile table;
					// the count query that follows only logs the result.
					List<CountryCode> countryCodesList = JsonParserHelper.gsonList(jsonString, type);
					TableHandle.insertMobile(countryCodesList);
					Cursor cursor = TableHandleQuery.getInstance().queryTableAll(DBConstant.mobile_cache.getTableName());
					Log.i(tag, "国家手机号表:" + cursor.getCount());
					cursor.close();
				}


				// Reads the existing official news rows and inserts them again through
				// installOfficialNews; the cursor is closed even if the conversion throws.
				Cursor cursor = TableHandleQuery.getInstance().queryTableAll(DBConstant.OfficeNews.getTableName());
				Log.i(tag, "添加前："+cursor.getCount());
				try {
					List<OfficialNews> temp = CursorUtility.getListOffical(cursor);
					TableHandle.installOfficialNews(temp);
				} finally {
					if (null != cursor) {
						cursor.close();
					}
				}


				TableHandle.upDate12to13();
				TableHandle.upDate13to14();

			} else if (DBHelper.oldVersionDB > 9 && DBHelper.oldVersionDB <= 11) {
				TableHandle.upDate9to12();
				TableHandle.upDate12to13();
				TableHandle.upDate13to14();
			} else if (DBHelper.oldVersionDB == 12) {
				TableHandle.upDate12to13();
				TableHandle.upDate13to14();
			} else if (DBHelper.oldVersionDB == 13) {
				TableHandle.upDate13to14();
			}
		}

	}
	private void init(){
		pager = (ViewPager) findViewById(R.id.adPager);

		finishTv=(TextView)findViewById(R.id.finishTv);
        // Skip button: opens the next screen at once, with the same transition as the countdown's
        // end.
        finishTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(LoadActivity.this, ViewpagersActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next,R.anim.close_main);
				finish();
			}
		});
		String jsonStr=SharedPreferenceUtil.getInstance().getAd(getApplicationContext());
		Log.i(tag, "jsonStr===" + jsonStr);
		if(!StringUtil.isStringNull(jsonStr)) {

			Type listType = new TypeToken<ArrayList<AdInfo>>() {
			}.getType();
			info = JsonParserHelper.gsonList(jsonStr, listType);
			Log.i(tag, "-----------------info:" + (info == null ? 0 : info.size()));
			// If any ad has skip 0, the skip button becomes visible. Only type-1 ads are kept, and
			// their play times in seconds are added into picSize. For example, ads playing 3 s and
			// 5 s give an 8000 ms countdown. If no ad has type 1, picSize stays 0 and the
			// countdown ends almost at once.
			if(info!=null&&info.size()>0) {
				for (int i = 0; i < info.size(); i++) {
					if (info.get(i).getSkip() == 0) {
						finishTv.setVisibility(View.VISIBLE);
					}
					if (info.get(i).getType() == 1) {
						infoTemp.add(info.get(i));
						picSize += info.get(i).getPlaytime();
					}
				}
				// The full list is no longer needed once the type-1 ads are copied into infoTemp.
				info.clear();
				if(infoTemp.size()>0) {
					new Thread(new ThreadShow()).start();
				}
			}
			pager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// A tap on an ad that has a link opens the link in a viewer and clears
							// isAdin, so onRestart handles navigation on return. Returning false
							// lets the pager still handle the touch.
							if(infoTemp.size()>0) {
								if(currentItem<infoTemp.size()){
									if(!StringUtil.isStringNull(infoTemp.get(currentItem).getHref())){
										isAdin=false;
										t1 = System.currentTimeMillis();
										// t2 starts at 0, so the first tap always passes; later
										// taps within 3 seconds of the last opened link are
										// ignored.
										if (t1 - t2 > 3000) {

											MobclickAgent.onEvent(LoadActivity.this,"AD_"+currentItem);
											Intent intent = new Intent();
											intent.setAction("android.intent.action.VIEW");
											Uri content_url = Uri.parse(infoTemp.get(currentItem).getHref());
											intent.setData(content_url);
											startActivity(intent);
											t2 = t1;

										}
									}

								}
							}
							break;
					}
					return false;
				}
			});

			pager.setAdapter(new LoadPagerAdapter(this, infoTemp));
			Log.i(tag, "执行  倒计时");
			time = new TimeCount(picSize * 1000, 1000);
			time.start();
			// Location lookup starts in both branches; the handler stops it on messages 1001 and
			// 1002.
			mapViewUtil=new MapViewUtil(LoadActivity.this,handler,null);
			mapViewUtil.startLoc();
		}else {
            Log.i(tag, "执行  倒计时");
			// With no stored ad JSON, a fixed 3-second countdown runs and the skip button is
			// hidden.
			time = new TimeCount(3*1000, 1000);
			time.start();
			mapViewUtil=new MapViewUtil(LoadActivity.this,handler,null);
			mapViewUtil.startLoc();
			finishTv.setVisibility(View.GONE);
		}
	}
	/**
	 * Pacing loop: for each ad it publishes the index, asks the UI thread to turn the pager, and
	 * then sleeps for that ad's play time in seconds.
	 */
	class ThreadShow implements Runnable{
		@Override
		public void run() {

			for(int i=0;i<infoTemp.size();i++){
				Log.i(tag,"定时时间：=="+ infoTemp.get(i).getPlaytime());
				currentItem=i;
				Message msg=new Message();
				msg.what=HANDLER_KEY_ADPLAY;
				handler.sendMessage(msg);

				try {
					Thread.sleep(infoTemp.get(i).getPlaytime() * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

    @Override
    protected void onRestart() {
        Log.i(tag,"-----------------onRestart:"+isAdin);
        // onRestart runs before onResume, so it still sees the false value set by an ad tap; it
        // then opens the next screen and restores the flag.
        if(!isAdin) {
            Intent intent2 = new Intent(LoadActivity.this,ViewpagersActivity.class);
            startActivity(intent2);
            finish();
            isAdin=true;
        }
        super.onRestart();
    }

	@Override
	protected void onDestroy() {
		// Clears the backups and frees the shared animation bitmaps. Setting isAdin false means a
		// countdown that finishes later will not start another screen.
		isStart= false;
		customList.clear();
		collectPortList.clear();
		loadview = null;

		if(Images.bitmap != null){
			for(Bitmap bitmap:Images.bitmap){
				if(bitmap!=null){
					bitmap.recycle();
				}
			}
			Images.bitmap = null;
		}
		System.gc();

		Log.i(tag, "-------onDestroy");

		isAdin=false;

		super.onDestroy();
	}

	/**
	 * Reads a whole asset file into a buffer sized by available() and decodes it as UTF-8. If an
	 * IOException happens first, the initial "true" value is returned.
	 */
	public String getAssetFile(String fileName){
		String res = "true";
		InputStream is = null;
		try {
			is = getResources().getAssets().open(fileName);
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Reads the settings row and the custom and collect tables into fields for restoreTable. Each
	 * cursor is closed in a finally block.
	 */
	private void backupsTable() {
		CursorUtility cu = new CursorUtility();
		 userSet = Utility.getMyset();
		Log.i(tag,"备份设置表");

		Cursor custom = TableHandleQuery.getInstance().queryTableAll(
				DBConstant.custom_table.getTableName());
		try{
			customList = cu.getCustoms(custom);
			Log.i(tag, "备份匿名表" + customList.size());
		}finally {
			if(null != custom){
				custom.close();
			}
		}


		Cursor collect = TableHandleQuery.getInstance().queryTableAll(
				DBConstant.user_collect.getTableName());
		try{
			collectPortList = cu.getCollectPort(collect);
			Log.i(tag, "备份收藏表" + collectPortList.size());
		}finally {
			if(null != collect){
				collect.close();
			}
		}



	}

	/**
	 * Replaces any existing database file with the bundled one and inserts a default settings row.
	 * An IOException becomes an Error, which ends the launch.
	 */
	private void importDatabaseFromAssets() {
		try {
			CachData.isAddDatabase=true;
			File dir = new File(DB_PATH);

			if (!dir.exists()) {
				dir.mkdirs();
				Log.i(tag, "1.数据库路径不存在，先创建路径");
			}
			File dbFile = new File(DB_PATH + "wgfa.db");
			if (dbFile.exists()) {
				dbFile.delete();
				Log.i(tag, "2.数据库已存在，则删除");
			}
			Log.i(tag, "----复制新数据库");
			copyDataBase();
			Log.i(tag, "从Assets中导入数据库至内部存储空间<<<<完成");
			addset();
			Log.i(tag, "添加设置<<<<完成");
		} catch (IOException e) {
			throw new Error("----数据库创建失败");
		}

	}

	/**
	 * Writes the backed-up settings and rows into the freshly copied database, one insert per row.
	 */
	private void restoreTable() {
		TableHandle.updateSet(userSet);
		Log.i(tag,"恢复设置表");

		Log.i(tag,"customList:"+customList.size());
		for(Custom cu : customList){
			TableHandle.insertCustom(cu.getTid(), cu.getUserId(), cu.getCustom());
		}
		Log.i(tag,"collectPortList:"+collectPortList.size());
		for(CollectPort cp:collectPortList){
			TableHandle.insertCollectPort(cp.getUserId(), cp.getPortId());
		}
		Log.i(tag,"恢复完成");

	}

	/**
	 * Default settings row: empty strings for user id and start date, and zeros for the numeric
	 * fields.
	 */
	private void addset() {
		UserSet userSet = new UserSet();
		userSet.setUserid("");
		userSet.setDistance(0);
		userSet.setTemperature(0);
		userSet.setSpeed(0);
		userSet.setLatitude(0.0);
		userSet.setLongitude(0.0);
		userSet.setStartdate("");
		TableHandle.insertSet(userSet);
	}

	// 从assets目录中复制数据库内容
	private void copyDataBase() throws IOException {
		// Copies in 1024-byte chunks. The nested finally blocks close the output stream even if
		// closing the input stream throws.
		String outFileName = DB_PATH + "wgfa.db";
		OutputStream myOutput = new FileOutputStream(outFileName);

		InputStream myInput = null;
		try {
			myInput = getAssets().open("wgfa.db");

			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		} finally {
			try {
				if (myInput != null) {
					myInput.close();
				}
			} finally {
				myOutput.close();
			}
		}
		Log.i(tag, "----数据库已经复制");
	}

	/**
	 * true表示需要导入assets中的数据库文件 数据库没有创建的时候，需要更新
	 */
	public boolean checkLocalVersion() {
		// Returns true when the database file is missing or cannot be opened read-only. onCreate
		// then imports the bundled copy.
		boolean upFlag = !isDataBaseExist();
        Log.i(tag,"checkLocalVersion:" + upFlag);
		return upFlag;
	}
	
	private boolean isDataBaseExist() {
		SQLiteDatabase checkDB = null;
		String myPath = DB_PATH + "wgfa.db";
		File dbfile = new File(myPath);
		if(dbfile.exists()) {
			try {
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READONLY);
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		} else {
            Log.i(tag,"cant find database");
		}
		if(checkDB != null)
			checkDB.close();
		return checkDB == null ? false : true;
	}



	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
        Log.i(tag,"onPause():");
		// Saves the status bar height in the "bar_name" preferences under "bar_Heigh" each time
		// the screen pauses.
		SharedPreferences sharedPre = getSharedPreferences("bar_name", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putInt("bar_Heigh", getBarHeight());
		editor.commit();
		super.onPause();
	}

	@Override
	protected void onResume() {
        Log.i(tag,"onResume():");
		isAdin=true;
		super.onResume();
	}
	public int getBarHeight() {
		// 38 pixels is returned if the reflective lookup of the platform's status bar dimension
		// fails.
		int sbar = 38;

		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");

			int x = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(x);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
        Log.i(tag,"sbar:" + sbar);
		return sbar;
	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_KEY_ADPLAY:

					// The range check skips the initial -1 and any index past the end of infoTemp.
					if(currentItem<infoTemp.size()&&currentItem>-1) {
						pager.setCurrentItem(currentItem);
					}
					break;
				case 1001:
					mapViewUtil.baiduStop();
					break;
				case 1002:
					mapViewUtil.baiduStop();
					break;
			}

		}
	};




}
