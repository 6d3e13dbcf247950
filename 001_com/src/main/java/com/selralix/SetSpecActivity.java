/*
 * Lets the user pick tags for one equipment spec and returns them. The "mySpec" extra picks the
 * option list from UtilityData and the labels. It also picks single choice (Reels, Lures, Line,
 * Apparel) or multiple choice (Rods). The "oldData" extra seeds the current selection. Two grids
 * use separate SelectSpecAdapter instances over the same myTagsList and allTagsList. Tapping an
 * option adds it, and tapping a selected tag removes it. Finish returns the list as "typeUseData"
 * with RESULT_OK. init has to run before addData, because addData writes to the views init finds.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.adapter.SelectSpecAdapter;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;

import java.util.ArrayList;
import java.util.List;

public class SetSpecActivity extends Activity implements View.OnClickListener {

	/** 返回 */
	private ImageView back;
	/** 完成 */
	private TextView finish;
	/** 标题和选择的类型 */
	private TextView title, myTag, allTag;
	/** my TAG */
	private GridView myTags;
	/** select TAG */
	private GridView selectTags;
	/** my TAG适配器 */
	private SelectSpecAdapter myTagAdapter;
	/** select TAG适配器 */
	private SelectSpecAdapter allTagAdapter;
	/** my TAG数据 */
	private List<String> myTagsList;
	/** select TAG数据 */
	private List<String> allTagsList;
	/**
	 * Carrier for the result extras, built in init.
	 */
	private Intent intent;
	private final String TAG = "SetSpecActivity";
	/** true:单选 false:多选 */
	private boolean isRadio = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setspec);

		init();
		addData();
		initData();
	}

	/** 添加数据 */
	private void addData() {
		String mySpec = getIntent().getStringExtra("mySpec");
		// With a null or empty spec, no option list is assigned and the labels keep their layout
		// text.
		if (!Utility.isStringNull(mySpec)) {
			if (mySpec.equals("Reels")) { //渔轮
				isRadio = true;
				allTagsList = UtilityData.getInstance().FishingReels(getApplicationContext());
			} else if (mySpec.equals("Lures")) { //路亚
				isRadio = true;
				allTagsList = UtilityData.getInstance().FishingLures(getApplicationContext());
			} else if (mySpec.equals("Line")) { //渔线
				isRadio = true;
				allTagsList = UtilityData.getInstance().FishingLine(getApplicationContext());
			} else if (mySpec.equals("Apparel")) { //服装
				isRadio = true;
				allTagsList = UtilityData.getInstance().FishingApparel(getApplicationContext());
			} else if (mySpec.equals("Rods")) { //渔竿
				isRadio = false;
				allTagsList = UtilityData.getInstance().FishingRods(getApplicationContext());
			}
			// Rods gets the "use" labels. Every other non-empty spec, including unrecognised ones,
			// gets the "type" labels.
			if (mySpec.equals("Rods")) {
				title.setText(R.string.use);
				myTag.setText(R.string.select_use);
				allTag.setText(R.string.all_use);
			} else {
				title.setText(R.string.type);
				myTag.setText(R.string.select_type);
				allTag.setText(R.string.all_type);
			}
		}
		if (getIntent().getStringArrayListExtra("oldData") != null) {
			myTagsList = getIntent().getStringArrayListExtra("oldData");
		} else {
			myTagsList = new ArrayList<String>();
		}
	}

	/*** 初始化控件 */
	private void init() {

		back = (ImageView) findViewById(R.id.back);
		finish = (TextView) findViewById(R.id.finish);
		title = (TextView) findViewById(R.id.title);
		myTag = (TextView) findViewById(R.id.mytag);
		allTag = (TextView) findViewById(R.id.alltag);
		myTags = (GridView) findViewById(R.id.my_tags);
		selectTags = (GridView) findViewById(R.id.select_tags);

		back.setOnClickListener(this);
		finish.setOnClickListener(this);

		intent = new Intent(getApplicationContext(), EquipAddActivity.class);

	}

	/*** 加载数据 */
	private void initData() {
		// Both adapters share the same two lists; the last argument (0 or 1) selects each grid's
		// mode.
		myTagAdapter = new SelectSpecAdapter(getApplicationContext(),
				myTagsList, allTagsList, 0);
		myTags.setAdapter(myTagAdapter);
		myTags.setOnItemClickListener(myTagItemClick);

		allTagAdapter = new SelectSpecAdapter(getApplicationContext(),
				myTagsList, allTagsList, 1);
		selectTags.setAdapter(allTagAdapter);
		selectTags.setOnItemClickListener(selectTagItemClick);

	}

	AdapterView.OnItemClickListener myTagItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Position indexes myTagsList directly, so this grid must list the selected tags in
			// list order.
			myTagsList.remove(position);
			myTagAdapter.notifyDataSetChanged();
		}
	};

	AdapterView.OnItemClickListener selectTagItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Skips any option already selected, using string equality.
			boolean isRepeat = false;
			for (int i = 0; i < myTagsList.size(); i++) {
				if (myTagsList.get(i).equals((allTagsList.get(position)))) {
					isRepeat = true;
					break;
				}
			}
			if (!isRepeat) {
				// Single choice replaces the selection, multiple choice appends. Example: with
				// ["A"] selected, tapping "B" gives ["B"] for Reels and ["A","B"] for Rods.
				if (isRadio) {
					myTagsList.clear();
					myTagsList.add(allTagsList.get(position));
				} else {
					myTagsList.add(allTagsList.get(position));
				}
				myTagAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.finish:
			Log.i(TAG, "选择完成后的数据：" + myTagsList.toString());
			// The cast holds because myTagsList is either the ArrayList from the extra or a new
			// ArrayList.
			intent.putExtra("typeUseData", (ArrayList<String>) myTagsList);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the same animation as the back button; every key, back
		// included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}
		return false;
	}
}
