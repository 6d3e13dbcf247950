/*
 * Shows and edits the user's unit settings for distance, temperature and speed, held in the
 * UserSet returned by Utility.getMyset(). Each row click writes a code into that object, redraws
 * the checkbox backgrounds from it and saves the whole object with TableHandle.updateSet. Distance
 * uses code 0 for metric and 1 for imperial, temperature uses 0 for Celsius and 1 for Fahrenheit,
 * and speed uses 0 to 3 for knots, m/s, km/h and mph.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.database.TableHandle;
import com.selralix.model.UserSet;
import com.selralix.util.Utility;

public class SettingActivity extends Activity implements View.OnClickListener{

	
	private ImageView metric,british,temptrueC,temptrueF;
	private ImageView knots_btn,ms_btn,kmh_btn,mph_btn;
    /**
     * Fetched while the activity object is being built, before onCreate; the clicks below change
     * this object in place and then save it.
     */
    UserSet userSet=Utility.getMyset();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		  this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		  this.setContentView(R.layout.setting); 
		  getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.about_title_bar);
		  init();
	}
	
	private void init(){
		ImageView back=(ImageView)findViewById(R.id.back_setting);
		TextView info=(TextView)findViewById(R.id.info);
		info.setText(getString(R.string.menu_more_setting));;
		back.setOnClickListener(this);
		findViewById(R.id.linear_metric).setOnClickListener(this);
		findViewById(R.id.linear_british).setOnClickListener(this);
		findViewById(R.id.linear_temptrue).setOnClickListener(this);
		findViewById(R.id.linear_F).setOnClickListener(this);
		findViewById(R.id.linear_knots).setOnClickListener(this);
		findViewById(R.id.linear_ms).setOnClickListener(this);
		findViewById(R.id.linear_kmh).setOnClickListener(this);
		findViewById(R.id.linear_mph).setOnClickListener(this);
		metric=(ImageView)findViewById(R.id.metric_btn);
		british=(ImageView)findViewById(R.id.british_btn);
		temptrueC=(ImageView)findViewById(R.id.temptrue_C_btn);
		temptrueF=(ImageView)findViewById(R.id.temptrue_F_btn);
		
		knots_btn=(ImageView)findViewById(R.id.knots_btn);
		ms_btn=(ImageView)findViewById(R.id.ms_btn);
		kmh_btn=(ImageView)findViewById(R.id.kmh_btn);
		mph_btn=(ImageView)findViewById(R.id.mph_btn);
		bg();
		
	speedbg();
	}
	
	/**
	 *选择背景
	 */
	private void bg(){
		// Only code 0 marks metric; any other distance value marks imperial, and temperature
		// follows the same pattern.
		if(userSet.getDistance()==0){
			metric.setBackgroundResource(R.drawable.cb_checked);
			british.setBackgroundResource(R.drawable.cb_uncheck);
		}else{
			metric.setBackgroundResource(R.drawable.cb_uncheck);
			british.setBackgroundResource(R.drawable.cb_checked);
		}
		if(userSet.getTemperature()==0){
			temptrueC.setBackgroundResource(R.drawable.cb_checked);
			temptrueF.setBackgroundResource(R.drawable.cb_uncheck);
		}else{
			temptrueC.setBackgroundResource(R.drawable.cb_uncheck);
			temptrueF.setBackgroundResource(R.drawable.cb_checked);
		}
	}
	
	
	/**
	 * 选择速度背景
	 */
	private void speedbg(){
		// All four boxes are cleared first, so exactly one is checked for codes 0 to 3, and none
		// for any other value.
		knots_btn.setBackgroundResource(R.drawable.cb_uncheck);
		ms_btn.setBackgroundResource(R.drawable.cb_uncheck);
		kmh_btn.setBackgroundResource(R.drawable.cb_uncheck);
		mph_btn.setBackgroundResource(R.drawable.cb_uncheck);
		switch(userSet.getSpeed()){
		case 0:
			knots_btn.setBackgroundResource(R.drawable.cb_checked);
			break;
		case 1:
			ms_btn.setBackgroundResource(R.drawable.cb_checked);
			break;
		case 2:
			kmh_btn.setBackgroundResource(R.drawable.cb_checked);
			break;
		case 3:
			mph_btn.setBackgroundResource(R.drawable.cb_checked);
			break;
			default:
		}
	}
	/**
	 * 修改设置
	 */
	private void changeSet(){
		// The whole UserSet is saved after each single change, so the stored settings always match
		// what the screen shows.
		TableHandle.updateSet(userSet);
	}
	private int getnum(int num){
		// Flips between the two codes: 0 gives 1, while 1, or any other value, gives 0.
		return num==0?1:0;
	}
	
	@Override
	public void onClick(View v) {
		Intent cIntent;
		switch(v.getId()){
		case R.id.back_setting:
			finish();
			break;
			//公制
		case R.id.linear_metric:
			// The unit-change broadcast goes out on both distance rows, even when the value chosen
			// is the one already set.
			cIntent=new Intent("com.selralix.action.upadtauntil");
			sendBroadcast(cIntent);
			userSet.setDistance(0);
			bg();
			changeSet();
			break;
			//英制
		case R.id.linear_british:
			cIntent=new Intent("com.selralix.action.upadtauntil");
			sendBroadcast(cIntent);
			userSet.setDistance(1);
			bg();
			changeSet();
			break;
			//摄氏
		case R.id.linear_temptrue:
			userSet.setTemperature(0);
			bg();
			changeSet();
			break;
			//华氏
		case R.id.linear_F:
			userSet.setTemperature(1);
			bg();
			changeSet();
			break;
			//节
		case R.id.linear_knots:
			userSet.setSpeed(0);
			speedbg();
			changeSet();
			break;
			//米每秒
		case R.id.linear_ms:
			userSet.setSpeed(1);
			speedbg();
			changeSet();
			break;
			//公里每小时
		case R.id.linear_kmh:
			userSet.setSpeed(2);
			speedbg();
			changeSet();
			break;
			//英里每小时
		case R.id.linear_mph:
			userSet.setSpeed(3);
			speedbg();
			changeSet();
			break;
		}
	}

	View.OnClickListener aboutUsOnClick=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(getApplicationContext(), AboutActivity.class);
			startActivity(intent);	
		}	
		};
		//尺度设定
		View.OnClickListener footageOnClick=new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Toggles the distance code through getnum and saves it, without redrawing the
				// checkboxes.
				userSet.setDistance(getnum(userSet.getDistance()));
				changeSet();
			}	
			};
			//温度设定
			View.OnClickListener temperatureOnClick=new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Toggles the temperature code the same way as the distance listener
						// above.
						userSet.setTemperature(getnum(userSet.getTemperature()));
						changeSet();
					}	
					};
}
