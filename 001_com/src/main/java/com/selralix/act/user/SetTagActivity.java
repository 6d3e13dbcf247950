/*
 * Lets the user pick up to ten activity tags from five fixed category grids plus a grid of current
 * picks, then uploads them. addData seeds one shared list, myTagsData, from the launching intent
 * and the cached profile. Every adapter is built over that list, and each tap changes the list and
 * then refreshes all six adapters together. The finish action either returns the list to the
 * caller as a result and uploads it, or only uploads it. On a zero return code the response
 * handler broadcasts a menu update, refreshes cached information and closes the screen, first
 * opening GuideThreeActivity when launched from GuideOneActivity.
 */
package com.selralix.act.user;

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
import com.selralix.GuideThreeActivity;
import com.selralix.IndicatorFragmentActivity;
import com.selralix.R;
import com.selralix.adapter.MyTagsAdapter;
import com.selralix.adapter.SelectTagsAdapter;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class SetTagActivity extends Activity implements View.OnClickListener {
	private final String tag = SetTagActivity.class.getSimpleName();
	private GridView myTags, fishTags, waterSportsTags, groundSportsTags,
			airSportsTags, ballGamesTags;
	private MyTagsAdapter myTagAdapter;
	private SelectTagsAdapter fishTagsAdapter, waterSportsTagsAdapter,
			groundSportsTagsAdapter, airSportsTagsAdapter, ballGamesTagsAdapter;
	private List<String> myTagsData;
	private MyInformation myInformation;
	/**
	 * Read from the boolean "str" extra in initData; when true, finishing requires at least one
	 * tag and hands the list back through setResult.
	 */
	boolean isLeft;
	/**
	 * The "comefrom" extra; the exact value "GuideOneActivity" switches both init and
	 * onPostTagCompleteResponseHandler into guide mode.
	 */
	private String comefrom;
	/**
	 * Upper bound on myTagsData, checked in selectTagItemClick when a tag is added from a category
	 * grid.
	 */
	private int MAX = 10;

	/**
	 * Tag keys for each category grid; these same strings are what get stored in myTagsData and
	 * sent in the upload.
	 */
	private String[] fishTagsData = new String[] { "sf_lure", "sf_rock",
			"sf_bank", "sf_raft", "sf_boat", "sf_fly", "sf_taiwan",
			"sf_trolling" };

	private String[] waterSportsTagsData = new String[] { "sf_swimming",
			"sf_surfing", "sf_water_skiing", "sf_free_diving",
			"sf_scuba_diving", "sf_spearfishing", "sf_motorboat",
			"sf_canoeing", "sf_sailing" };
	private String[] groundSportsTagsData = new String[] { "sf_photography",
			"sf_travel", "sf_bungee", "sf_rocking_climbing",
			"sf_mountain_climbing", "sf_hunting", "sf_skiing", "sf_skating",
			"sf_skateboard", "sf_riding", "sf_cycling", "sf_mtb", "sf_f1",
			"sf_road_motorcycling", "sf_motorcross", "sf_atv" };
	private String[] airSportsTagsData = new String[] { "sf_parachuting",
			"sf_paragliding", "sf_paramotor", "sf_gliding",
			"sf_light_aircraft", "sf_ballooning" };
	private String[] ballGamesTagsData = new String[] { "sf_golf",
			"sf_basketball", "sf_football", "sf_tennis", "sf_billiard",
			"sf_badminton", "sf_table_tennis", "sf_baseball" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.settag);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		// addData runs first because initData hands myTagsData to every adapter, and init must run
		// before initData because it looks up the grids the adapters are set on.
		addData();
		init();
		initData();
	}

	/**
	 * Starts from the caller's "myTags" list, then appends profile tags that are not already
	 * present and not empty, so duplicates are skipped. Profile tags are added only when cached
	 * MyInformation exists.
	 */
	private void addData() {
		myInformation = CachData.getInstance().getMyInformation();
			// With no "myTags" extra the screen starts from an empty list, so myTagsData is never
			// null once this method returns.
			if (getIntent().getStringArrayListExtra("myTags") != null) {
				myTagsData = getIntent().getStringArrayListExtra("myTags");
			} else {
				myTagsData = new ArrayList<String>();
			}
			if (null != myInformation && null != myInformation.getTagImgs()
					&& myInformation.getTagImgs().length > 0) {
				for (int i = 0; i < myInformation.getTagImgs().length; i++) {
					if (!myTagsData.contains(myInformation.getTagImgs()[i])
							&& !StringUtil.isStringNull(myInformation
									.getTagImgs()[i])) {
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
		// Only the exact value "GuideOneActivity" shows the guide button and changes the action
		// label to "next"; any other or missing value keeps the finish label.
		comefrom = getIntent().getStringExtra("comefrom");
		if (!StringUtil.isStringNull(comefrom)
				&& comefrom.equals("GuideOneActivity")) {
			guidetwo_btn.setVisibility(View.VISIBLE);
			text.setText(getString(R.string.pas_next));
		} else {
			guidetwo_btn.setVisibility(View.GONE);
			text.setText(getString(R.string.finish));
		}
	}

	private void initData() {
		this.isLeft = getIntent().getBooleanExtra("str", false);
		// All six adapters receive the same myTagsData reference, which is why refershAdapter
		// notifies every one of them after any change.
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

			// The grid position is used directly as an index into myTagsData, so the my-tags grid
			// must list items in the list's order.
			myTagsData.remove(position);
			refershAdapter();
		}
	};
	AdapterView.OnItemClickListener selectTagItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {

			// The key is read back from the item's tag_key TextView rather than from the category
			// array, so the adapter must put the tag key there.
			TextView textView = (TextView) view.findViewById(R.id.tag_key);
			String tagKey = textView.getText().toString();

			if (!StringUtil.isStringNull(tagKey)) {
				boolean isRepeat = false;
				// Toggle logic: a key already in myTagsData is removed, otherwise it is added if
				// the list holds fewer than MAX entries. Example: with ten tags picked, tapping an
				// unpicked tag only shows the limit toast, while tapping a picked one still
				// removes it.
				if (null != myTagsData && myTagsData.size() > 0) {
					for (int i = 0; i < myTagsData.size(); i++) {
						if (myTagsData.get(i).equals(tagKey)) {
							isRepeat = true;
							break;
						}
					}
				}
				if (!isRepeat) {
					if (null != myTagsData && myTagsData.size() < MAX) {
						myTagsData.add(tagKey);
					} else {
						ToastUtli.getInstance().showToast(
								getString(R.string.tag_max_10), Toast.LENGTH_SHORT);
					}

				} else {
					// remove(Object) drops the first equal entry; the loop above has already
					// confirmed that one exists.
					myTagsData.remove(tagKey);
				}
				refershAdapter();
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {

		case R.id.text:
			// In isLeft mode the result is set before finish so the caller receives it, and
			// saveTag then starts the upload; otherwise only saveTag runs and the screen closes
			// later from the response handler when the server returns code zero.
			if (this.isLeft) {
				if (myTagsData.size() == 0) {
					ToastUtli.getInstance().showToast(
							getResources().getString(R.string.noselecttag_tip));
				} else {
					Intent intent = new Intent(getApplicationContext(),
							IndicatorFragmentActivity.class);
					intent.putExtra("myTags", (ArrayList<String>) myTagsData);
					setResult(RESULT_OK, intent);
					finish();
					overridePendingTransition(R.anim.open_main,
							R.anim.close_next);
					saveTag();
				}

			} else {
				saveTag();
			}
			break;
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.guidetwo_btn:

			// The guide button skips the upload and goes straight to GuideThreeActivity.
			i.setClass(this, GuideThreeActivity.class);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;

		default:
			break;
		}

	}

	private void refershAdapter() {
		myTagAdapter.notifyDataSetChanged();
		fishTagsAdapter.notifyDataSetChanged();
		waterSportsTagsAdapter.notifyDataSetChanged();
		groundSportsTagsAdapter.notifyDataSetChanged();
		airSportsTagsAdapter.notifyDataSetChanged();
		ballGamesTagsAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes with the same transition as the back button; the method returns
		// false for every key, including this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}
		return false;
	}

	/**
	 * Uploads the selected tags to the server as a JSON array.
	 */
	private void saveTag() {
		Log.i(this.tag, "------------------像服务器上传标签");

		// Parameter name under which the tag array is sent, passed with the uid and session id to
		// feedDatailParameter.
		String port = "tagImgs";
		StringBuffer value = new StringBuffer();
		value.append("[");
		// With no tags selected, a tip is shown and nothing is sent.
		if (myTagsData.size() == 0) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.noselecttag_tip));
		} else {
			// Builds a JSON array literal by hand, wrapping each key in quotes as is: tags sf_golf
			// and sf_surfing give ["sf_golf","sf_surfing"].
			for (int i = 0; i < myTagsData.size(); i++) {
				value.append("\"" + myTagsData.get(i) + "\"");
				if (i < myTagsData.size() - 1) {
					value.append(",");
				}
			}
			value.append("]");
			UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
					getApplicationContext());
			// Only a logged-in user uploads; otherwise the call only writes a log line and the
			// screen stays open.
			if (!SharedPreferenceUtil.getInstance().isLogin(userInfo,
					getApplicationContext(), false)) {
				Log.i(this.tag, "---------用户未登录------");
			} else {
				String session = userInfo.getSessionid();
				String uid = userInfo.getUid();
				List<NameValuePair> params = UrlMakerParameter.getInstance()
						.feedDatailParameter(port, value.toString(), uid,
								session);
				postDataToServer("https://api.tagservice.example/v2/my/?", params);
			}

		}
	}

	private void postDataToServer(String url, List<NameValuePair> params) {
		Log.i(this.tag, "-----------------发送标签");
		HttpHelper.getInstance().post(this, url, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						Log.i(tag, "onSuccessCode:" + statusCode);
						// Only status 200 with a non-empty JSON body reaches the result handler;
						// other successes are just logged, and failures go to Utility.onFailure.
						if (statusCode == 200
								&& StringUtil.jsonObjNotEmpty(response)) {
							Log.i(tag, "onSuccess:" + response.toString());

							onPostTagCompleteResponseHandler(response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}

	private void onPostTagCompleteResponseHandler(JSONObject obj) {
		int retCode = JsonParserHelper.getRetCode(obj);
		// Any non-zero return code leaves the activity open, with no feedback from this method.
		if (retCode == 0) {
			// user's personality tag set successfully
			Log.i(tag, "个性标签设置成功！");
			Intent i = new Intent();
			// Broadcast asking listeners to refresh the side menu, followed by a request to reload
			// cached information so the new tags can appear there.
			Intent iconIntent = new Intent(
					"com.selralix.action.updatebroadsidemenu");
			sendBroadcast(iconIntent);
			CachData.getInstance().requestInformation();
			// In guide mode the flow continues to GuideThreeActivity before this screen finishes.
			if (!StringUtil.isStringNull(comefrom)
					&& comefrom.equals("GuideOneActivity")) {
				i.setClass(this, GuideThreeActivity.class);
				startActivity(i);
			}
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}

	}

}
