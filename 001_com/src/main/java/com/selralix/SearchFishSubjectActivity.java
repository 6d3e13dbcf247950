/*
 * Searches the local fish table by name and shows the matches in a list, where tapping a row opens
 * a web page for that fish. toSearch picks either a name query or a full-table query, converts the
 * cursor into fishList and hands it to setAdapter. setAdapter creates the animated adapter once
 * and afterwards only swaps its data. The title bar's add button opens FishAddActivity for
 * logged-in users and LoginActivity otherwise.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.FishAdapter;
import com.selralix.database.DBConstant;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.Fish;
import com.selralix.util.CursorUtility;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

import java.util.ArrayList;

public class SearchFishSubjectActivity extends Activity implements
		OnClickListener {

	private String tag = "SearchFishSubjectActivity";

	private PullToRefreshListView searchgroupPrlv;
	private EditText searchgroupEt;
	private ArrayList<Fish> fishList = new ArrayList<Fish>();
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout set
		// right after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.searchgroup_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		init();
	}

	private void init() {
		mImageLoader = ImageLoader.getInstance();
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title. setText(getString(R.string.search_friend)); 
		ImageView commoncaption = (ImageView) findViewById(R.id.add);
		commoncaption.setVisibility(View.VISIBLE);
		commoncaption.setOnClickListener(this);
		
		searchgroupPrlv = (PullToRefreshListView) findViewById(R.id.searchgroup_prlv);
		searchgroupPrlv.setOnItemClickListener(chatItem);
		// Pull-to-refresh is turned off, so the list only changes when a search runs.
		searchgroupPrlv.setMode(PullToRefreshBase.Mode.DISABLED);
		searchgroupEt = (EditText) findViewById(R.id.searchgroup_et);
		searchgroupEt.setHint(getString(R.string.fishkind_searchtip));
		findViewById(R.id.searchgroup_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.add:
			if( SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
				i.setClass(this, FishAddActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
			else {
				Intent intent=new Intent(this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
			break;
		case R.id.searchgroup_btn:
			toSearch();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void toSearch() {
		String fishName = searchgroupEt.getText().toString().trim();
		Cursor cursor;
		// A blank or whitespace-only entry lists every fish instead of matching a name.
		if (!Utility.isStringNull(fishName)) {
			cursor = TableHandleQuery.getInstance().queryFishByName(fishName);
		} else {
			cursor = TableHandleQuery.getInstance().queryTableAll(DBConstant.Fish.getTableName());
			Log.i(tag,"cursor:"+cursor.getCount());
		}
		try {
			// fishList is replaced here, and the click listener reads this field, so it must stay
			// the list the adapter shows. The finally block closes the cursor even if the
			// conversion or the adapter update throws.
			fishList = CursorUtility.queryAllFish(cursor);
			setAdapter();
			if (fishList.size() == 0) {
				ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_result),
						Toast.LENGTH_SHORT);
			}

		} finally {
			cursor.close();
		}
	}

	private FishAdapter fishAdapter;

	private void setAdapter() {

		// The first search builds FishAdapter inside SwingBottomInAnimationAdapter and attaches
		// it. Later searches pass the new list through setValue and keep the same adapter.
		if (fishAdapter == null) {
			fishAdapter = new FishAdapter(this, fishList, mImageLoader);
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					fishAdapter);
			swingBottomInAnimationAdapter.setAbsListView(searchgroupPrlv
					.getListView());
			searchgroupPrlv.setAdapter(swingBottomInAnimationAdapter);
		} else {
			fishAdapter.setValue(fishList);

		}
	}

	AdapterView.OnItemClickListener chatItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions count the list's header row, so the first fish arrives as position 1 and
			// maps to index 0.
			Fish fish = fishList.get(position - 1);
			// The page path combines the default language and the fish id; for example, language
			// "en" and id "12" give .../fish/en/12.html.
			String url = "http://species.example/fish/"+Utility.getDefaultLanguage()+"/"+fish.getId()+".html";
			Log.i(tag, "url:" + url);
			Intent intent = new Intent(SearchFishSubjectActivity.this,
					OfficalSpecialWebActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("url", url);
			// The extras reuse the uid and username keys for the fish id and for its display name
			// from Utility.getFishName.
			mBundle.putString("uid", fish.getId());
			mBundle.putString("username",
					Utility.getFishName(fish.getName()));
			mBundle.putString("comefrom", tag);
			mBundle.putInt("isBook", 2);
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	};


	@Override
	public void onBackPressed() {
		
		// Plays the same exit animation as the back button in the title bar, before the default
		// back handling runs.
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

}
