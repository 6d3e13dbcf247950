/*
 * Shows a multi-day weather list for the port passed in the intent, with a compass driven by the
 * orientation sensor. onCreate reads the port, then init shows any JSON cached on storage under
 * the port's tid and starts a background request for today's date. The worker thread saves a fresh
 * response to that cache and posts it through handler2, which rebuilds the day headers in the
 * shared WeatherViewData and sets a new WeatherAdapter on the list; a network failure posts an
 * error message instead. onDestroy nulls data, and both the worker and the handler check it before
 * touching anything.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.adapter.WeatherAdapter;
import com.selralix.model.PortInfo;
import com.selralix.model.WeatherInfo;
import com.selralix.model.WeatherViewData;
import com.selralix.service.CounectService;
import com.selralix.service.WeatherSync;
import com.selralix.util.ErrCode;
import com.selralix.util.FileUtil;
import com.selralix.util.JsonMaker;
import com.selralix.util.JsonParser;
import com.selralix.util.Utility;
import com.selralix.util.UtilityDate;
import com.selralix.util.UtilityPort;
import com.selralix.view.CompassImageView;
import com.selralix.view.PinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherActivity extends Activity {
	private String tag = WeatherActivity.class.getSimpleName();
	private PortInfo portInfo;
	private PinnedHeaderListView WeatherList;
	private LinearLayout loadinglay;
	/**
	 * Shared state that WeatherAdapter reads; setting it to null in onDestroy tells late callbacks
	 * to do nothing.
	 */
	WeatherViewData data = new WeatherViewData();
	private  TextView error;
	private TextView date;
	WeatherAdapter sectionedAdapter;
	/**
	 * Formats today as year-month-day, both for the request parameter and as the base date of the
	 * day headers.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	private boolean flag=true;
	private Handler handler = new Handler();
	public WeatherSync weatherSync;
	SensorManager mSensorManager;
	private CompassImageView compassView;
	FileUtil file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and its layout set after it, as
		// the window requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.weather2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.weather_title); 
		// The port arrives as a serializable extra named "tide"; init reads its tid and initTitle
		// its name, so the extra has to be present.
		portInfo=(PortInfo)getIntent().getSerializableExtra("tide");
		file=new FileUtil();
		initTitle();
		init();

	}
	private void init() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		data.setScreenWidth(dm.widthPixels);
		data.setScreenHeight(dm.heightPixels);
		data.setPortInfo(portInfo);
		
		WeatherList=(PinnedHeaderListView) findViewById(R.id.weatherList);
		loadinglay = (LinearLayout)findViewById(R.id.loading_lay);
		error=(TextView)findViewById(R.id.error);
		date=(TextView)findViewById(R.id.weather_date);
		compassView = (CompassImageView)findViewById(R.id.compassView);
		mSensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
		// The spinner starts hidden; addCach shows it only when there is no usable cache.
		loadinglay.setVisibility(View.GONE);
		// The cache goes on screen first so the list fills at once; the network answer replaces it
		// later.
		addCach();
		addDate(data.getPortInfo().getTid(), sdf.format(new Date()));
	}
	private void addCach() {
		// The cache is keyed by the port's tid, the same key addDate writes under.
		String jsonStr = file.readSDFile(data.getPortInfo().getTid());
		if(!TextUtils.isEmpty(jsonStr)){
			
			List<WeatherInfo> weatherList = JsonParser.getWeatherInfo(jsonStr);
			data.setWeatherinfos(JsonParser.getWeatherInfo(jsonStr));
			// Marks the data as loaded (1); the network error path sets 2 instead.
			data.setLoadDate(1);
			if(weatherList!=null&&weatherList.size()>0){
				for (int i = 0; i < weatherList.size(); i++) {
					Log.i(tag, "缓存天气："+String.valueOf(weatherList.get(i)));
				}
				// initdays fills the day headers and week names in data before the adapter is
				// built from it.
				addAdapter(weatherList);
				sectionedAdapter = new WeatherAdapter(WeatherActivity.this,data);
				WeatherList.setAdapter(sectionedAdapter);
				return;
			}else {
				loadinglay.setVisibility(View.VISIBLE);
			}
		}else {
			loadinglay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Once data is null, handler2 and the request thread drop any result that arrives after
		// the screen is gone.
		data=null;
		if(sectionedAdapter!=null){
			sectionedAdapter.recycle();
		}
		WeatherList.setAdapter(sectionedAdapter);
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration depends on the orientation bit in the sensor mask; onPause tests the same
		// bit, so register and unregister stay paired.
		if ((mSensorManager.getSensors() & SensorManager.SENSOR_ORIENTATION) != 0) {
			mSensorManager.registerListener(compassView,
					mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
					SensorManager.SENSOR_DELAY_UI);
		}
		MobclickAgent.onPageStart(tag); //统计页面
		MobclickAgent.onResume(this);

	}
	@Override
	protected void onPause() {
		if ((mSensorManager.getSensors() & SensorManager.SENSOR_ORIENTATION) != 0) {
			mSensorManager.unregisterListener(compassView);
		}
		super.onPause();
		MobclickAgent.onPageEnd(tag); //停止统计
		MobclickAgent.onPause(this);
	}
	private void addAdapter(List<WeatherInfo> weatherList) {
		initdays(weatherList);
	}
	
	private void addDate(final String id,final String date){
		// The request runs off the main thread; view changes go back through handler2, which was
		// created on the main thread and so handles messages there.
		new Thread(){
		
			public void run() {
			String params =JsonMaker.makeWeatherParameter(id,date);
			String jsonStr = CounectService.connectservice("http://api.tides.example/monitor/queryTideWind",params,WeatherActivity.this);
			Log.i(tag , "jsonStr:" + jsonStr);
			// Reads the field once, so a null set by onDestroy during the request is caught before
			// any use.
			WeatherViewData viewData = data;
			if(viewData!=null){
			if(ErrCode.isNetWorkErrorNoToast(jsonStr)){
				// A network error only shows the error view when no usable cache is shown. Otherwise the
				// cached list stays on screen without notice.
				if(TextUtils.isEmpty(file.readSDFile(id)) || sectionedAdapter == null){//判断上一次有没有缓存
					viewData.setLoadDate(2);
					sendMessage("",2);
				}
			}else{
				// An empty non-error response is neither cached nor posted, so the spinner stays
				// as it was.
				if(!TextUtils.isEmpty(jsonStr)){
					if(file != null){
						// The raw response overwrites the cache under the same tid, so the next
						// open shows it at once.
						file.addFile(jsonStr,id);
					}
		            viewData.setLoadDate(1);
		            sendMessage(jsonStr,1);
				}
			}
			
		}
		}}.start();
	}
private void sendMessage(String message,int handlerKey){
		
		handler2.obtainMessage();
		Message postMsg = handler2.obtainMessage();
		postMsg.what = handlerKey;
		Bundle bundleMsg = new Bundle();		
		// The JSON travels in the bundle under "jsonStr"; the error path sends an empty string
		// that handler2 does not read.
		bundleMsg.putString("jsonStr", message);	   
		postMsg.setData(bundleMsg);	   
		handler2.sendMessage(postMsg);
		
	}
private final int HANDLER_KEY_ADD = 1;
	
	private final int HANDLER_KEY_ERRO = 2;
	Handler handler2 = new Handler()
	   {
		   public void handleMessage(Message msg)
		   {
			   if(data == null){
				   return;
			   }
			   // what is 1 for a response to show and 2 for a network error with no cache on
			   // screen.
			   switch(msg.what){
			   		case HANDLER_KEY_ADD:
			   		{
			   			String sticket = msg.getData().getString("jsonStr");
						// An empty response or one that parses to no items shows the error text,
						// while a list already set stays under it.
						if (!Utility.isStringNull(sticket)) {						
						List<WeatherInfo> weatherList = JsonParser.getWeatherInfo(sticket);
							if(weatherList!=null&&weatherList.size()>0){
								for (int i = 0; i < weatherList.size(); i++) {
									Log.i(tag, "天气："+String.valueOf(weatherList.get(i)));
								}
								
								addAdapter(weatherList);
								
								// A fresh adapter over the rebuilt data replaces the one made from
								// the cache.
								sectionedAdapter = new WeatherAdapter(WeatherActivity.this,data);
								WeatherList.setAdapter(sectionedAdapter);
							}else {
								error.setVisibility(View.VISIBLE);
							}
						}else {
							error.setVisibility(View.VISIBLE);
						}
						loadinglay.setVisibility(View.GONE);
			   		}
					break;
					case HANDLER_KEY_ERRO:
					{
						error.setVisibility(View.VISIBLE);
						loadinglay.setVisibility(View.GONE);
					}
					break;
			   }
		   }
	   };
	private void initdays(List<WeatherInfo> weatherList) {
		Date d = new Date();
		String date = sdf.format(d);
		int count = weatherList.size();
		if(data != null){
			// getOrderWeek gives one weekday number per item, starting from today.
			data.setNumDay(getOrderWeek(weatherList));
		}
		boolean[] isselect =new boolean[count];
		int s;
		String[] weeks=new String[count];
		String[] dates=new String[count];
		for (int i = 0; i < count; i++) {
			// Each weekday number is looked up in the 1 to 7 map to get its string resource;
			// addweeks builds a new map on every call.
			s = addweeks().get(String.valueOf(data.getNumDay()[i]));
			weeks[i]=getString(s);
			if(i>0){
				isselect[i]=false;
			}else {
				isselect[i]=true;
			}
			// Header date i is today's date shifted by i through UtilityDate, so index 0 labels
			// today.
			String tempDate = UtilityDate.getInstance().nDaysAfterOneDateString(date, i);
			dates[i]=tempDate;
			Log.i(tag, "tempDate:"+tempDate);
		}
		data.setMenuDays(dates);
		data.setNowseltDay(isselect);
		data.setStrDay(weeks);
		data.setWeatherinfos(weatherList);
	}
	/**
	 * Counts up from today to 7, then restarts at 1. With today 5 and five items: 5, then 6 and 7
	 * while nextday is below 7, then the else branch gives 1 and 2, so the result is 5, 6, 7, 1,
	 * 2. nextday2 wraps from 8 back to 1 for lists longer than a week.
	 */
	private int[] getOrderWeek(List<WeatherInfo> weatherList) {
		int[] week = new int[weatherList.size()];
		int day = UtilityDate.getInstance().getToday();
		week[0] = day;
		int nextday = day;
		int nextday2 = 1;
		for(int i=1;i<weatherList.size();i++){
			if(nextday<7&&nextday>=day){
				week[i] = ++nextday;
			}else{
				week[i] = nextday2;
				if(++nextday2>7){
					nextday2 -= 7;
				}
			}
		}
		return week;
	}
	/**
	 * Keys are the weekday numbers from getOrderWeek as strings, 1 for Monday through 7 for
	 * Sunday.
	 */
	private Map<String, Integer> addweeks() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("1", R.string.mon);
		map.put("2", R.string.tue);
		map.put("3", R.string.wed);
		map.put("4", R.string.thu);
		map.put("5", R.string.fri);
		map.put("6", R.string.sat);
		map.put("7", R.string.sun);
		return map;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	private void initTitle() {
		ImageView back=(ImageView)findViewById(R.id.weather_back);
		TextView info=(TextView)findViewById(R.id.info);
		final String str = UtilityPort.getName(portInfo);
		info.setText(str);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back arrow and the back key both finish with the same slide transition.
				finish();
				overridePendingTransition(R.anim.animation_enterfromleft, R.anim.animation_fadefromright);	
			}
		});
	
	}
	/**
	 * Back is consumed; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.animation_enterfromleft, R.anim.animation_fadefromright);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
