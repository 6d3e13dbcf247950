/*
 * Lets the user pick tags for a piece of equipment from a list chosen by the "mySpec" extra, and
 * returns the picks. onCreate must run init, addData and initData in that order. addData sets text
 * on the title views that init finds, and initData builds both grid adapters from the lists that
 * addData fills. Both adapters share one myTagsList, which the click listeners change in place
 * before refreshing the top grid. Finish returns the list under "typeUseData" with RESULT_OK.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.adapter.SelectSpecAdapter;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SetSpecActivity extends Activity implements OnClickListener{

	private final String TAG = "SetSpecActivity";

	private ImageView back;
	private TextView finish;
	private TextView title, myTag, allTag;
	private GridView myTags, selectTags;

	private List<String> allTagsList;
	private List<String> myTagsList;

	private SelectSpecAdapter myTagAdapter;
	private SelectSpecAdapter allTagAdapter;

	private Intent intent;
	
	/**
	 * True for Reels, Lures, Line and Apparel, where a new pick replaces the old one; false for
	 * Rods, where picks add up.
	 */
	private boolean isRadio = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setspec);
		init();
		addData();
		initData();
	}

	private void addData() {
		String mySpec = getIntent().getStringExtra("mySpec");
		// When StringUtil.isStringNull reports mySpec as null, no list is loaded, allTagsList
		// stays null and the labels keep their layout text.
		if(!StringUtil.isStringNull(mySpec)){
			if(mySpec.equals("Reels")){
				isRadio = true;
				allTagsList = CachData.getInstance().FishingReels(getApplicationContext());
			}else if(mySpec.equals("Lures")){
				isRadio = true;
				allTagsList = CachData.getInstance().FishingLures(getApplicationContext());
			}else if(mySpec.equals("Line")){
				isRadio = true;
				allTagsList = CachData.getInstance().FishingLine(getApplicationContext());
			}else if(mySpec.equals("Apparel")){
				isRadio = true;
				allTagsList = CachData.getInstance().FishingApparel(getApplicationContext());
			}else if(mySpec.equals("Rods")){
				isRadio = false;
				allTagsList = CachData.getInstance().FishingRods(getApplicationContext());
			}

			// Rods get the "use" labels; every other value, including one not matched above, gets
			// the "type" labels.
			if(mySpec.equals("Rods")){
				title.setText(R.string.use);
				myTag.setText(R.string.select_use);
				allTag.setText(R.string.all_use);
			}else{
				title.setText(R.string.type);
				myTag.setText(R.string.select_type);
				allTag.setText(R.string.all_type);
			}
		}
		
		if (getIntent().getStringArrayListExtra("oldData") != null) {			
			// Picks passed in by the caller seed the selection; without them the selection starts
			// empty.
			myTagsList = getIntent().getStringArrayListExtra("oldData");
		}else {
			myTagsList = new ArrayList<String>();
		}
	}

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
		
		// Built once here and reused as the result intent in onClick; it is never started.
		intent = new Intent(getApplicationContext(), EquipAddActivity.class);
	}

	private void initData() {
		// Both adapters get the same two list objects, and only the last argument differs between
		// them.
		myTagAdapter = new SelectSpecAdapter(getApplicationContext(), myTagsList, allTagsList, 0);
		myTags.setAdapter(myTagAdapter);
		myTags.setOnItemClickListener(myTagItemClick);

		allTagAdapter = new SelectSpecAdapter(getApplicationContext(), myTagsList, allTagsList, 1);
		selectTags.setAdapter(allTagAdapter);
		selectTags.setOnItemClickListener(selectTagItemClick);
	}

	OnItemClickListener myTagItemClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped position is used directly as the index into myTagsList, so the tap
			// removes that picked tag.
			myTagsList.remove(position);
			myTagAdapter.notifyDataSetChanged();
		}
	};
	// adds the tapped tag unless already selected; in radio mode it replaces the selection
	OnItemClickListener selectTagItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			boolean isRepeat = false;
			// Compares the tapped tag with each pick by equals. On a match nothing changes, so
			// tapping a tag that is already picked does nothing, even in radio mode.
			for (int i = 0; i < myTagsList.size(); i++) {
				if(myTagsList.get(i).equals(allTagsList.get(position))){
					isRepeat = true;
					break;
				}
			}
			if(!isRepeat){
				if(isRadio){
					myTagsList.clear();
					myTagsList.add(allTagsList.get(position));
				}else{
					myTagsList.add(allTagsList.get(position));
				}
				// Only the top grid is refreshed.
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
			Log.i(TAG, "选择完成后的数据："+myTagsList.toString());
			// The cast holds because myTagsList is either the ArrayList from
			// getStringArrayListExtra or a new ArrayList.
			intent.putExtra("typeUseData", (ArrayList<String>) myTagsList);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		default:
			break;
		}
	}

	 	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			// The back key closes the screen with the same animation as the back button, returning
			// no result.
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}
		// Returns false for every key, including back after finishing.
		return false;
	}
}
