/*
 * Lets the user choose units for length, wind speed, air pressure, temperature and distance, and
 * saves the choice through a Flux dispatcher. init(Bundle) binds the views, reads the Units object
 * from UnitsUtil, registers a MineUnitSetStore and fills the five labels. Tapping a row opens
 * PublicSelectContentActivity with an option list, a title and the current code; onActivityResult
 * stores the returned position as a string in the Units from UnitsUtil, redraws the labels and
 * sends a UnitSet action with the five values from the units field. onEventMainThread handles the
 * store's reply, and onDestroy unregisters.
 */
package com.selralix.abp.my.setting.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.my.account.model.Units;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.MineUnitSetStore;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class GeneralUnitSetActivity extends BasicActivity{
	private String tag= getClass().getName();
	/**
	 * Read once in init(Bundle); the labels, the save request and the cached settings on success
	 * all take their values from this object.
	 */
	private Units units;


	@Bind(R.id.tvPublicMileSelected)
	TextView tvPublicMileSelected;
	@Bind(R.id.layPublicMile)
	LinearLayout layPublicMile;
	@Bind(R.id.tvWindSpeedSelected)
	TextView tvWindSpeedSelected;
	@Bind(R.id.layWindSpeed)
	LinearLayout layWindSpeed;
	@Bind(R.id.tvivAirPressureSelected)
	TextView tvivAirPressureSelected;
	@Bind(R.id.layAirPressure)
	LinearLayout layAirPressure;
	@Bind(R.id.tvTemperatureSelected)
	TextView tvTemperatureSelected;
	@Bind(R.id.layTemperature)
	LinearLayout layTemperature;

	@Bind(R.id.tvDistance)
	TextView tvDistance;
	@Bind(R.id.layDistance)
	LinearLayout layDistance;


	@Override
	protected void init(Bundle savedInstanceState) {
		// Views are bound first because init() writes to them, and initDependencies must run
		// before any result triggers initData, which uses actionsCreator.
		ButterKnife.bind(this);
		// Always true in this class, so a SlidingLayout is always bound to the activity; a
		// subclass can override setSlipRightFinish to skip it.
		if(setSlipRightFinish()) {
			SlidingLayout rootView = new SlidingLayout(this);
			rootView.bindActivity(this);
		}
		setTitle(StringUtils.getString(R.string.Settings_UnitSettings_UnitSettings));
		units=UnitsUtil.getInstance().getUnits();
		initDependencies();
		init();
	}

	private void init() {
		// UnitsUtil turns each stored code into a display string; this runs at start and again
		// after every picker result.
		Loger.i(tag,units.toString());
		tvPublicMileSelected.setText(getPublicLength(units.getLength()));
		tvTemperatureSelected.setText(UnitsUtil.getInstance().getTemperatureResStr(units.getTemperature()));
		tvWindSpeedSelected.setText(UnitsUtil.getInstance().getWindSpeedResStr(units.getWindSpeed()));
		tvivAirPressureSelected.setText(UnitsUtil.getInstance().getAirPressureResStr(units.getAirPressure()));
		tvDistance.setText(UnitsUtil.getInstance().getDistanceResStr(units.getDistance()));
	}


	public String getPublicLength(String length){
		return UnitsUtil.getInstance().getLengthResStr(length);
	}

	private void initData() {
		Loger.i(tag,"initData");
		// The enum's name, "UnitSet", is the action type; onEventMainThread later turns the
		// reply's type back into the enum with valueOf.
		String type=MineUnitSetStore.Event.UnitSet.name();
		Map<String, Object> params = new HashMap<>();
		params.put("length", units.getLength());
		params.put("temperature", units.getTemperature());
		params.put("windSpeed",units.getWindSpeed());
		params.put("airPressure",units.getAirPressure());
		params.put("distance",units.getDistance());
		actionsCreator.sendMessageObjMap(type,params,null);
	}



	@Override
	protected int getContentView() {
		return R.layout.mine_setting_general_unit_set;
	}

	protected boolean setSlipRightFinish() {
		return true;
	}
	/**
	 * Last position returned by a picker; -1 until the first result arrives.
	 */
	int selectedPos = -1;
	@OnClick({R.id.layPublicMile, R.id.layWindSpeed, R.id.layAirPressure, R.id.layTemperature, R.id.layDistance})
	public void onClick(View view) {
		Intent it;
		Bundle b;
		ArrayList<String> data;
		// Each case lists localized option labels whose order is the position the picker returns,
		// and uses its own request code (10003 length, 10005 wind speed, 10008 air pressure, 10004
		// temperature, 10116 distance), which onActivityResult must match.
		switch (view.getId()){
			case R.id.layPublicMile:
				it=new Intent(this,PublicSelectContentActivity.class);
				 data=new ArrayList<>();
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_Meter));
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_Feet));

				b=new Bundle();
				b.putStringArrayList("data",data);
				b.putString("title", StringUtils.getString(R.string.public_General_Length));
				// Passes the stored code string, such as "1", as the current selection.
				b.putString("selected",units.getLength());
				it.putExtras(b);
				startActivityForResult(it, 10003);
				break;
			case R.id.layWindSpeed:
				it=new Intent(this,PublicSelectContentActivity.class);
				b=new Bundle();
				data=new ArrayList<>();
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_Knots));
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_MetersPerSecond));
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_KilometerPerHour));
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_MPH));
				b.putStringArrayList("data",data);
				b.putString("title", StringUtils.getString(R.string.public_Weather_Windspeed));
				b.putString("selected",units.getWindSpeed());
				it.putExtras(b);
				startActivityForResult(it, 10005);
				break;
			case R.id.layAirPressure:
				it=new Intent(this,PublicSelectContentActivity.class);
				data=new ArrayList<>();
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_HPA));
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_KPA));
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_MBAR));
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_BAR));
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_MMHG));
				b=new Bundle();
				b.putStringArrayList("data",data);
				b.putString("title", StringUtils.getString(R.string.Settings_UnitSettings_Pressure));
				b.putString("selected",units.getAirPressure());
				it.putExtras(b);
				startActivityForResult(it, 10008);
				break;
			case R.id.layTemperature:
				it=new Intent(this,PublicSelectContentActivity.class);
				b=new Bundle();
				data=new ArrayList<>();
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_Celsius));
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_Fahrenheit));
				b.putStringArrayList("data",data);
				b.putString("title", StringUtils.getString(R.string.Settings_UnitSettings_Temperature));
				b.putString("selected",units.getTemperature());
				it.putExtras(b);
				startActivityForResult(it, 10004);
				break;
			case R.id.layDistance:
				it=new Intent(this,PublicSelectContentActivity.class);
				b=new Bundle();
				data=new ArrayList<>();
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_Kilometer));
				data.add(StringUtils.getString(R.string.Settings_UnitSettings_Mile));
				b.putStringArrayList("data",data);
				b.putString("title", StringUtils.getString(R.string.Mine_Settings_UnitDistance));
				b.putString("selected",units.getDistance());
				it.putExtras(b);
				startActivityForResult(it, 10116);
				break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Loger.i(tag, "---requestCode:" + requestCode + "----resultCode:" + resultCode);
		Units u= UnitsUtil.getInstance().getUnits();
		// A result with no Intent returns here, so nothing is changed, redrawn or sent.
		if(data==null)return;
		Bundle b=data.getExtras();
		switch (requestCode) {
			case 10003:
				if(resultCode== Activity.RESULT_OK) {
					// Example: picking Feet, the second length option, returns position 1 and
					// stores "1" as the length code; Bundle.getInt yields 0 when "position" is
					// absent.
					selectedPos = b.getInt("position");
					u.setLength(selectedPos+"");
				}
				break;
			case 10005:
				if(resultCode== Activity.RESULT_OK) {
					selectedPos = b.getInt("position");
					u.setWindSpeed(selectedPos+"");
				}
				break;
			case 10008:
				if(resultCode== Activity.RESULT_OK) {
					selectedPos = b.getInt("position");
					u.setAirPressure(selectedPos+"");
				}
				break;
			case 10004:
				if(resultCode== Activity.RESULT_OK) {
					selectedPos = b.getInt("position");
					u.setTemperature(selectedPos+"");
				}
				break;
			case 10116:
				if(resultCode== Activity.RESULT_OK) {
					selectedPos = b.getInt("position");
					u.setDistance(selectedPos+"");
				}
				break;

			default:
				break;
		}
		// Runs for every non-null result, including ones that are not RESULT_OK or carry an
		// unknown request code, so a save request is sent even when no unit changed.
		init();
		initData();
	}

	/**
	 * Without a threadMode, EventBus calls this on the thread that posted the event; the method
	 * name does not choose the thread.
	 */
	@Subscribe
	public void onEventMainThread(Object types) {
		if (types instanceof MineUnitSetStore.MainStoreEvent) {
			MineUnitSetStore.MainStoreEvent event = (MineUnitSetStore.MainStoreEvent)types;
			String type = event.getOperationType();// 第一步获取到返回码
			Loger.i(tag, "type:" + type);
			// valueOf throws IllegalArgumentException if the type is not one of the store's event
			// names; the default case covers known names that are not handled here.
			switch (MineUnitSetStore.Event.valueOf(type)) {
			case UnitSet:
				Loger.i(tag, "修改成功");
				// Success copies units into the cached profile settings and broadcasts a local
				// "UnitSet" intent so registered receivers can react.
				AppCache.getInstance().getMyInformation().getData().getMySettings().setUnits(units);
				Intent intent=new Intent("UnitSet");
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				break;
			case UnitSet_Fail:
				// On failure the event object is expected to be the error code String, which
				// ErrorUtil reports.
				String errorCode = (String) event.getObject();
				Loger.i(tag, "修改失败");
				ErrorUtil.error(errorCode);
				break;
			default:
			}
		}
	}

	private Dispatcher dispatcher;
	private PublicActionsCreator actionsCreator;
	private MineUnitSetStore store;

	/**
	 * Registers this activity and its store with the shared Dispatcher; the matching unregister is
	 * in onDestroy.
	 */
	private void initDependencies() {
		dispatcher = Dispatcher.get();
		actionsCreator = new PublicActionsCreator(dispatcher);
		store = new MineUnitSetStore();
		dispatcher.register(this, store);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dispatcher.unregister(this, store);
	}
}
