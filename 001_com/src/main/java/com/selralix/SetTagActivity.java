/*
 * Lets the user choose up to ten tags from five fixed groups shown as grids, with the chosen tags
 * in a sixth grid at the top, and then uploads the choice to the server. The chosen list starts
 * from the intent's "myTags" extra, merged with the cached profile's tag images. All six adapters
 * are built on that one list, so each click changes it in place and then tells every adapter to
 * redraw. onCreate must run addData, init and initData in that order, because initData needs both
 * the list and the grid views. A successful upload broadcasts an action, refreshes the cached
 * information and closes the screen, going on to GuideThreeActivity in the guide flow.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.adapter.MyTagsAdapter;
import com.selralix.adapter.SelectTagsAdapter;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParser;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class SetTagActivity extends Activity implements View.OnClickListener {

	private final String tag = "SetTagActivity";
	private GridView myTags;
	private GridView fishTags, waterSportsTags, groundSportsTags,
			airSportsTags, ballGamesTags;

	private SelectTagsAdapter fishTagsAdapter, waterSportsTagsAdapter,
			groundSportsTagsAdapter, airSportsTagsAdapter, ballGamesTagsAdapter;
	private MyTagsAdapter myTagAdapter;
	private List<String> myTagsData;
	/**
	 * The limit is checked only when a tag is added from one of the group grids; the merge in
	 * addData adds tags without checking it.
	 */
	private int MAX = 10;// 最多标签为10
	private String[] fishTagsData = { "sf_lure", "sf_rock", "sf_bank",
			"sf_raft", "sf_boat", "sf_fly", "sf_taiwan", "sf_trolling" };

	private String[] waterSportsTagsData = { "sf_swimming", "sf_surfing",
			"sf_water_skiing", "sf_free_diving", "sf_scuba_diving",
			"sf_spearfishing", "sf_motorboat", "sf_canoeing", "sf_sailing" };

	private String[] groundSportsTagsData = { "sf_photography", "sf_travel",
			"sf_bungee", "sf_rocking_climbing", "sf_mountain_climbing",
			"sf_hunting", "sf_skiing", "sf_skating", "sf_skateboard",
			"sf_riding", "sf_cycling", "sf_mtb", "sf_f1",
			"sf_road_motorcycling", "sf_motorcross", "sf_atv" };

	private String[] airSportsTagsData = { "sf_parachuting", "sf_paragliding",
			"sf_paramotor", "sf_gliding", "sf_light_aircraft", "sf_ballooning" };
	private String[] ballGamesTagsData = { "sf_golf", "sf_basketball",
			"sf_football", "sf_tennis", "sf_billiard", "sf_badminton",
			"sf_table_tennis", "sf_baseball" };
	private String comefrom;
	private MyInformation myInformation;
	/**
	 * Read from the "str" extra in initData; when true, finishing needs at least one tag and hands
	 * the list back as the activity result before uploading.
	 */
	boolean isLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.settag);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		addData();
		init();
		initData();
	}

	private void addData() {
		myInformation = UtilityData.getInstance().getMyInformation();
			// The extra is only an ArrayList of strings or a new ArrayList, which is what makes
			// the ArrayList cast in onClick work.
			if (getIntent().getStringArrayListExtra("myTags") != null) {
				myTagsData = getIntent().getStringArrayListExtra("myTags");
			} else {
				myTagsData = new ArrayList<String>();
			}
			if (myInformation != null && myInformation.getTagImgs() != null
					&& myInformation.getTagImgs().length > 0) {
				for (int i = 0; i < myInformation.getTagImgs().length; i++) {
					// Profile tags are added only if they are not already listed and
					// Utility.isStringNull does not flag them, so a tag held in both sources
					// appears once.
					if (!myTagsData.contains(myInformation.getTagImgs()[i])
							&& !Utility.isStringNull(myInformation.getTagImgs()[i])) {
						myTagsData.add(myInformation.getTagImgs()[i]);
					}
				}
			}
	}

	private void init() {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.guide_selecttag));
		TextView text = (TextView) findViewById(R.id.text);
		text.setText(getString(R.string.finish));
		text.setVisibility(View.VISIBLE);
		text.setOnClickListener(this);
		myTags = (GridView) findViewById(R.id.my_tags);
		fishTags = (GridView) findViewById(R.id.fish_tags);
		waterSportsTags = (GridView) findViewById(R.id.water_sports_tags);
		groundSportsTags = (GridView) findViewById(R.id.ground_sports_tags);
		airSportsTags = (GridView) findViewById(R.id.air_sports_tags);
		ballGamesTags = (GridView) findViewById(R.id.ball_games_tags);
		Button guidetwo_btn = (Button) findViewById(R.id.guidetwo_btn);
		guidetwo_btn.setOnClickListener(this);
		comefrom = getIntent().getStringExtra("comefrom");
		// Arriving from GuideOneActivity means the guide flow: the extra button is shown and the
		// title-bar text reads "next" instead of "finish".
		if (!Utility.isStringNull(comefrom) && comefrom.equals("GuideOneActivity")) {
			guidetwo_btn.setVisibility(View.VISIBLE);
			text.setText(getString(R.string.pas_next));
		} else {
			guidetwo_btn.setVisibility(View.GONE);
			text.setText(getString(R.string.finish));
		}
	}

	private void initData() {
		isLeft = getIntent().getBooleanExtra("str", false);
		// The top adapter and the five group adapters all get the same myTagsData instance, so
		// changes made by either click listener reach every grid once refershAdapter runs.
		myTagAdapter = new MyTagsAdapter(getApplicationContext(), myTagsData);
		myTags.setAdapter(myTagAdapter);
		myTags.setOnItemClickListener(myTagItemClick);
		fishTagsAdapter = new SelectTagsAdapter(getApplicationContext(),
				fishTagsData, myTagsData);
		fishTags.setAdapter(fishTagsAdapter);
		fishTags.setOnItemClickListener(selectTagItemClick);
		waterSportsTagsAdapter = new SelectTagsAdapter(getApplicationContext(),
				waterSportsTagsData, myTagsData);
		waterSportsTags.setAdapter(waterSportsTagsAdapter);
		waterSportsTags.setOnItemClickListener(selectTagItemClick);
		groundSportsTagsAdapter = new SelectTagsAdapter(
				getApplicationContext(), groundSportsTagsData, myTagsData);
		groundSportsTags.setAdapter(groundSportsTagsAdapter);
		groundSportsTags.setOnItemClickListener(selectTagItemClick);
		airSportsTagsAdapter = new SelectTagsAdapter(getApplicationContext(),
				airSportsTagsData, myTagsData);
		airSportsTags.setAdapter(airSportsTagsAdapter);
		airSportsTags.setOnItemClickListener(selectTagItemClick);
		ballGamesTagsAdapter = new SelectTagsAdapter(getApplicationContext(),
				ballGamesTagsData, myTagsData);
		ballGamesTags.setAdapter(ballGamesTagsAdapter);
		ballGamesTags.setOnItemClickListener(selectTagItemClick);
	}

	AdapterView.OnItemClickListener myTagItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			// Removes by index, so the clicked grid position is taken to be the index into
			// myTagsData.
			myTagsData.remove(position);
			refershAdapter();
		}

	};

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
			case R.id.text:
				if(isLeft){
				// An empty selection is refused here with a toast, and the screen stays open.
				if (myTagsData.size() != 0) {
					Intent intent = new Intent(getApplicationContext(),
							IndicatorFragmentActivity.class);
					// Returns the list to the caller and closes the screen; saveTag still runs
					// afterwards and posts the same list.
					intent.putExtra("myTags", (ArrayList<String>) myTagsData);
					setResult(RESULT_OK, intent);
					finish();
					overridePendingTransition(R.anim.open_main, R.anim.close_next);
					saveTag();
				} else {
					ToastUtli.getInstance().showToast(
							getResources().getString(R.string.noselecttag_tip), Toast.LENGTH_SHORT);
				}
				}else{
					// Without isLeft no result is returned; the screen closes only when the upload
					// response arrives.
					saveTag();
				}

				break;
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);

				break;
			case R.id.guidetwo_btn:
				// Starts the next guide step without uploading.
				i.setClass(this, GuideThreeActivity.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			default:
		}
	}

	AdapterView.OnItemClickListener selectTagItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			// The key is read from the clicked cell's tag_key text, not looked up in the group
			// array by position.
			TextView textView = (TextView) view.findViewById(R.id.tag_key);
			String tagKey = textView.getText().toString();
			if (!Utility.isStringNull(tagKey)) {
				boolean isRepeat = false;
				// Selection works as a toggle: a key already in the list is removed, and a new key
				// is added only below MAX. For example, with 10 tags chosen, a new tag shows the
				// limit toast, while tapping a chosen tag removes it and leaves 9.
				for (int i = 0; i < myTagsData.size(); i++) {
					if (myTagsData.get(i).equals(tagKey)) {
						isRepeat = true;
						break;
					}
				}
				if (!isRepeat) {
					if (myTagsData.size() < MAX) {
						myTagsData.add(tagKey);
					} else {
						ToastUtli.getInstance().showToast(
								getString(R.string.tag_max_10), Toast.LENGTH_SHORT);
					}
				} else {
					// remove(Object) drops the first matching entry, which is the only one because
					// additions skip keys already present.
					myTagsData.remove(tagKey);
				}
				refershAdapter();
			}
		}
	};

	/**
	 * Every adapter shares the changed list, so all six must be told to redraw, not only the grid
	 * that was clicked.
	 */
	private void refershAdapter() {
		myTagAdapter.notifyDataSetChanged();
		fishTagsAdapter.notifyDataSetChanged();
		waterSportsTagsAdapter.notifyDataSetChanged();
		groundSportsTagsAdapter.notifyDataSetChanged();
		airSportsTagsAdapter.notifyDataSetChanged();
		ballGamesTagsAdapter.notifyDataSetChanged();
	}

	/**
	 * Back closes the screen with the same exit animation as the back icon, without uploading.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}
		return false;
	}
	private void saveTag(){
		Log.i(tag,"------------------像服务器上传标签");
		String key = "tagImgs";
        // Builds the value as a JSON array text by hand; for example, tags sf_golf and sf_surfing
        // give ["sf_golf","sf_surfing"], with a comma only between items.
        StringBuffer value = new StringBuffer();
        value.append("[");
        if(myTagsData.size()!=0){
        for (int i = 0; i < myTagsData.size(); i++) {
            value.append("\""+myTagsData.get(i)+"\"");
            if(i<(myTagsData.size()-1)){
                value.append(",");
            }
        }
        value.append("]");
        
        UserInfo newuserInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        // If no user is logged in, the method returns without sending anything, and the screen
        // stays open unless onClick already finished it.
        if(SharedPreferenceUtil.getInstance().isLogin(newuserInfo,getApplicationContext(),false)==false){
        	Log.i(tag,"---------用户未登录------");
        	return;
        }
        String sid = newuserInfo.getSessionid();
        String uid = newuserInfo.getUid();
        // The request sends the "tagImgs" key and the array text together with the stored uid and
        // session id.
        List<NameValuePair> params = UrlMakerParameter.getInstance().feedDatailParameter(key,value.toString(),uid,sid);
        postDataToServer("https://api.tagservice.example/v2/my/?",params);
        }else{
        	ToastUtli.getInstance().showToast(getResources().getString(R.string.noselecttag_tip), Toast.LENGTH_SHORT);
        	return;
        }
	}
	private void postDataToServer(String URL, List<NameValuePair> params) {
		Log.i(tag,"-----------------发送标签");
		HttpHelper.getInstance().post(this, URL, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						Log.i(tag, "onSuccessCode:" + statusCode);
						// Only a 200 status with a non-empty body is passed on; other successful
						// statuses are only logged.
						if (statusCode == 200&&!Utility.isStringNull(response.toString())) {
							Log.i(tag, "onSuccess:" + response.toString());
							onPostTagCompleteResponseHandler(response.toString());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// Failures are handed to Utility.onFailure, and the screen stays open.
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}

	private void onPostTagCompleteResponseHandler(String jsonStr){
		// A code of 0 from JsonParser.getCode2 counts as success; any other code leaves the screen
		// open and does nothing else.
		if(JsonParser.getCode2(jsonStr)==0){
			Log.i(tag, "个性标签设置成功！");
			Intent intent = new Intent();
			Intent iconIntent = new Intent(
					"com.selralix.action.updatebroadsidemenu");
			// Broadcasts the side-menu update action so that parts of the app listening for it can
			// refresh after the tags change.
			sendBroadcast(iconIntent);
			UtilityData.getInstance().requestInformation();
			// In the guide flow, success continues to the third guide screen; otherwise the screen
			// simply closes.
			if(!Utility.isStringNull(comefrom)&&comefrom.equals("GuideOneActivity")){
			intent.setClass(this,GuideThreeActivity.class);
			startActivity(intent);
			}
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}
	}
}
