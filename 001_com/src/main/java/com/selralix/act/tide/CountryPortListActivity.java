/*
 * Shows a country list filtered by a continent picked from a slide-out menu, plus a port search
 * box that swaps the country list for matching ports. onContentChanged sets up the slide menu,
 * then init reads the login uid and language code and wires the search and country views.
 * initContinent then loads continents with an extra "all" row at the top. Picking a continent
 * calls addCountry, which queries the countries, gives each a sort letter in fillData, sorts them
 * and rebinds the adapter; tapping a country opens PortsListActivity. Typing fills searchInfo
 * (name order) and searchDistanceInfo (distance order), and btnflag picks which one is shown and
 * which a tapped row is read from.
 */
package com.selralix.act.tide;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.ViewpagersActivity;
import com.selralix.adapter.ContinentListAdapter;
import com.selralix.adapter.CountryListAdapter;
import com.selralix.adapter.SeekListAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.ContinentLanguage;
import com.selralix.model.CountryLanguage;
import com.selralix.model.PortInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.MyApplicaton;
import com.selralix.util.CursorUtility;
import com.selralix.util.Language;
import com.selralix.util.ProgressDialog;
import com.selralix.util.UtilityList;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.view.PortData;
import com.selralix.view.slidemenu.BaseSlideMenuActivity;
import com.prinenor.view.sidebar.CharacterParser;
import com.prinenor.view.sidebar.JaComparator;
import com.prinenor.view.sidebar.PinyinComparator;
import com.prinenor.view.sidebar.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryPortListActivity extends BaseSlideMenuActivity implements View.OnClickListener,
		TextWatcher {
	private static String tag = "CountryPortListActivity";
	Language lg;
	List<ContinentLanguage> Continentlg;
	List<CountryLanguage> CountryLg;
	private ListView countryList;
	private TextView dialog;
	private SideBar sideBar;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private JaComparator jac;
	private CountryListAdapter countryAdapter;
	public boolean cacheMapflag;
	ProgressDialog dialog2;
	private String jaString;
	private String myLg;
	/**
	 * Holds the logged-in user's uid, or an empty string when not logged in; init writes it, and
	 * it is static so it is shared by every instance.
	 */
	static String str;
	/**
	 * First letters of the Japanese country names, built by fillData and handed to the side bar.
	 */
	private String[] sses;

	/** 洲Adapter **/
	private ContinentListAdapter listAdapter;
	private ListView continentList;

	/** 港口搜索 **/
	List<PortInfo> allPortInfo = new ArrayList<>();
	private List<PortInfo> searchInfo = new ArrayList<>();
	private List<PortInfo> searchDistanceInfo = new ArrayList<>();
	private Button seekDistance, seekName;
	private EditText seekEdit;
	private ImageView seekCancel;
	private ListView seekPortsList;
	/**
	 * Also decides which list portsListOnItemClick indexes, so it must always match the list bound
	 * to seekPortsList.
	 */
	private boolean btnflag = true;// true 按名称排序 false 按距离排序
	/** 我的基本信息 **/
	UserSet userSet = Utility.getMyset();
	UserInfo userInfo;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Both slide layouts are registered before init looks up views, because initCountry and
		// initContinent find views from both layouts.
		setSlideRole(R.layout.country_list);
		setSlideRole(R.layout.continent_list);
		dialog2 = new ProgressDialog(this, getResources().getString(
				R.string.mapview_retrieving_location));
		dialog2.setCanceledOnTouchOutside(false);
		Log.i(tag, "onContentChanged");
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenH = dm.heightPixels;
		screenW = dm.widthPixels;
		// init must run before initContinent, because it sets myLg, which the continent query
		// needs.
		init();
		initContinent();
		MyApplicaton.getInstance().addActivity(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing uses tag as the page name, and the start here must stay paired with the end
		// in onPause.
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);

	}

	private void init() {
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),
				false)) {
			userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
					getApplicationContext());
			str = userInfo.getUid();
		} else {
			str = "";
		}
		lg = new Language();
		// This language code is compared with "ja" in addCountry and fillData to choose the sort
		// letters and the order.
		myLg = lg.getLanguage(lg.getlg());
		getSlideMenu().setPrimaryShadowWidth(10.0F);
		getSlideMenu().setSecondaryShadowWidth(0.0F);
		initCountry();
	}

	private void initCountry() {
		seekEdit = (EditText) findViewById(R.id.seek_edit);
		seekEdit.setOnKeyListener(onKey);
		seekCancel = (ImageView) findViewById(R.id.seek_cancel);
		seekName = (Button) findViewById(R.id.seek_name);
		seekDistance = (Button) findViewById(R.id.seek_distance);
		seekPortsList = (ListView) findViewById(R.id.seek_portsList);
		// seekName and seekDistance have just been looked up, so their initial name-active style
		// can now be applied.
		setbkcolor();
		seekCancel.setOnClickListener(this);
		seekName.setOnClickListener(this);
		seekDistance.setOnClickListener(this);
		seekEdit.clearFocus();
		seekEdit.addTextChangedListener(this);
		seekPortsList.setOnItemClickListener(portsListOnItemClick);

		countryList = (ListView) findViewById(R.id.countryList);
		countryList.setOnScrollListener(listScroll);
		countryList.setBackgroundColor(getResources().getColor(R.color.white));
		countryList.setOnItemClickListener(countryListOnItem);

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		jac = new JaComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);

		// An empty sid loads countries from every continent, which matches the "all" row at
		// position 0 of the continent list.
		addCountry("");
		countryVisible();
		seekEdit.clearFocus();
		// Replaces the listScroll listener set above; the new one still calls listScroll first,
		// then closes the keyboard when a finger drag starts.
		countryList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScroll.onScrollStateChanged(view, scrollState);
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					Log.i(tag, "SCROLL_STATE_TOUCH_SCROLL");
					SystemTool.keyboardClose(CountryPortListActivity.this);
					break;

				default:
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void initContinent() {
		Cursor cursor = TableHandleQuery.getInstance().queryContinentLanguage(
				myLg);
		CursorUtility cursorUtil = new CursorUtility();
		try {
			Continentlg = cursorUtil.getListContinent(cursor);
		} finally {
			// The cursor is closed in finally, so it is released even if getListContinent throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		ContinentLanguage addlg = new ContinentLanguage();
		addlg.setTvalue(getString(R.string.all_country));

		// The added row has no sid; continentListOnItem maps position 0 to "" instead of reading
		// its sid.
		Continentlg.add(0, addlg);

		continentList = (ListView) findViewById(R.id.continentList);
		continentList.setBackgroundColor(getResources().getColor(
				R.color.hunt_left_bg));
		listAdapter = new ContinentListAdapter(this, Continentlg);
		continentList.setAdapter(listAdapter);
		continentList.setOnItemClickListener(continentListOnItem);
		Log.i(tag, "洲页面初始化");
	}

	/**
	 * Rebuilds CountryLg and a new adapter over it; countryListOnItem indexes CountryLg by row
	 * position, so the adapter must be built from this same list.
	 */
	public List<CountryLanguage> addCountry(String sid) {
		Log.i(tag, "根据洲查找国际 sid 洲id");
		CursorUtility cursorUtil = new CursorUtility();
		Cursor cursor = TableHandleQuery.getInstance().queryCountryLanguage(
				sid, myLg);
		try {
			CountryLg = cursorUtil.getListCountry(cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		CountryLg = fillData(CountryLg);
		if (myLg.equals("ja")) {
			// Collections.sort is stable, so for Japanese the pinyinComparator sort that follows
			// keeps the jac order among entries it treats as equal.
			Collections.sort(CountryLg, jac);
		}
		Collections.sort(CountryLg, pinyinComparator);
		countryAdapter = new CountryListAdapter(CountryPortListActivity.this,
				CountryLg);
		countryList.setAdapter(countryAdapter);
		return CountryLg;

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seek_cancel:
			countryVisible();
			seekEdit.clearFocus();
			seekEdit.setText("");
			SystemTool.keyboardClose(this);
			break;
		case R.id.seek_name:// 根据名称排序
			// Only a real state change rebinds the list; tapping the button that is already active
			// does nothing.
			if (btnflag == false) {
				btnflag = true;
				setbkcolor();
				setAdapter(searchInfo);
			}
			break;
		case R.id.seek_distance:// 根据距离排序
			if (btnflag) {
				btnflag = false;
				setbkcolor();
				setAdapter(searchDistanceInfo);
			}
			break;
		default:
			break;
		}

	}

	/** 更改名称 距离 button 样式 **/
	private void setbkcolor() {
		// true means "by name" is active: the left button gets the on background and white text,
		// and the right button gets the off style.
		if (btnflag) {
			seekName.setBackgroundResource(R.drawable.ports_left_on);
			seekDistance.setBackgroundResource(R.drawable.ports_right_off);
			seekName.setTextColor(getResources().getColor(R.color.white));
			seekDistance.setTextColor(getResources()
					.getColor(R.color.ports_btn));
		} else {
			seekName.setBackgroundResource(R.drawable.ports_left_off);
			seekDistance.setBackgroundResource(R.drawable.ports_right_on);
			seekName.setTextColor(getResources().getColor(R.color.ports_btn));
			seekDistance
					.setTextColor(getResources().getColor(R.color.white));
		}

	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param data
	 */
	private List<CountryLanguage> fillData(List<CountryLanguage> data) {
		// For Japanese the sort letter is the name's first character in upper case. Otherwise the
		// name is converted with getSelling, and its first letter is used if it is A–Z; for
		// example, converted text starting with "z" gives "Z", and one starting with a digit gives
		// "#".
		List<String> singcontry = new ArrayList<String>();
		boolean isJa=true;
		if (myLg.equals("ja"))
			isJa = true;
		else
			isJa = false;
		for (CountryLanguage countryLanguage : data) {
			String contry = countryLanguage.getTvalue();
			// trim turns a leading blank into "", so such a name gets no sort letter and adds
			// nothing to the side bar letters.
			jaString = contry.substring(0, 1).toUpperCase().trim();
			if (isJa) {
				if (jaString != null && !jaString.equals("")) {
					countryLanguage.setSortLetters(jaString);
					singcontry.add(jaString);
				}
			} else {
				String pinyin = characterParser.getSelling(contry);
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					countryLanguage.setSortLetters(sortString.toUpperCase());
				} else {
					countryLanguage.setSortLetters("#");
				}
			}

		}
		// The side bar letters are replaced only for Japanese and only when at least one name was
		// read; otherwise SideBar.indexLetters keeps its previous value.
		if (isJa) {
			if (singcontry != null && singcontry.size() > 0) {
				// The collected letters go through removeDuplicate and then singString, and the
				// result becomes the letters that SideBar holds statically for all lists.
				sses = Utility.singString(UtilityList
						.removeDuplicate(singcontry));
				SideBar.indexLetters = sses;
			}
		}
		return data;

	}

	/**
	 * 侧滑 字母点击
	 * 
	 */
	SideBar.OnTouchingLetterChangedListener LetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

		@Override
		public void onTouchingLetterChanged(String s) {
			// The touched letter's first character is looked up as a section; -1 means no country
			// falls under it, so the list does not move.
			int position = countryAdapter.getPositionForSection(s.charAt(0));
			if (position != -1) {

				countryList.setSelection(position);
			}
		}

	};

	AbsListView.OnScrollListener listScroll = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// Hides the large letter overlay and resets the side bar background as soon as the
				// user drags the list.
				dialog.setVisibility(View.GONE);
				sideBar.setBackgroundColor(getResources().getColor(android.R.color.white));
				break;
			default:
				break;
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	AdapterView.OnItemClickListener countryListOnItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1,
				int position, long arg3) {
			Intent intent = new Intent(CountryPortListActivity.this,
					PortsListActivity.class);
			// The tapped row's position indexes CountryLg; this local str hides the static uid
			// field of the same name.
			String str = CountryLg.get(position).getCid();
			String strCountry = CountryLg.get(position).getTvalue();
			Log.i(str, "str:" + str + "\n strCountry" + strCountry);
			intent.putExtra("cid", str);
			intent.putExtra("country", strCountry);
			startActivity(intent);

		}
	};

	AdapterView.OnItemClickListener continentListOnItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long arg3) {
			listAdapter.setSelectedPosition(position);
			// Invalidating the data makes the continent list redraw, so the new selected row
			// shows.
			listAdapter.notifyDataSetInvalidated();
			// Position 0 is the "all" row, so an empty sid reloads every country, the same as at
			// startup.
			String sid = position == 0 ? "" : Continentlg.get(position).getSid();
			addCountry(sid);
			countryVisible();
			seekEdit.clearFocus();
			seekEdit.setText("");
			// The search is reset and the keyboard closed, so the newly filtered country list is
			// what the user sees once the menu closes.
			SystemTool.keyboardClose(CountryPortListActivity.this);
			getSlideMenu().close(true);
		}
	};

	/*
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat events from a held back key are ignored, so holding it starts ViewpagersActivity
		// only once per press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Log.i(tag, "fanhui");
			Intent intent = new Intent(CountryPortListActivity.this,
					ViewpagersActivity.class);
			startActivity(intent);

		}
		// Returns false for every key, so none is reported as consumed here.
		return false;

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 当Activity destroy 释放资源
	 */
	@Override
	protected void onDestroy() {

		// The progress dialog is dismissed if it is still showing, so it is not left attached to
		// the window of the destroyed activity.
		if (dialog2 != null && dialog2.isShowing()) {
			dialog2.dismiss();
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * 拦截输入框的回车键
	 * 
	 */
	View.OnKeyListener onKey = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Consumes Enter in both its down and up events so it never reaches the search field;
			// all other keys pass through.
			return keyCode == KeyEvent.KEYCODE_ENTER;
		}
	};

	AdapterView.OnItemClickListener portsListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1,
				int position, long arg3) {

			Intent mIntent = new Intent(CountryPortListActivity.this,
					NewTideActivity_.class);
			Bundle mBundle = new Bundle();
			// The row index is read from the same list that btnflag bound to seekPortsList, so the
			// position and the item match.
			if (btnflag) {
				mBundle.putSerializable("tide", (Serializable) searchInfo.get(position));
			} else {
				mBundle.putSerializable("tide",
						(Serializable) searchDistanceInfo.get(position));
			}
			// The flag is sent along with the tapped port, so NewTideActivity_ receives both in
			// one Bundle.
			mBundle.putSerializable("isMapGoto", true);
			mIntent.putExtras(mBundle);
			startActivity(mIntent);

		}
	};

	private void countryVisible() {
		countryList.setVisibility(View.VISIBLE);
		sideBar.setVisibility(View.VISIBLE);
		seekName.setVisibility(View.GONE);
		seekDistance.setVisibility(View.GONE);
		seekPortsList.setVisibility(View.GONE);
	}

	private void seekVisible() {
		seekName.setVisibility(View.VISIBLE);
		seekDistance.setVisibility(View.VISIBLE);
		seekPortsList.setVisibility(View.VISIBLE);
		countryList.setVisibility(View.GONE);
		sideBar.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The field is read directly rather than s; both hold the same text. Search starts only at
		// a length of 2 or more, as measured by StringUtil.getStringLength.
		String edit = seekEdit.getText().toString();
		if (!edit.equals("") && StringUtil.getStringLength(edit) >= 2) {
			seekVisible();
			// Re-read on every keystroke so the latest stored position is used; it hides the field
			// of the same name.
			UserSet userSet = Utility.getMyset();
			// 查询港口
			searchInfo = PortData.getLikeQueryPorts(edit);
			// 添加自定义港口
			addSelCustomInfo(edit);

			// A position counts as known only when neither coordinate is zero. Sorting works on a
			// separate copy, so searchInfo keeps its name order even if sortDistance sorts in
			// place.
			if (userSet != null && userSet.getLatitude() != 0
					&& userSet.getLongitude() != 0) {
				List<PortInfo> info = new ArrayList<>();
				info.addAll(searchInfo);
				searchDistanceInfo = UtilityList.sortDistance(info,
						userSet.getLatitude(), userSet.getLongitude());
			} else {
				// With no position, both fields point to the same list, so both buttons show the
				// same order.
				searchDistanceInfo = searchInfo;
			}

			if (btnflag) {
				setAdapter(searchInfo);
			} else {
				setAdapter(searchDistanceInfo);
			}
		} else {
			// Both lists are emptied and an empty adapter is bound before the country view comes
			// back, so stale results cannot be tapped.
			searchInfo.clear();
			searchDistanceInfo.clear();
			seekPortsList.setAdapter(new SeekListAdapter(this, searchInfo));
			countryVisible();
		}
	}

	/**
	 * Binds a fresh SeekListAdapter to the given list; when that list is empty, searchInfo is also
	 * cleared.
	 */
	private void setAdapter(List<PortInfo> Info) {
		if (Info != null && Info.size() > 0) {
			seekPortsList.setAdapter(new SeekListAdapter(this, Info));
		} else {
			searchInfo.clear();
			seekPortsList.setAdapter(new SeekListAdapter(this, Info));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/** 添加自定义搜索 **/
	private void addSelCustomInfo(String str) {
		// Custom ports matching the text are appended only when no entry in searchInfo has the
		// same tid. For example, search tids A and B with custom tids B and C add only C.
		List<PortInfo> CustomInfo = PortData.getLikeCustomPorts(str, "");
		for (PortInfo custom : CustomInfo) {
			boolean flag = true;
			for (PortInfo search : searchInfo) {
				if (custom.getTid().equals(search.getTid())) {
					flag = false;
					break;
				}
			}
			if (flag) {
				searchInfo.add(custom);
			}
		}
	}

}
