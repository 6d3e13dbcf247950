/*
 * Lets the user pick or type a brand name and returns it to the caller as the "broadName" extra
 * with RESULT_OK. onCreate loads every brand matching the "type" extra, drops those with no name
 * in the current language, gives each a sort letter, sorts them, and posts a message whose handler
 * builds the adapter and shows the indexed list with its side bar. Typing in the search field
 * replaces that list with results from a second query. When nothing matches, it offers the typed
 * text itself as a new brand, and clearing the field posts the same message to rebuild the full
 * list. The title-right button returns the typed text directly.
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
import android.widget.Toast;

import com.selralix.adapter.BroadListAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.CountryCode;
import com.selralix.model.EquipBroad;
import com.selralix.util.CursorUtility;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.prinenor.view.sidebar.CharacterParser;
import com.prinenor.view.sidebar.PinyinBroadComparator;
import com.prinenor.view.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BroadSelectsActivity extends Activity implements View.OnClickListener,TextWatcher{
	private String tag = "BroadSelectsActivity";
	private CountryCode contryName;
	/**
	 * The full sorted list; countryListListener indexes into it by position, so its order must
	 * match the adapter built from it.
	 */
	private List<EquipBroad> countryCodesList;
	private ListView countryList,countrySelectList;
	private EditText countryCodeEdit;
	private TextView dialog,add;
	private SideBar sideBar;
	/**
	 * Jumps the full list to the first entry in the touched letter's section; -1 means no entry
	 * has it and the selection is left alone. It relies on adapter, which is set only once the
	 * handler has run.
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
	private String type;
	private CharacterParser characterParser;
	private PinyinBroadComparator pinyinComparator;
	private LinearLayout laodLin;
	private BroadListAdapter adapter;
	private TextView confirm;
	/**
	 * The only message code the handler reacts to; each one rebuilds the full-list adapter.
	 */
	private final int HANDLER_KEY_VCODE = 1;
	private TextView laodText;
	private String language;
	RelativeLayout selectRel;
	/**
	 * Results of the latest search; onCountrySelectListClick indexes into it, and it is cleared
	 * when the field is emptied.
	 */
	List<EquipBroad> selectList;
	ImageView selevtImage;
	Button selectCancel;
	/**
	 * Limit on the field's length as measured by Utility.getStringLength, enforced at the end of
	 * afterTextChanged.
	 */
	private int MAX = 40;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.broad_select);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		type = getIntent().getStringExtra("type");
		init();
		// The message posted in init is handled only after onCreate returns, so hiding here does
		// not undo visibleList; if no brand matched the type, no message was sent and the list
		// stays hidden.
		goneList();

	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.title);
		confirm = (TextView) findViewById(R.id.title_right);
		add = (TextView) findViewById(R.id.tv_add);
		title.setText(R.string.broad_select);
		confirm.setText(R.string.create_tag);
		confirm.setOnClickListener(BroadSelectsActivity.this);
		confirm.setVisibility(View.VISIBLE);
		language = Utility.getLanguageEnv();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinBroadComparator();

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
		sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);

		searchBroadData(type);
	}

	private void goneList() {
		sideBar.setVisibility(View.GONE);
		countryList.setVisibility(View.GONE);
	}

	private void visibleList() {
		sideBar.setVisibility(View.VISIBLE);
		countryList.setVisibility(View.VISIBLE);

		// Besides the list, this also shows the search field and its cancel controls.
		countryCodeEdit.setVisibility(View.VISIBLE);
		selectRel.setVisibility(View.VISIBLE);
		selevtImage.setVisibility(View.VISIBLE);
		selectCancel.setVisibility(View.VISIBLE);
	}

	/**
	 * 搜索broad库
	 */

	private void searchBroadData(String type) {

		Log.i(tag, "接受type:" + type);

		Cursor cursor1 = TableHandleQuery.getInstance().likeTypeBroad(type);
		try {
			countryCodesList = CursorUtility.listBroadCodes(cursor1);
		} finally {
			// The cursor is closed even if converting its rows throws.
			cursor1.close();
		}

		// A null or empty result sends no message, so the list and side bar stay hidden.
		if (countryCodesList != null && countryCodesList.size() > 0) {
			// fillData returns a new list without unnamed entries and sets each kept entry's sort
			// letter, which the comparator then sorts by.
			countryCodesList = fillData(countryCodesList);
			Collections.sort(countryCodesList, pinyinComparator);

			handler.obtainMessage();
			Message msg = handler.obtainMessage();
			msg.what = HANDLER_KEY_VCODE;
			handler.sendMessage(msg);
		}

	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_VCODE:
				Log.i(tag, "countryCodesList:" + countryCodesList.size());
				// A fresh adapter over countryCodesList is built each time, including when
				// afterTextChanged sees an empty field.
				adapter = new BroadListAdapter(
						getApplicationContext(), countryCodesList);
				countryList.setAdapter(adapter);
				countryList.setOnItemClickListener(countryListListener);
				visibleList();
				break;
			}
		}

	};
	AdapterView.OnItemClickListener countryListListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The full list has no header row, so the position is used as is.
			EquipBroad info = countryCodesList.get(position);
			Log.i(tag, "info:" + info.toString());
			Intent intent = new Intent(getApplicationContext(),
					EquipAddActivity.class);
			// The returned name is the one Utility.getBroadName picks for the current language,
			// not necessarily the stored raw value.
			intent.putExtra("broadName",
					Utility.getBroadName(info, language));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	AdapterView.OnItemClickListener onCountrySelectListClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Guards against taps after selectList was cleared by emptying the field.
			if (selectList != null && selectList.size() > 0) {
				EquipBroad infos = selectList.get(position);
				Log.i(tag, "info:sssss" + infos.toString());
				Intent intent = new Intent(getApplicationContext(),
						EquipAddActivity.class);
				intent.putExtra("broadName",
						Utility.getBroadName(infos, language));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	};

	View.OnClickListener OnSelectCancelClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			keyboardClose();
			countryCodeEdit.clearFocus();
			// Clearing the text fires afterTextChanged with an empty string, which brings the full
			// list back.
			countryCodeEdit.setText("");
		}
	};

	private void keyboardClose() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focused = getCurrentFocus();
		// Without a focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (focused != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 为ListView填充数据
	 */
	private List<EquipBroad> fillData(List<EquipBroad> data) {
		// Entries with an empty name are left out of the result, and kept entries are changed in
		// place. A name whose pinyin starts with "b" gets "B", while one starting with a digit
		// gets "#".
		List<EquipBroad> selectData = new ArrayList<EquipBroad>();
		for (int i = 0; i < data.size(); i++) {
			EquipBroad countryLanguage = data.get(i);
			String contry = Utility.getBroadName(countryLanguage, language);
			if (Utility.isStringNull(contry)) {
				// Only this entry is left out; the loop goes on with the next one.
				continue;
			} else {
				selectData.add(countryLanguage);
			}
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(contry);
			String sortString = null;
			if (!Utility.isStringNull(pinyin)) {
				// Only the first character of the pinyin is used, upper-cased so the A to Z test
				// below can match.
				sortString = pinyin.substring(0, 1).toUpperCase();
			}
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				countryLanguage.setSortLetters(sortString.toUpperCase());
			} else {
				countryLanguage.setSortLetters("#");
			}
		}
		return selectData;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			keyboardClose();
			finish();
			break;
		case R.id.title_right:
			String str = countryCodeEdit.getText().toString();
			// With an empty field nothing is returned; the field gets focus and the keyboard is
			// toggled so a name can be typed.
			if (Utility.isStringNull(str)) {
				countryCodeEdit.setFocusable(true);
				countryCodeEdit.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				String broad = countryCodeEdit.getText().toString();
				if (Utility.isStringNull(broad)) {
					ToastUtli.getInstance()
							.showToast(getResources().getString(R.string.broadname_null), Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent(getApplicationContext(), EquipAddActivity.class);
					intent.putExtra("broadName", broad);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is read from the field itself, which holds the same content as s.
		final String changingStr = countryCodeEdit.getText().toString();
		if (changingStr != null && changingStr.length() > 0) {

			// While there is text, the title button reads as OK; it goes back to the create label
			// when the field is empty.
			confirm.setText(R.string.general_button_ok);

			selectList = getSelectCountry(changingStr);
			if (selectList != null && selectList.size() > 0) {

				// Each keystroke builds a new adapter over the filtered list and hides the full
				// list and side bar.
				BroadListAdapter adapter = new BroadListAdapter(this,selectList);
				countrySelectList.setAdapter(adapter);
				countrySelectList.setVisibility(View.VISIBLE);
				add.setVisibility(View.GONE);

				sideBar.setVisibility(View.GONE);
				countryList.setVisibility(View.GONE);

				Log.i(tag, "selectList:" + selectList.size() + "    " + changingStr);
			} else {
				Log.i(tag, "selectList:  null");

				sideBar.setVisibility(View.GONE);
				countrySelectList.setVisibility(View.GONE);
				countryList.setVisibility(View.GONE);
				add.setVisibility(View.VISIBLE);
				// No match: the format string is filled with the typed text, and tapping the add
				// view returns exactly that text, captured in the final changingStr.
				String sInfoFormat = getResources().getString(R.string.broadselect_brand1);
				String sFinalInfo = String.format(sInfoFormat, changingStr);
				add.setText(sFinalInfo);
				add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								EquipAddActivity.class);
						intent.putExtra("broadName", changingStr);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				});
			}

		} else {
			confirm.setText(R.string.create_tag);
			if (selectList != null) {
				selectList.clear();
			}
			add.setVisibility(View.GONE);
			sideBar.setVisibility(View.VISIBLE);
			// Emptying the field posts the same message as startup, so the full-list adapter is
			// rebuilt and shown again.
			handler.obtainMessage();
			Message msg = handler.obtainMessage();
			msg.what = HANDLER_KEY_VCODE;
			handler.sendMessage(msg);
		}

		// Blanks are removed before measuring. If the length is, say, 42 against MAX 40, remain is
		// -2 and the field is set to the text cut to MAX. That re-enters this method with the
		// shorter text, and the cursor is then moved to the end.
		String temp = Utility.replaceBlank2(s.toString());
		int leng = Utility.getStringLength(temp);
		int remain = MAX - leng;
		if (remain < 0) {
			countryCodeEdit.setText(Utility.cutString(temp, MAX));
			countryCodeEdit.setSelection(countryCodeEdit.getText().toString().length());// 设置光标在最后
		}

	}

	private List<EquipBroad> getSelectCountry(String str) {

		Log.i(tag, "需要筛选的 ：" + str);
		List<EquipBroad> listCountryCodes = new ArrayList<EquipBroad>();

		// The search also filters by type, so results stay within the category given in the extra.
		Cursor cursor = TableHandleQuery.getInstance().likeBroad(str, true,type);
		Log.i(tag, "cursor" + cursor.getCount());
		try {
			// Zero rows yield an empty list rather than null, which afterTextChanged treats as no
			// match.
			if (cursor.getCount() > 0) {
				listCountryCodes = CursorUtility.listBroadCodes(cursor);
			} else {
				listCountryCodes.clear();
			}
		} finally {
			cursor.close();
		}
		return listCountryCodes;
	}

}
