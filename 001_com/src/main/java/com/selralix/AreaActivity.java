/*
 * Lets the user pick a country code from the `mobile_cache` table, then either returns it to the
 * caller or saves it. `onCreate` hides the list behind a loading dialog and starts this activity
 * as a `Runnable` on a worker thread. `run()` reads every row, gives each one a sort letter for
 * the current language, sorts the list and signals `handler`. `handler` binds the list on the main
 * thread and reveals the views. Typing in the search box runs a database match and shows a
 * separate results list instead, and clearing the text brings the full list back.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.adapter.CountrySelectListAdapter;
import com.selralix.adapter.CountrysListAdapter;
import com.selralix.database.DBConstant;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.CountryCode;
import com.selralix.util.CacheData;
import com.selralix.util.CursorUtility;
import com.selralix.util.ProgressDialog;
import com.selralix.util.UtilityList;
import com.selralix.util.tool.Utility;
import com.prinenor.view.sidebar.CharacterParser;
import com.prinenor.view.sidebar.JaNewComparator;
import com.prinenor.view.sidebar.PinyinNewComparator;
import com.prinenor.view.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own background task (`Runnable`) and as the `TextWatcher` of the search box.
 */
public class AreaActivity extends Activity implements View.OnClickListener,
		TextWatcher, Runnable {
	
	Button selectCancel;
	RelativeLayout selectRel;
	ImageView selevtImage;
	/**
	 * Holds the latest search results. The results list's click listener reads from it by
	 * position, so it must be the same list that was given to the current
	 * `CountrySelectListAdapter`.
	 */
	List<CountryCode> selectList;
	private LinearLayout laodLin;
	private TextView laodText;
	private ProgressDialog loading;

	private ListView countryList;
	private ListView countrySelectList;
	private CountrysListAdapter adapter;
	/**
	 * Written by `run()` on the worker thread and read only after `HANDLER_KEY_VCODE` arrives.
	 * Positions in `countryList` index straight into it.
	 */
	private List<CountryCode> countryCodesList;
	private TextView dialog; // A-Z显示
	private SideBar sideBar; // A-Z

	private String tag = "AreaActivity";
	private EditText countryCodeEdit;

	private CharacterParser characterParser;// 汉字转换成拼音的类
	private PinyinNewComparator pinyinComparator;// 根据拼音来排列ListView里面的数据类
	private JaNewComparator jac;
	private String language;
	private String jaString;
	/**
	 * Deduplicated first letters of the Japanese names, which become the side bar's index letters
	 * when the language is Japanese.
	 */
	private String[] sses;
	private final String fileName = "mobile.json";
	private final int HANDLER_KEY_VCODE = 1;
	private CountryCode contryName;
	/**
	 * When true, a picked country is returned as the activity result; when false, it is stored in
	 * `CacheData`.
	 */
	private boolean isNotLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.arer_list);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		// Falls back to false when the caller sends no "flag" extra.
		isNotLogin = getIntent().getBooleanExtra("flag", false);
		init();
		// Must come after `init()`, because it uses the views `init()` looks up. It shows the
		// loading dialog before the worker thread starts.
		goneList();
		Thread thread = new Thread(this);
		thread.start();
	}

	private void init() {
		loading = new ProgressDialog(this, "");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText(R.string.register_count);

		language = Utility.getLanguageEnv();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinNewComparator();
		jac = new JaNewComparator();

		countryList = (ListView) findViewById(R.id.countryList);
		countrySelectList = (ListView) findViewById(R.id.countrySelectList);
		countrySelectList.setOnItemClickListener(onCountrySelectListClick);
		countryCodeEdit = (EditText) findViewById(R.id.txtfind);
		countryCodeEdit.addTextChangedListener(this);

		selectRel = (RelativeLayout) findViewById(R.id.select_lin);
		selevtImage = (ImageView) findViewById(R.id.select_image);
		selectCancel = (Button) findViewById(R.id.select_cancel);
		selectCancel.setOnClickListener(OnSelectCancelClick);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);

	}

	@Override
	protected void onDestroy() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}

	private void goneList() {
		// `visibleList()` undoes every step here once the data is bound.
		loading.show();
		sideBar.setVisibility(View.GONE);
		countryList.setVisibility(View.GONE);
		countryCodeEdit.setVisibility(View.GONE);
		selectRel.setVisibility(View.GONE);
		selevtImage.setVisibility(View.GONE);
		selectCancel.setVisibility(View.GONE);
	}

	private void visibleList() {
		loading.dismiss();
		
		sideBar.setVisibility(View.VISIBLE);
		countryList.setVisibility(View.VISIBLE);
		countryCodeEdit.setVisibility(View.VISIBLE);
		selectRel.setVisibility(View.VISIBLE);
		selevtImage.setVisibility(View.VISIBLE);
		selectCancel.setVisibility(View.VISIBLE);

	}

	@Override
	public void run() {
		Log.i(tag, "线程启动");
		// Reads the whole `mobile_cache` table on the worker thread, so the UI stays responsive
		// during the load.
		Cursor cursor = TableHandleQuery.getInstance().queryTableAll(
				DBConstant.mobile_cache.getTableName());
		try {
			countryCodesList = CursorUtility.listCountryCodes(cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		//数据填充
		countryCodesList = fillData(countryCodesList);
		// `Collections.sort` is stable, so the pinyin sort below decides the final order. Entries
		// it ranks equal keep the order the Japanese sort gave them.
		if (language.equals("ja")) {
			// 根据a-z进行排序源数据
			Collections.sort(countryCodesList, jac);
		}
		// 根据a-z进行排序源数据
		Collections.sort(countryCodesList, pinyinComparator);
		handler.obtainMessage();
		// `handler` was created on the main thread, so `handleMessage` runs there and may touch
		// the views.
		Message msg = handler.obtainMessage();
		msg.what = HANDLER_KEY_VCODE;
		handler.sendMessage(msg);
	}

	/**
	 * 收起键盘
	 */
	private void keyboardClose() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// `getCurrentFocus()` returns null when nothing is focused. The resulting
		// `NullPointerException` is caught, so calling this with no focus does nothing.
		try {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e) {
			
		}
	}

	/**
	 * 为ListView填充数据
	 */
	private List<CountryCode> fillData(List<CountryCode> data) {
		List<String> singcontry = new ArrayList<String>();
		// Sets `sortLetters` on every entry in place. For Japanese it uses the upper-cased first
		// character of the Japanese name. For other languages it uses the first pinyin letter of
		// the localised name, e.g. pinyin "zhongguo" gives "Z", and a first character outside A-Z
		// gives "#".
		for (CountryCode countryLanguage : data) {
			if (language.equals("ja")) {
				String contry = countryLanguage.getJa();
				jaString = contry.substring(0, 1).toUpperCase().trim();

				if (jaString != null && !jaString.equals("")) {
					countryLanguage.setSortLetters(jaString);
					singcontry.add(jaString);
				}
			} else {
				// The English name is used for any language other than `zh_cn` and `zh_tw`.
				String contry = countryLanguage.getEn();
				if (language.equals("zh_cn")) {
					contry = countryLanguage.getZhCn();
				} else if (language.equals("zh_tw")) {
					contry = countryLanguage.getZhTw();
				}
				// 汉字转换成拼音
				String pinyin = characterParser.getSelling(contry);
				Log.i(tag, "contry:" + contry);
				Log.i(tag, "pinyin   " + pinyin);
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					countryLanguage.setSortLetters(sortString.toUpperCase());
				} else {
					countryLanguage.setSortLetters("#");
				}
			}
		}
		// 判断是否是日文
		if (language.equals("ja") && singcontry != null && singcontry.size() > 0) {
			// Only for Japanese, and only with at least one letter: duplicates are dropped and the
			// result replaces SideBar.indexLetters, a static field shared by every SideBar.
			sses = Utility.singString(UtilityList.removeDuplicate(singcontry));
			SideBar.indexLetters = sses;

		}
		// Returns the same list it was given, now carrying sort letters.
		return data;
	}

	/**
	 * 返回事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 国家查找监听
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field rather than `s`; both hold the same text here.
		String changingStr = countryCodeEdit.getText().toString();
		// An empty box hides the search results and restores the full list and side bar.
		if (changingStr != null && changingStr.length() > 0) {
			selectList = getSelectCountry(changingStr);
			// A new adapter is built on every change, so the list always shows only the latest
			// query.
			CountrySelectListAdapter adapter = new CountrySelectListAdapter(
					getApplicationContext(), selectList);
			countrySelectList.setAdapter(adapter);
			countrySelectList.setVisibility(View.VISIBLE);
			sideBar.setVisibility(View.GONE);
			countryList.setVisibility(View.GONE);
			Log.i(tag, "selectList:" + selectList.size() + "    "
					+ changingStr);
		} else {
			countrySelectList.setVisibility(View.GONE);
			sideBar.setVisibility(View.VISIBLE);
			countryList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs a `LIKE`-style lookup on the main thread for each text change and copies the rows into
	 * a list. The cursor is closed in `finally` whether or not the copy succeeds.
	 */
	private List<CountryCode> getSelectCountry(String keyword) {
		List<CountryCode> listCountryCodes = new ArrayList<CountryCode>();
		Cursor cursor = TableHandleQuery.getInstance()
				.likeContrys(keyword);
		try {
			listCountryCodes = CursorUtility.listCountryCodes(cursor);
		} finally {
			cursor.close();
		}
		return listCountryCodes;
	}
	/**
	 * 右边A-Z索引监听
	 */
	SideBar.OnTouchingLetterChangedListener LetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

		@Override
		public void onTouchingLetterChanged(String s) {
			// 该字母首次出现的位置
			int position = adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				countryList.setSelection(position);
			}

		}
	};

	/**
	 * 线程处理
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_VCODE:
				Log.i(tag, "countryCodesList:" + countryCodesList.size());
				/**
				 * 数据列表填充
				 */
				adapter = new CountrysListAdapter(getApplicationContext(),
						countryCodesList);
				countryList.setAdapter(adapter);
				countryList.setOnItemClickListener(countryListListener);
				visibleList();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * ListView item点击监听
	 */
	AdapterView.OnItemClickListener countryListListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Valid because the adapter was built from this same list in the same order.
			CountryCode info = countryCodesList.get(position);
			// In the "flag" mode the choice goes back to the caller with result code 1000 instead
			// of being saved.
			if (isNotLogin) {				
				Intent intent = new Intent();
				intent.putExtra("object", info);				
				AreaActivity.this.setResult(1000, intent);
				finish();
			} else {
				CacheData.getInstance(getApplicationContext()).setCountryCode(
						info);
				finish();
			}
		}
	};
	AdapterView.OnItemClickListener onCountrySelectListClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Guards against a click arriving while there are no results.
			if (selectList != null && selectList.size() > 0) {
				CountryCode info = selectList.get(position);
				if (isNotLogin) {
					Intent intent = new Intent();
					intent.putExtra("object", info);
					AreaActivity.this.setResult(1000,intent);
					finish();
				} else {
					CacheData.getInstance(getApplicationContext()).setCountryCode(
							info);
					finish();
				}
					
			}
		}
	};

	View.OnClickListener OnSelectCancelClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Emptying the text triggers `afterTextChanged`, which hides the search results and
			// shows the full list again.
			keyboardClose();
			countryCodeEdit.clearFocus();
			countryCodeEdit.setText("");
		}
	};

}
