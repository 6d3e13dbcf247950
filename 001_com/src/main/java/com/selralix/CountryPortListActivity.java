/*
 * Runs a sliding-menu screen that lists countries, with a continent menu to filter them and a
 * search box for ports. onContentChanged sets up both panes, then init reads the login state and
 * language before initCountry builds the country list and initContinent builds the continent menu.
 * Typing a long enough query swaps the country list for port results, kept in two lists, one in
 * name order and one sorted by distance from the user's saved position. btnflag chooses which of
 * the two lists is shown and which one a click reads from. Tapping a country opens
 * PortsListActivity, and tapping a search result opens TideActivity.
 */
package com.selralix;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.selralix.util.UtilityList;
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

public class CountryPortListActivity extends BaseSlideMenuActivity implements
		View.OnClickListener, TextWatcher {

	/** Country list */
	private ListView countryList;
	/** Letter index bar */
	private SideBar sideBar;
	private TextView dialog;
	private CountryListAdapter countryAdapter;
	/** Converts Chinese characters to pinyin */
	private CharacterParser characterParser;
	/** Sorts countries by pinyin */
	private PinyinComparator pinyinComparator;
	private ListView continentList;
	private ContinentListAdapter listAdapter;
	/**
	 * Row 0 is the "all countries" entry added in initContinent, so list positions match the menu
	 * rows one to one.
	 */
	List<ContinentLanguage> Continentlg;
	/**
	 * Replaced on every addCountry call; the country click handler reads from it, so it must be
	 * the same list the current adapter shows.
	 */
	List<CountryLanguage> CountryLg;
	/**
	 * Static user id, or an empty string when nobody is logged in; it is shared by every instance
	 * of this activity.
	 */
	static String str;
	Language lg;
	UserInfo userInfo;
	List<PortInfo> allPortInfo = new ArrayList<PortInfo>();
	private static String tag = "CountryPortListActivity";
	private JaComparator jac; // Japanese sorting
	private String jaString; // first letter of a Japanese name
	private String myLg; // current language
	ProgressDialog dialog2;
	/** Search input */
	private EditText seekEdit;
	/** Sort search results by name or by distance */
	private Button seekName, seekDistance;
	/** Cancel search */
	private ImageView seekCancel;
	/** Search result list */
	private ListView seekPortsList;
	/** Search results */
	private List<PortInfo> searchInfo = new ArrayList<PortInfo>();
	/**
	 * When there is no saved position this is the same list object as searchInfo, so a change to
	 * one shows in the other.
	 */
	private List<PortInfo> searchDistanceInfo = new ArrayList<PortInfo>();
	public boolean cacheMapflag;
	/** true while results are sorted by name */
	private boolean btnflag = true;
	UserSet userSet = Utility.getMyset();

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		setSlideRole(R.layout.country_list);
		setSlideRole(R.layout.continent_list);
		dialog2 = new ProgressDialog(this, getResources().getString(
				R.string.mapview_retrieving_location));
		dialog2.setCanceledOnTouchOutside(false);
		Log.i(tag, "onContentChanged");
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// Screen size in pixels, stored in fields this class inherits.
		screenH = dm.heightPixels;
		screenW = dm.widthPixels;
		// init must run first, because initContinent and addCountry query with myLg, which init
		// sets.
		init();
		initContinent();
		// Registers this activity with the application object.
		MyApplicaton.getInstance().addActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics page record; onPause ends it with the same tag.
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
		// Language code used by every query here and by the "ja" branches of sorting and indexing.
		myLg = lg.getLanguage(lg.getlg());

		getSlideMenu().setPrimaryShadowWidth(10);
		getSlideMenu().setSecondaryShadowWidth(0);
		initCountry();
	}

	// Sets up the search views and the country list
	private void initCountry() {
		seekEdit = (EditText) findViewById(R.id.seek_edit);
		seekEdit.setOnKeyListener(onKey);
		seekCancel = (ImageView) findViewById(R.id.seek_cancel);
		seekName = (Button) findViewById(R.id.seek_name);
		seekDistance = (Button) findViewById(R.id.seek_distance);
		seekPortsList = (ListView) findViewById(R.id.seek_portsList);
		setbkcolor();
		seekCancel.setOnClickListener(this);
		seekName.setOnClickListener(this);
		seekDistance.setOnClickListener(this);
		seekEdit.clearFocus();
		seekEdit.setOnFocusChangeListener(seekEditFocusChange);
		seekEdit.addTextChangedListener(this);
		seekPortsList.setOnItemClickListener(portsListOnItemClick);
		countryList = (ListView) findViewById(R.id.countryList);
		// This listener is replaced below by one that forwards to listScroll, so both behaviours
		// still run.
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
		addCountry(""); // "" shows all countries
		countryVisible();
		seekEdit.clearFocus();
		// Close the keyboard when the list is scrolled
		countryList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScroll.onScrollStateChanged(view, scrollState);
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					Log.i(tag, "SCROLL_STATE_TOUCH_SCROLL");
					keyboardClose();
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
		// The cursor is closed in finally even if conversion throws.
		Cursor c = TableHandleQuery.getInstance().queryContinentLanguage(myLg);
		CursorUtility cursorUtil = new CursorUtility();
		try {
			Continentlg = cursorUtil.getListContinent(c);
		} finally {
			c.close();
		}
		ContinentLanguage addlg = new ContinentLanguage();
		addlg.setTvalue(getString(R.string.all_country));
		// Inserted at index 0 so the first menu row loads all countries; the click handler maps
		// position 0 to an empty sid.
		Continentlg.add(0, addlg);
		continentList = (ListView) findViewById(R.id.continentList);
		continentList.setBackgroundColor(getResources().getColor(
				R.color.hunt_left_bg));
		listAdapter = new ContinentListAdapter(this, Continentlg);
		continentList.setAdapter(listAdapter);
		continentList.setOnItemClickListener(continentListOnItem);
		Log.i(tag, "\u6d32\u9875\u9762\u521d\u59cb\u5316");
	}

	/**
	 * Loads the countries of the given continent; an empty sid loads all.
	 * */
	public List<CountryLanguage> addCountry(String sid) {
		Log.i(tag, "根据洲查找国际 sid 洲id");
		CursorUtility cursorUtil = new CursorUtility();
		Cursor c = TableHandleQuery.getInstance().queryCountryLanguage(sid,
				myLg);
		try {
			CountryLg = cursorUtil.getListCountry(c);
		} finally {
			c.close();
		}
		// fillData gives each country its sort letter and, for Japanese, rebuilds the side bar
		// index letters.
		CountryLg = fillData(CountryLg);
		if (myLg.equals("ja")) {
			Collections.sort(CountryLg, jac);
		}
		// Collections.sort is stable, so for Japanese the order from jac is kept among countries
		// that pinyinComparator ranks as equal.
		Collections.sort(CountryLg, pinyinComparator);
		// A new adapter is built on each call, so the letter index always matches the current
		// CountryLg.
		countryAdapter = new CountryListAdapter(this, CountryLg);
		countryList.setAdapter(countryAdapter);
		return CountryLg;
	}

	private static boolean isCollect(String portsId) {
		Cursor c = TableHandleQuery.getInstance().queryPortsId(portsId, str);
		int dbCount = 0;
		try {
			dbCount = c.getCount();
		} finally {
			c.close();
		}
		if (dbCount > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		/* cancel search */
		case R.id.seek_cancel:
			countryVisible();
			seekEdit.clearFocus();
			seekEdit.setText("");
			keyboardClose();
			break;
		/* sort results by name */
		case R.id.seek_name:
			// Only a real switch rebinds the list; tapping the already active button does nothing.
			if (!btnflag) {
				btnflag = true;
				setbkcolor();
				setAdapter(searchInfo);
			}
			break;
		/* sort results by distance */
		case R.id.seek_distance:
			if (btnflag) {
				btnflag = false;
				setbkcolor();
				setAdapter(searchDistanceInfo);
			}
			break;
		}
	}

	private void setbkcolor() {
		if (btnflag) {
			seekName.setBackgroundResource(R.drawable.ports_left_on);
			seekDistance.setBackgroundResource(R.drawable.ports_right_off);
			seekName.setTextColor(getResources().getColor(R.color.white));
			seekDistance.setTextColor(getResources().getColor(
					R.color.ports_btn));
		} else {
			seekName.setBackgroundResource(R.drawable.ports_left_off);
			seekDistance.setBackgroundResource(R.drawable.ports_right_on);
			seekName.setTextColor(getResources().getColor(R.color.ports_btn));
			seekDistance.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/** Continent list click */
	AdapterView.OnItemClickListener continentListOnItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long arg3) {
			listAdapter.setSelectedPosition(position);
			// Invalidating redraws the rows so the new selection highlight shows.
			listAdapter.notifyDataSetInvalidated();
			// Position 0 is the "all" row and loads every country; any other row loads only that
			// continent's countries.
			addCountry(position == 0 ? "" : Continentlg.get(position).getSid());
			countryVisible();
			seekEdit.clearFocus();
			seekEdit.setText("");
			keyboardClose();
			// After filtering, the view returns to the country list with the search cleared and
			// the menu closed.
			getSlideMenu().close(true);
		}

	};

	/** Country list click */
	AdapterView.OnItemClickListener countryListOnItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long arg3) {
			Intent intent = new Intent(CountryPortListActivity.this,
					PortsListActivity.class);
			// This local str shadows the static user id and is also used as the log tag.
			String str = CountryLg.get(position).getCid();
			String strCountry = CountryLg.get(position).getTvalue();
			Log.i(str, "str:" + str + "\n strCountry" + strCountry);
			intent.putExtra("cid", str);
			intent.putExtra("country", strCountry);
			startActivity(intent);
		}
	};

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

	@Override
	protected void onDestroy() {
		if (dialog2 != null)
			dialog2.dismiss();
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String edit = seekEdit.getText().toString();
		// Searching starts only when the text is non-empty and Utility.getStringLength reports at
		// least 2; otherwise the else branch restores the country list.
		if (!edit.equals("") && Utility.getStringLength(edit) >= 2) {
			seekVisible();
			UserSet userSet = Utility.getMyset();
			searchInfo = PortData.getLikeQueryPorts(edit);
			// Custom ports are merged in before the distance list is built, so they appear in both
			// orderings.
			addSelCustomInfo(edit);
			// A position of 0 for latitude or longitude counts as unknown, and the name-ordered
			// results are used unchanged.
			if (userSet != null && userSet.getLatitude() != 0
					&& userSet.getLongitude() != 0) {
				// A copy is passed, so any reordering inside sortDistance leaves searchInfo in
				// name order.
				List<PortInfo> info = new ArrayList<PortInfo>();
				info.addAll(searchInfo);
				searchDistanceInfo = UtilityList.sortDistance(info,
						userSet.getLatitude(), userSet.getLongitude());
			} else {
				searchDistanceInfo = searchInfo;
			}

			// The current button choice decides which ordering is shown for the new query.
			if (btnflag) {
				setAdapter(searchInfo);
			} else {
				setAdapter(searchDistanceInfo);
			}

		} else {
			// Both result lists are emptied and an empty adapter is bound, so no stale rows remain
			// when search resumes.
			searchInfo.clear();
			searchDistanceInfo.clear();
			seekPortsList.setAdapter(new SeekListAdapter(
					CountryPortListActivity.this, searchInfo));
			countryVisible();
		}
	}

	/** Swallows the enter key in the search input */
	View.OnKeyListener onKey = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Returning true consumes both key-down and key-up of Enter in the search box; every
			// other key passes through.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				return true;
			}
			return false;
		}
	};
	private String[] sses; // index letters for the side bar
	SideBar.OnTouchingLetterChangedListener LetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
		@Override
		public void onTouchingLetterChanged(String s) {
			// first position of the touched letter
			int position = countryAdapter.getPositionForSection(s.charAt(0));
			// -1 is treated as no match, and the list stays where it is.
			if (position != -1) {
				countryList.setSelection(position);
			}
		}
	};

	AbsListView.OnScrollListener listScroll = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// A drag on the list hides the letter overlay and resets the side bar background.
				dialog.setVisibility(View.GONE);
				sideBar.setBackgroundColor(getResources().getColor(android.R.color.white));
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * Country mode shows the list and letter bar and hides the sort buttons and results;
	 * seekVisible does the reverse.
	 */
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

	/** Opens the tide page of the clicked search result */
	AdapterView.OnItemClickListener portsListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent mIntent = new Intent(CountryPortListActivity.this,
					TideActivity.class);
			Bundle mBundle = new Bundle();
			// btnflag matches the list currently bound, so position indexes the same list the user
			// is looking at.
			if (btnflag) {
				mBundle.putSerializable("tide", (Serializable) searchInfo.get(position));
			} else {
				mBundle.putSerializable("tide",
						(Serializable) searchDistanceInfo.get(position));
			}
			// Marks the tide page as opened from this search.
			mBundle.putSerializable("isMapGoto", true);
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}
	};
	View.OnFocusChangeListener seekEditFocusChange = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
	};

	/** Adds matching custom ports not already in the search results */
	private void addSelCustomInfo(String str) {
		// A custom port is added only if no current result has the same tid; for example, a custom
		// port whose tid is already in the results is skipped.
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

	@Override
	public void afterTextChanged(Editable s) {
	}

	private void setAdapter(List<PortInfo> Info) {
		if (Info != null && Info.size() > 0) {
			seekPortsList.setAdapter(new SeekListAdapter(
					CountryPortListActivity.this, Info));
		} else {
			// With no results the adapter is still replaced so old rows disappear, and searchInfo
			// is emptied as well.
			searchInfo.clear();
			seekPortsList.setAdapter(new SeekListAdapter(
					CountryPortListActivity.this, Info));
		}
	}

	// Hides the soft keyboard
	private void keyboardClose() {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		View focus = CountryPortListActivity.this.getCurrentFocus();
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		if (focus == null) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(
				focus.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Sets the sort letters of the countries
	 * **/

	private List<CountryLanguage> fillData(List<CountryLanguage> data) {
		List<String> singcontry = new ArrayList<String>(); // Japanese index letters
		boolean isJa = myLg.equals("ja");
		for (CountryLanguage countryLanguage : data) {
			String contry = countryLanguage.getTvalue();
			// The first character of the name, upper-cased; in Japanese it becomes the sort letter
			// directly.
			jaString = contry.substring(0, 1).toUpperCase().trim();
			if (isJa) {
				if (jaString != null && !jaString.equals("")) {
					countryLanguage.setSortLetters(jaString);
					singcontry.add(jaString);
				}
			} else {
				// For other languages the letter comes from the pinyin text: one beginning with
				// "z" gives "Z", while a digit or any other non A-Z character gives "#".
				String pinyin = characterParser.getSelling(contry);
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// is the first letter A-Z
				if (sortString.matches("[A-Z]")) {
					countryLanguage.setSortLetters(sortString.toUpperCase());
				} else {
					countryLanguage.setSortLetters("#");
				}
			}
		}
		if (isJa && singcontry != null && singcontry.size() > 0) {
			// Duplicates are removed before building the array, so each letter appears once; the
			// array is assigned to a static SideBar field, which every side bar reads.
			singcontry = UtilityList.removeDuplicate(singcontry); // remove duplicates
			sses = Utility.singString(singcontry);
			SideBar.indexLetters = sses;
		}
		return data;
	}

	/**
	 * Back key opens ViewpagersActivity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat opens ViewpagersActivity; the method returns false for every key,
		// reporting the event as not handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Log.i(tag, "fanhui");
			Intent intent = new Intent(this, ViewpagersActivity.class);
			startActivity(intent);
		}
		return false;
	}

}
