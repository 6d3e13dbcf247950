/*
 * Edits the user's unit preferences: distance (0 or 1), temperature (0 or 1) and speed (0 to 3),
 * all held in one UserSet from Utility.getMyset(). Each row tap sets one field, redraws the
 * matching check images through bg or speedbg, and passes the whole userSet to
 * TableHandle.updateSet, so every change is saved at once with no confirm step. Distance taps also
 * send the "upadtauntil" broadcast first.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.database.TableHandle;
import com.selralix.model.UserSet;
import com.selralix.util.tool.Utility;

public class SettingActivity extends Activity implements View.OnClickListener {
	private ImageView metric, british, temptrueC, temptrueF, knots_btn, ms_btn,
			kmh_btn, mph_btn;
	/**
	 * Fetched when the activity object is created, before onCreate; every tap modifies this one
	 * instance, and changeSet persists it.
	 */
	UserSet userSet = Utility.getMyset();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.about_title_bar);
		init();
	}

	private void init() {
		ImageView back = (ImageView) findViewById(R.id.back_setting);
		TextView info = (TextView) findViewById(R.id.info);
		info.setText(getString(R.string.menu_more_setting));
		back.setOnClickListener(this);
		findViewById(R.id.linear_metric).setOnClickListener(this);
		findViewById(R.id.linear_british).setOnClickListener(this);
		findViewById(R.id.linear_temptrue).setOnClickListener(this);
		findViewById(R.id.linear_F).setOnClickListener(this);
		findViewById(R.id.linear_knots).setOnClickListener(this);
		findViewById(R.id.linear_ms).setOnClickListener(this);
		findViewById(R.id.linear_kmh).setOnClickListener(this);
		findViewById(R.id.linear_mph).setOnClickListener(this);
		metric = (ImageView) findViewById(R.id.metric_btn);
		british = (ImageView) findViewById(R.id.british_btn);
		temptrueC = (ImageView) findViewById(R.id.temptrue_C_btn);
		temptrueF = (ImageView) findViewById(R.id.temptrue_F_btn);
		knots_btn = (ImageView) findViewById(R.id.knots_btn);
		ms_btn = (ImageView) findViewById(R.id.ms_btn);
		kmh_btn = (ImageView) findViewById(R.id.kmh_btn);
		mph_btn = (ImageView) findViewById(R.id.mph_btn);
		// Both draw the initial check state from userSet, so they must run after the image lookups
		// above.
		bg();
		speedbg();
	}

	/**
	 * Each pair acts like a radio pair: 0 checks the first image and any other value checks the
	 * second, so temperature 1 checks temptrue_F_btn.
	 */
	private void bg() {
		if (userSet.getDistance() == 0) {
			metric.setBackgroundResource(R.drawable.cb_checked);
			british.setBackgroundResource(R.drawable.cb_uncheck);
		} else {
			metric.setBackgroundResource(R.drawable.cb_uncheck);
			british.setBackgroundResource(R.drawable.cb_checked);
		}
		if (userSet.getTemperature() == 0) {
			temptrueC.setBackgroundResource(R.drawable.cb_checked);
			temptrueF.setBackgroundResource(R.drawable.cb_uncheck);
		} else {
			temptrueC.setBackgroundResource(R.drawable.cb_uncheck);
			temptrueF.setBackgroundResource(R.drawable.cb_checked);
		}
	}

	private void speedbg() {
		// All four images are cleared first so exactly one is checked for values 0 to 3; any other
		// speed value leaves none checked.
		knots_btn.setBackgroundResource(R.drawable.cb_uncheck);
		ms_btn.setBackgroundResource(R.drawable.cb_uncheck);
		kmh_btn.setBackgroundResource(R.drawable.cb_uncheck);
		mph_btn.setBackgroundResource(R.drawable.cb_uncheck);
		switch (userSet.getSpeed()) {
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
		}
	}

	private void changeSet() {
		// Passes the whole userSet object rather than only the field that changed.
		TableHandle.updateSet(userSet);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_setting:
			finish();
			break;
		case R.id.linear_metric:
			// Only the two distance rows send this broadcast; temperature and speed changes only
			// redraw and save.
			Intent cIntent = new Intent("com.selralix.action.upadtauntil");
			sendBroadcast(cIntent);
			userSet.setDistance(0);
			bg();
			changeSet();
			break;
		case R.id.linear_british:
			Intent lIntent = new Intent("com.selralix.action.upadtauntil");
			sendBroadcast(lIntent);
			userSet.setDistance(1);
			bg();
			changeSet();
			break;
		case R.id.linear_temptrue:
			userSet.setTemperature(0);
			bg();
			changeSet();
			break;
		case R.id.linear_F:
			userSet.setTemperature(1);
			bg();
			changeSet();
			break;
		case R.id.linear_knots:
			userSet.setSpeed(0);
			speedbg();
			changeSet();
			break;
		case R.id.linear_ms:
			userSet.setSpeed(1);
			speedbg();
			changeSet();
			break;
		case R.id.linear_kmh:
			userSet.setSpeed(2);
			speedbg();
			changeSet();
			break;
		case R.id.linear_mph:
			userSet.setSpeed(3);
			speedbg();
			changeSet();
			break;
		default:
			break;
		}
	}

	/**
	 * Flips a two-state value: 0 gives 1, and any other input gives 0, so 1 gives 0 and 2 also
	 * gives 0.
	 */
	private int getnum(int num) {
		if (num == 0) {
			return 1;
		} else {
			return 0;
		}
	}

	View.OnClickListener aboutUsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), AboutActivity.class);
			startActivity(intent);
		}
	};
	// 距离单位选择监听
	View.OnClickListener footageOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			userSet.setDistance(getnum(userSet.getDistance()));
			changeSet();
		}
	};
	// 温度单位选择监听
	View.OnClickListener temperatureOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			userSet.setTemperature(getnum(userSet.getTemperature()));
			changeSet();
		}
	};
}
