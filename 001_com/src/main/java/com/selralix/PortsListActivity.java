/*
 * Shows the ports that PortData returns for the country id passed in the launching intent, in one
 * ListView that switches between a name-sorted list and a distance-sorted list, with a search box
 * that swaps in filtered lists. onResume rebuilds both full lists and their adapters through
 * setPortsAdapter. The flag field records which tab is selected, and every handler reads it to
 * decide whether the name or the distance variant is shown. Typing rebuilds searchInfo and
 * searchDistanceInfo. A tapped row is looked up in whichever of the four lists backs the current
 * view, and TideActivity is started with that port.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.adapter.PortsListAdapter;
import com.selralix.model.PortInfo;
import com.selralix.model.UserSet;
import com.selralix.util.Language;
import com.selralix.util.Utility;
import com.selralix.util.UtilityList;
import com.selralix.view.PortData;
import com.prinenor.view.sidebar.CharacterParser;
import com.prinenor.view.sidebar.JanameComparator;
import com.prinenor.view.sidebar.PinyinnameComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PortsListActivity extends Activity implements TextWatcher, View.OnClickListener{
	private String tag = "PortsListActivity";
	private UserSet userSet;
	private String cid;
	private String strCountry;
	private Button name, distance;
	/**
	 * True while the name tab is selected and false for the distance tab; onClick flips it, and
	 * btnbg repaints the two buttons to match.
	 */
	private boolean flag = true;
	/**
	 * Copied from flag by btnbg and read by setPortsAdapter to choose which adapter to show after
	 * a reload.
	 */
	private boolean isReflash = true;
	private ListView portsList;
	List<PortInfo> portData = new ArrayList<PortInfo>();
	List<PortInfo> distancePortData = new ArrayList<PortInfo>();
	private PortsListAdapter nameAdapter,distanceAdapter;
	private PinyinnameComparator pinyinComparator;
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	private EditText seekEdit;
	private Button seekCancel;
	/**
	 * Set when the search box gains focus and cleared by the cancel button; the tab buttons show
	 * search results only while it is true.
	 */
	private boolean seekFlag = false;
	Language lg;
	private String myLg;
	private String jaString;
	private JanameComparator jac;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the title layout
		// can only be set after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.portslist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		cid = this.getIntent().getStringExtra("cid");
		strCountry = this.getIntent().getStringExtra("country");
		init();
	}

	private void init() {
		userSet = Utility.getMyset();
		name = (Button) findViewById(R.id.ports_name);
		distance = (Button) findViewById(R.id.ports_distance);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(backOnClick);
		name.setOnClickListener(this);
		distance.setOnClickListener(this);
		portsList = (ListView) findViewById(R.id.ports_list);
		TextView country = (TextView) findViewById(R.id.title);
		country.setText(strCountry);
		long t1 = System.currentTimeMillis();
		lg = new Language();
		myLg = lg.getLanguage(lg.getlg());
		jac = new JanameComparator();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinnameComparator();
		btnbg();
		portsList.setOnItemClickListener(portsListOnItemClick);
		initseek();
		Log.i(tag, "时间:" + (System.currentTimeMillis() - t1));
	}

	@SuppressLint("DefaultLocale")
	private List<PortInfo> fillData(List<PortInfo> data) {
		List<String> singcontry = new ArrayList<String>();
		boolean j = myLg.equals("ja");
		for (PortInfo countryLanguage : data) {
			String contry = countryLanguage.getEname();
			jaString = contry.substring(0, 1).toUpperCase().trim();
			// 汉字转换成拼音
			if (j) {
				if (jaString != null && !jaString.equals("")) {
					countryLanguage.setSortLetters(jaString);
					singcontry.add(jaString);
				}
			} else {
				String pinyin = characterParser.getSelling(contry);
				Log.i(tag, "contry:" + contry);
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					countryLanguage.setSortLetters(sortString.toUpperCase());
				} else {
					countryLanguage.setSortLetters("#");
				}
			}
		}
		return data;
	}

	private void setPortsAdapter(){
		// Setting the text fires onTextChanged, so the search lists are cleared through that
		// listener before the full lists are reloaded below.
		seekEdit.setText("");
		portData = PortData.queryCidByCountryName(cid);
		portData = UtilityList.fillData(portData, userSet.getLatitude(), userSet.getLongitude());
		portData = fillData(portData);
		// Collections.sort is stable, so for Japanese the second sort keeps the JanameComparator
		// order among ports that the pinyin comparator treats as equal.
		if(myLg.equals("ja")){
			Collections.sort(portData, jac);
		}
		Collections.sort(portData,pinyinComparator);
		nameAdapter = new PortsListAdapter(this, portData);
		// A distance order is built only when both coordinates are non-zero. sortDistance gets a
		// copy, so the name-ordered portData list object is not the one handed over.
		if(userSet != null && userSet.getLatitude() != 0 && userSet.getLongitude() != 0  ){
			List<PortInfo> info = new ArrayList<PortInfo>();
			info.addAll(portData);
			distancePortData = UtilityList.sortDistance(info, userSet.getLatitude(), userSet.getLongitude());
			distanceAdapter = new PortsListAdapter(this, distancePortData);
		}else{
			// Without a position both tabs share the same list and adapter, so the distance tab
			// shows the name order.
			distancePortData = portData;
			distanceAdapter = nameAdapter;
		}
		if (isReflash)
			portsList.setAdapter(nameAdapter);
		else
			portsList.setAdapter(distanceAdapter);
	}
	@Override
	protected void onResume() {
		// Runs on every resume, so returning from TideActivity reloads the ports and clears any
		// search.
		setPortsAdapter();
		super.onResume();
	}

	private void initseek(){
		seekEdit  = (EditText) findViewById(R.id.port_seek_edit);
		seekCancel = (Button) findViewById(R.id.port_seek_cancel);
		seekEdit.clearFocus();
		seekEdit.setOnFocusChangeListener(seekEditFocusChange);
		seekEdit.addTextChangedListener(this);
		seekEdit.setOnKeyListener(onKey);
		seekCancel.setOnClickListener(seekCancelOnClick);
	}

	private long lastClickTime;
	/**
	 * Returns true for a call less than 1500 ms after the last accepted one. lastClickTime changes
	 * only when a call is accepted, so rejected taps don't extend the window: if a tap is accepted
	 * at 0 ms, a tap at 1000 ms is ignored and a tap at 1600 ms passes, because 1600 is measured
	 * from 0. The first call passes because lastClickTime starts at 0.
	 */
	private boolean isFastDoubleClick(){
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	View.OnKeyListener onKey = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Returning true consumes Enter key events on the search box; every other key is left
			// to the default handling.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				return true;
			} else {
				return false;
			}
		}
	};

	View.OnClickListener seekCancelOnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			keyboardClose();
			seekEdit.clearFocus();
			// Leaving search mode here means later tab switches show the full lists again.
			seekFlag = false;
			seekEdit.setText("");
			if(flag){
				portsList.setAdapter(nameAdapter);
			}else{
				portsList.setAdapter(distanceAdapter);
			}
		}
	};

	View.OnFocusChangeListener seekEditFocusChange = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				seekFlag = true;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(PortsListActivity.this, CountryPortListActivity.class);
			// 添加标志位;
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
		return false;
	}

	private View.OnClickListener backOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PortsListActivity.this, CountryPortListActivity.class);
			// 添加标志位;
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
	};
	
	AdapterView.OnItemClickListener portsListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Taps within 1500 ms of the last accepted tap are dropped, so TideActivity is not
			// started twice for a double tap.
			if(isFastDoubleClick()){
				return;
			}
			
			Intent mIntent = new Intent(PortsListActivity.this, TideActivity.class);
			Bundle mBundle = new Bundle();
			// position indexes the list behind the shown adapter: the search results when they are
			// non-empty, otherwise the full list of the current tab. An empty ArrayList prints as
			// "[]", which is what the emptiness test compares against.
			if(flag){
				if (searchInfo == null || searchInfo.toString().equals("[]")) {
					mBundle.putSerializable("tide", portData.get(position));
				} else {
					mBundle.putSerializable("tide", searchInfo.get(position));
					searchInfo.clear();
				}
			}else{
				if (searchDistanceInfo == null || searchDistanceInfo.toString().equals("[]")) {
					mBundle.putSerializable("tide", distancePortData.get(position));
				} else {
					mBundle.putSerializable("tide", searchDistanceInfo.get(position));
				}
			}
			mBundle.putSerializable("isMapGoto", false);
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}
	};
	
	/**
	 * Gives the selected tab's button the "on" background and white text, gives the other button
	 * the "off" background, and keeps isReflash equal to flag.
	 */
	private void btnbg(){
		if (flag) {
			isReflash = true;
			name.setBackgroundResource(R.drawable.left_on);
			distance.setBackgroundResource(R.drawable.right_off);
			name.setTextColor(getResources().getColor(R.color.white));
			distance.setTextColor(getResources().getColor(R.color.ports_btn));
		} else {
			isReflash = false;
			name.setBackgroundResource(R.drawable.left_off);
			distance.setBackgroundResource(R.drawable.right_on);
			name.setTextColor(getResources().getColor(R.color.ports_btn));
			distance.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * 关闭键盘
	 */
	private void keyboardClose() {
		// 实例化输入法控制类
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 隐藏输入法
		View focus = getCurrentFocus();
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String edit = seekEdit.getText().toString();
		// With text, ports matching the query within the current cid are fetched, and both a
		// name-order and a distance-order result list are built. With empty text, both result
		// lists are emptied and the full list for the current tab comes back.
		if (!Utility.isStringNull(edit)) {
			searchInfo.clear();
			searchInfo = PortData.getLikeQueryCountryPorts(edit, cid);
			searchInfo = UtilityList.fillData(searchInfo, userSet.getLatitude(), userSet.getLongitude());
			// Here the distance order depends on userSet.isLoc(), whereas setPortsAdapter checks
			// for non-zero coordinates. Without it, both result fields point to the same list.
			if(userSet != null && userSet.isLoc() ){
				List<PortInfo> info = new ArrayList<PortInfo>();
				info.addAll(searchInfo);
				searchDistanceInfo = UtilityList.sortDistance(info, userSet.getLatitude(), userSet.getLongitude());
			}else{
				searchDistanceInfo = searchInfo;
			}
			Log.i(tag, "flag:"+flag);
			if(flag){
				setAdapter(searchInfo);
			}else{
				setAdapter(searchDistanceInfo);
			}
		} else {
			searchInfo.clear();
			searchDistanceInfo.clear();
			if (flag) {
				portsList.setAdapter(nameAdapter);
			} else {
				portsList.setAdapter(distanceAdapter);
			}
		}
	}

	private List<PortInfo> searchInfo = new ArrayList<PortInfo>();
	private List<PortInfo> searchDistanceInfo = new ArrayList<PortInfo>();
	/**
	 * Wraps the given list in a new adapter on each call; it is used for search results, whose
	 * lists change with every keystroke.
	 */
	private void setAdapter(List<PortInfo> portData){
		PortsListAdapter ad = new PortsListAdapter(this, portData);
		portsList.setAdapter(ad);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		int mid = v.getId();
		switch (mid) {
		case R.id.ports_name:
			// Only a change of tab does anything, and tapping the selected tab is ignored. In
			// search mode, non-empty results for the new tab are shown and the break skips the
			// full-list adapter; empty results fall through to the full list.
			if (!flag) {
				flag = true;
				btnbg();
				if(seekFlag){
					if(searchInfo != null && searchInfo.size()>0){
						setAdapter(searchInfo);
						break;
					}
				}
				portsList.setAdapter(nameAdapter);
			}
			break;
		case R.id.ports_distance:
			if(flag){
				flag = false;
				btnbg();
				if(seekFlag){
					if(searchDistanceInfo != null && searchDistanceInfo.size()>0){
						setAdapter(searchDistanceInfo);
						break;
					}
				}
				portsList.setAdapter(distanceAdapter);
			}
			break;
		default:
			break;
		}
	}
}
