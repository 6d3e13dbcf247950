/*
 * Runs the app's main screen: a bottom bar of four tabs whose fragments share one container, plus
 * a title bar whose widgets change with each tab. onCreate binds the views and selects the first
 * tab. It also starts several background HTTP requests whose results are only written to
 * SharedPreferenceUtil for later reads, such as the distance list that getDistance falls back on.
 * setTabSelection is the one path for switching tabs: it resets every tab button, hides every
 * created fragment, configures the title bar, then shows or lazily adds the chosen fragment in a
 * single transaction. Static flags set elsewhere (forced logout, push-notification jumps,
 * community selection) are consumed in onResume, and each is cleared once acted on.
 */
package com.selralix;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.main.act.WelcomeActivity;
import com.selralix.act.find.RecommendFriendsActivity_;
import com.selralix.act.im.ChatActivity;
import com.selralix.act.im.SearchFriendActivity;
import com.selralix.act.tide.MapActivity;
import com.selralix.TopicActivity;
import com.selralix.act.user.LoginActivity;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.DialogModel;
import com.selralix.model.Distance;
import com.selralix.model.Distance.DistanceInfo;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.UrlMakerParameter;
import com.selralix.service.push.BindPushUtil;
import com.selralix.service.push.XGPushMessageReceiver;
import com.selralix.util.AnimUtil;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.DialogUtil;
import com.selralix.util.FriendFragmentUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.MsgCount;
import com.selralix.util.OfficeNewsUtil;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.view.CompassImageView;
import com.selralix.view.DistanceDialog;
import com.selralix.view.window.TopicMenuWindow;
import com.selralix.view.window.UpdateDialog;
import com.prinenor.fragment.CommunityFragment;
import com.prinenor.fragment.FoundFragment;
import com.prinenor.fragment.FriendFragment;
import com.prinenor.fragment.HomeFragment;
import com.software.update.UpdateManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewpagersActivity extends IndicatorFragmentActivity implements
		OnClickListener {
	/**
	 * Set to this activity in onCreate and read by the static methods and the HTTP callbacks; it
	 * keeps pointing at the last created instance.
	 */
	public static Context context;
	private FragmentManager fragmentManager;

	private TextView title;
	public TextView titleCenter;
	private HomeFragment tide;
	private FriendFragment friends;
	private CompassImageView compassView;

	private CommunityFragment community = null;
	private FoundFragment foundFragment;

	/**
	 * When true, onResume shows the forced-logout dialog and resets it to false, so the dialog
	 * appears once each time it is set.
	 */
	public static boolean flag;

	private ImageView tideImage, friendsImage, comunityImage, foundImage,
			titleImage, add;
	private Button title_image_msg;
	private ImageView pubTopic;
	private TextView tideText, friendsText, communityText, foundText;
	private View tideLayout, friendLayout, communityLayout, mapLayout;
	private View foundLayout;
	private ImageView sanjiao;
	static String tag = "ViewpagersActivity";
	SensorManager mSensorManager;
	private int HANDLER_KEY_VERSION;
	/**
	 * Left at its default 0; it only has to differ from HANDLER_KEY_TOPICE_LIMITTIME for
	 * getDataFromServer to pick the right branch.
	 */
	private int HANDLER_KEY_LICENSE;
	public final int EXIT_USER = 3;
	public final int PUSH_BIND = 110;
	public static boolean mapFlag = true;
	public static boolean isshow = false;
	/**
	 * Index last passed to setTabSelection: 0, 1, 2 or 4.
	 */
	public static int select;
	/**
	 * A new dialog is created on each tap of the distance label; onItemClick reads its list and
	 * dismisses it.
	 */
	DistanceDialog distanceDialog;
	/**
	 * Open counter, read in onCreate before the incremented value is saved.
	 */
	int size;
	public static int tideCount = 0;
	/**
	 * True only while tab 0 is selected; setTabSelection rewrites it on every switch.
	 */
	public static boolean ishome = true;
	/**
	 * Created in onCreate except on the rating-prompt launch, and otherwise lazily by the publish
	 * button; onDestroy dismisses it if it is showing.
	 */
	private TopicMenuWindow topicMenu;

	public static boolean isMapFlag() {
		return mapFlag;
	}

	public static void setMapFlag(boolean mapFlag) {
		ViewpagersActivity.mapFlag = mapFlag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UpdateManager.getInstance(this, true).check();
		context = this;
		LoadActivity.context = null;
		// Must be assigned before init(), because init ends with setTabSelection(0), which begins
		// a transaction on it.
		fragmentManager = getSupportFragmentManager();
		registerBoradcastReceiver();
		init();
		// These requests are asynchronous and only store their results in preferences without
		// touching views, so they need no particular order.
		getAdFromServer("https://api.service.example/v2/da");
		getDataFromServer("https://api.service.example/version/license", HANDLER_KEY_LICENSE);
		getDataFromServer("https://api.service.example/v2/topic/limittime", HANDLER_KEY_TOPICE_LIMITTIME);
		getQQkey();
		getRetDistance();
		if (SystemTool.isNetworkOpen(getApplicationContext())) {
			BindPushUtil.getInstance(context).register(context);
		}
		BindPushUtil.getInstance(context).register(context);
		long time = SharedPreferenceUtil.getInstance().getOpenTime(
				getApplicationContext());
		 // Example: if the stored count reads 29, this launch saves 30; on the next launch the
		 // value read is 30, so the rating dialog opens, and 31 is saved so the count path does
		 // not fire again.
		 size = SharedPreferenceUtil.getInstance().getOpenSzie(
				getApplicationContext());
		// This local shadows the static isshow field, which this method leaves unchanged.
		boolean isshow = SharedPreferenceUtil.getInstance().getIsShow(
				getApplicationContext());
		SharedPreferenceUtil.getInstance().saveOpenSize(getApplicationContext(),
				size + 1);
		Log.i(tag, "size====" + size);
		Log.i(tag, "isshow:" + isshow);
		// On the rating-prompt launch the guide, the office-news refresh and the topic-menu
		// creation below are skipped; topicMenu is then built on first use in onClick.
		if (size == 30) {
			initDialog();
		} else {
			// 7 * 24 * 3600 * 1000 is 604,800,000 ms, one week, which still fits in an int, so the
			// comparison with the elapsed milliseconds is exact.
			if (!isshow
					&& System.currentTimeMillis() - time > 7 * 24 * 3600 * 1000)
			{
				Log.i(tag, "isshow1:" + isshow);
				initDialog();
			}
			if (CachData.getInstance().isGuide()) {
				Intent intent = new Intent(this, WelcomeActivity.class);
				startActivity(intent);
			}
			new OfficeNewsUtil().updataOfficeNews(this);
			topicMenu = new TopicMenuWindow(context);
		}
	}

	/**
	 * Handles a pick in the distance dialog. arg2 is the row position and indexes the same
	 * distance list the dialog shows, so the rows and the list must stay in the same order.
	 */
	AdapterView.OnItemClickListener onItemClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			distanceDialog.setSelect(distanceDialog.getDistanceAray().get(arg2)
					.getKm());
			sendSeting(distanceDialog.getDistanceAray().get(arg2));
			distanceDialog.dismiss();
		}
	};

	/**
	 * Applies a chosen distance only for a logged-in user: the title label is updated at once,
	 * then the setting is posted together with the current news option. It returns without posting
	 * if the cached profile, its option or its news part is missing, leaving the label changed but
	 * nothing sent.
	 */
	private void sendSeting(final DistanceInfo distanceInfo) {
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
			title.setText(UtilityConversion.getDistance1(distanceInfo));
			UserInfo userInfo = SharedPreferenceUtil.getInstance()
					.getUserInfo(getApplicationContext());

			if (CachData.getInstance().getMyInformation() == null)
				return;
			if (CachData.getInstance().getMyInformation().getOption() == null)
				return;
			if (CachData.getInstance().getMyInformation().getOption().getNews() == null)
				return;

			RequestParams params = UrlMakerParameter
					.getInstance()
					.optionParams(
							distanceInfo.getUse(),
							CachData.getInstance().getMyInformation()
									.getOption().getNews(), userInfo);

			HttpHelper.getInstance().post(getApplicationContext(),
					"https://api.service.example/v2/my/setOption", params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							Log.i(tag, "onSuccessCode:" + statusCode);

							// Only a 200 reply updates the cached topic distance (the use value
							// cast to int) and broadcasts the nearby-topic refresh action.
							// Failures are ignored, so the cached profile keeps the old distance.
							if (statusCode == HttpURLConnection.HTTP_OK) {

								if (CachData.getInstance().getMyInformation() == null)
									return;
								if (CachData.getInstance().getMyInformation()
										.getOption() == null)
									return;
								if (CachData.getInstance().getMyInformation()
										.getOption().getTopic() == null)
									return;

								CachData.getInstance().getMyInformation()
										.getOption().getTopic()
										.setDistance((int) distanceInfo.getUse());

								Intent msIntent = new Intent(
										"com.selralix.action.refreshtopic.nearby");
								sendBroadcast(msIntent);

							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {

						}
					});

		}

	}

	/**
	 * Fetches the distance option list and saves the raw JSON only when both its cn and en lists
	 * parse as non-empty. On a parse error or HTTP failure the previously saved list stays, and
	 * getDistance falls back on it.
	 */
	private void getRetDistance() {
		HttpHelper.getInstance(false).get(getApplicationContext(),
				"http://static.service.example/setting/distance.json", new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject obj) {
						Log.i(tag, "onFailure obj:" + obj);

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject obj) {

						try {
							Type listType = new TypeToken<Distance>() {
							}.getType();
							Distance Info = (Distance) JsonParserHelper.gsonObj(
									obj.toString(), listType);
							if (Info != null) {
								if (Info.getCn() != null && Info.getCn().size()>0) {
									if(Info.getEn() != null && Info.getEn().size()>0){
										SharedPreferenceUtil.getInstance().setDistance(
												getApplicationContext(),
												obj.toString());
									}
								}

							}   
						} catch (Exception e) {
						}
					}
					
		});

	}

	/**
	 * Shared handler for two preference-only GETs; handlerKey selects which field of a 200,
	 * non-empty JSON reply is stored. For the license key, the top-level return code must be 0
	 * before the valid code is read and saved. The limit-time value is read and saved without
	 * checking the return code.
	 */
	private void getDataFromServer(String url, final int handlerKey) {
		HttpHelper.getInstance().get(this, url, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				Log.i(tag, "onSuccessCode:" + statusCode);
				if (statusCode == HttpURLConnection.HTTP_OK
						&& StringUtil.jsonObjNotEmpty(response)) {
					Log.i(tag, response.toString());

					int ret = JsonParserHelper.getRetCode(response);
					if (handlerKey == HANDLER_KEY_LICENSE) {

						if (ret == 0) {
							ret = JsonParserHelper.getRetCode(response,
									"valid");
							SharedPreferenceUtil.getInstance().setValid(
									ViewpagersActivity.context, ret);
						}

					} else if (handlerKey == HANDLER_KEY_TOPICE_LIMITTIME) {
						ret = JsonParserHelper.getRetCode(response,
								"limittime");
						Log.i(tag, "HANDLER_KEY_TOPICE_LIMITTIME:"+ret);
						SharedPreferenceUtil.getInstance().setTopiceLimittime(
								ViewpagersActivity.context, ret);
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {

			}

		});

	}

	// JSONArray
	private void getAdFromServer(String url) {
		// Expects the reply as a JSON array; a 200, non-empty array is saved as text for later
		// reads. Only the JSONObject form of onFailure is overridden here.
		HttpHelper.getInstance().get(this, url, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {

				Log.i(tag, "onSuccessCode:" + statusCode);
				if (statusCode == HttpURLConnection.HTTP_OK
						&& StringUtil.jsonNotEmpty(response)) {
					Log.i(tag, response.toString());
					SharedPreferenceUtil.getInstance().setAd(
							ViewpagersActivity.context, response.toString());

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Utility.onFailure(statusCode, errorResponse);

			}

		});

	}

	/**
	 * Used only by getQQkey. On a 200, non-empty reply the key field is saved. A missing field
	 * throws JSONException, which is logged and leaves the stored key empty, so the next launch
	 * asks again.
	 */
	private void getDataFromServer(List<NameValuePair> params, String uri) {
		HttpHelper.getInstance().get(this, uri, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {

						Log.i(tag, "onSuccessCode:" + statusCode);
						if (statusCode == HttpURLConnection.HTTP_OK
								&& StringUtil.jsonObjNotEmpty(response)) {
							Log.i(tag, response.toString());

							String keyString;
							try {
								keyString = response.getString("key");
								SharedPreferenceUtil.getInstance().setQQKey(
										getApplicationContext(), keyString);
							} catch (JSONException e) {

								e.printStackTrace();
							}

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Utility.onFailure(statusCode, errorResponse);

					}

				});

	}

	// 初始化控件

	private void init() {
		// Every view must be bound before setTabSelection(0) below, because clearSelection and the
		// per-tab title methods write to them without null checks.
		compassView = (CompassImageView) findViewById(R.id.compassView);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(this);
		pubTopic = (ImageView) findViewById(R.id.community);
		titleImage = (ImageView) findViewById(R.id.title_image);
		title_image_msg = (Button) findViewById(R.id.title_image_msg);
		pubTopic.setOnClickListener(this);
		tideLayout = findViewById(R.id.tide_layout);
		friendLayout = findViewById(R.id.friends_layout);
		communityLayout = findViewById(R.id.community_layout);
		tideImage = (ImageView) findViewById(R.id.tide_image);
		friendsImage = (ImageView) findViewById(R.id.friends_image);
		comunityImage = (ImageView) findViewById(R.id.community_image);
		sanjiao = (ImageView) findViewById(R.id.image_sanjiao);
		title = (TextView) findViewById(R.id.title_info);
		titleCenter = (TextView) findViewById(R.id.title_info_center);
		tideText = (TextView) findViewById(R.id.tide_text);
		friendsText = (TextView) findViewById(R.id.friends_text);
		communityText = (TextView) findViewById(R.id.community_text);
		mapLayout = findViewById(R.id.map_layout);
		foundLayout = findViewById(R.id.found_layout);
		foundImage = (ImageView) findViewById(R.id.found_image);
		foundText = (TextView) findViewById(R.id.found_text);
		tideLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		communityLayout.setOnClickListener(this);
		foundLayout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		setTabSelection(0);
		pubTopic.setOnLongClickListener(pubTopicOnLongClick);
	}

	/**
	 * Long press on the publish button. It is blocked with a toast while
	 * CommunityFragment.isPublish is set. Otherwise a logged-in user gets TopicActivity with the
	 * newTopic extra, and a guest gets the login screen.
	 */
	OnLongClickListener pubTopicOnLongClick = new OnLongClickListener() {

		// The publish-blocked branch returns false, so that long press is not consumed and the
		// view's own click listener can also run when the finger is lifted.
		@Override
		public boolean onLongClick(View arg0) {
			if (CommunityFragment.isPublish) {
				ToastUtli.getInstance().showToast(ViewpagersActivity.this.getString(R.string.no_publish), Toast.LENGTH_SHORT);
				return false;
			}else{
				if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
					Intent i = new Intent();
					i.setClass(ViewpagersActivity.this, TopicActivity.class);
					i.putExtra("newTopic", "newTopic");
					startActivity(i);
				} else {
					Intent intent = new Intent(ViewpagersActivity.this,
							LoginActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.open_next, R.anim.close_main);
				}
			}
			// Returning true consumes the long press in both the topic path and the login path.
			return true;
		}
	};

	/**
	 * Records the current time with false before showing the rating prompt; the dialog's confirm
	 * button dismisses it and calls grade with the clicked view.
	 */
	private void initDialog() {
		SharedPreferenceUtil.getInstance().saveUserTime(
				getApplicationContext(), System.currentTimeMillis(), false);

		DialogModel dialogModel = new DialogModel();
		dialogModel.setTitle("");
		dialogModel.setContent(StringUtil.getString(R.string.point_text));
		dialogModel.setOk(StringUtil.getString(R.string.dialog_ok));
		dialogModel.setCancel(StringUtil.getString(R.string.dialog_no));
		dialogModel.setType(1);
		gradeDialog = new UpdateDialog(ViewpagersActivity.this, dialogModel,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						gradeDialog.dismiss();
						grade(v);

					}
				});
		gradeDialog.show();

	}

	/**
	 * Records the time again, this time with true, then opens the store page built from the
	 * package name. If no app handles market URIs, startActivity throws ActivityNotFoundException,
	 * which is turned into a toast.
	 */
	private void grade(View v) {
		SharedPreferenceUtil.getInstance().saveUserTime(
				getApplicationContext(), System.currentTimeMillis(), true);
		Uri uri = Uri.parse("market://details?id="
				+ v.getContext().getPackageName());
		Log.i(tag, uri.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(v.getContext(), getString(R.string.licence_storeError), Toast.LENGTH_SHORT)
					.show();
		}

	}

	private UpdateDialog gradeDialog;
	/**
	 * 0x0b is 11, distinct from HANDLER_KEY_LICENSE's 0. As an instance initializer it is set
	 * before onCreate runs, even though it is declared here.
	 */
	public final int HANDLER_KEY_TOPICE_LIMITTIME = 0x0b;

	/**
	 * Empty and without a super call, so intents sent to the running instance are dropped and
	 * getIntent() keeps returning the one that created it.
	 */
	@Override
	protected void onNewIntent(Intent intent) {

	}

	public static void exitDialog() {
		MyApplicaton.getInstance().beforeErrorEditUser();
	}

	/**
	 * Opens a one-to-one chat from any context, only when a user is logged in and uid is positive.
	 * The friend record starts with just the name and id, and a stored row for this uid replaces
	 * it if the local store has one. Any exception from the lookup is swallowed, so the chat still
	 * opens with the minimal record.
	 */
	public static void openChat(String nanme, long uid, Context context) {
		if (SharedPreferenceUtil.getInstance().isLogin(context, true)) {
			Log.i(tag, "-----openChat0");
			UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
					context);
			FriendInfo friend = new FriendInfo();
			if (uid > 0) {
				friend.setNickname(nanme);
				friend.setSortName(nanme);
				friend.setUserId(uid);
				try {
					Cursor cursor = TableHandleQuery.getInstance()
							.queryFriendInfo(uid + "", userInfo.getUid());
					if (cursor.getCount() > 0) {
						friend = CursorUtilsIM.getInstance().getFriendInfo(
								cursor);
					}
					cursor.close();
				} catch (Exception e) {

				}
				Intent intent = new Intent(context, ChatActivity.class);
				// Required because the caller may pass a non-activity context, such as the static
				// context used on the push path.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("object", friend);
				mBundle.putString("str", "person");
				intent.putExtras(mBundle);

				context.startActivity(intent);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(tag, "&&&&&&&&&&&&&&&&&&&&onRestart&&&&&&&&&&&&&&&&&&&&&&&&&&");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(tag, "&&&&&&&&&&&&&&&&&&&&onResume&&&&&&&&&&&&&&&&&&&&&&&&&&");
		// One-shot flag set elsewhere in the app: it switches to tab 2 and broadcasts once, then
		// stays false until set again.
		if (MyApplicaton.selcommunity) {
			MyApplicaton.selcommunity = false;
			setTabSelection(2);
			sendBrod();
		}
		if (flag) {
			new DialogUtil().logOutDialog(context,
					context.getString(R.string.login_force_quit));
			flag = false;
		}
		// The orientation listener is registered here and removed in onPause, so the compass only
		// receives readings while the screen is in the foreground.
		if ((mSensorManager.getSensors() & SensorManager.SENSOR_ORIENTATION) != 0) {
			mSensorManager.registerListener(compassView,
					mSensorManager
							.getDefaultSensor(Sensor.TYPE_ORIENTATION),
					SensorManager.SENSOR_DELAY_UI);
		}
		// Push flags are checked in priority order, and whichever branch runs clears all three, so
		// one resume handles one push event. A chat push opens the sender's chat and drops the
		// saved push info, then cancels the notification posted under that id and resets the
		// per-friend counts.
		if (XGPushMessageReceiver.isPunsh) {
			setTabSelection(1);
			Log.i(tag, "--------------推送通知跳转------isPunsh---");
			XGPushMessageReceiver.isPunsh = false;
			XGPushMessageReceiver.isPunshMessage = false;
			XGPushMessageReceiver.isPunshExit = false;
			if (XGPushMessageReceiver.pushInfo != null) {

				openChat(XGPushMessageReceiver.pushInfo.getFromName(),
						XGPushMessageReceiver.pushInfo.getFromId(), context);
				XGPushMessageReceiver.pushInfo = null;
			}

			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(100000);
			FriendFragmentUtil.messageNum.clear();
		} else if (XGPushMessageReceiver.isPunshMessage) {
			setTabSelection(1);
			Log.i(tag, "--------------推送通知跳转------isPunshMessage---");
			XGPushMessageReceiver.isPunshMessage = false;
			XGPushMessageReceiver.isPunsh = false;
			XGPushMessageReceiver.isPunshExit = false;
		} else if (XGPushMessageReceiver.isPunshExit) {
			XGPushMessageReceiver.isPunsh = false;
			XGPushMessageReceiver.isPunshMessage = false;
			XGPushMessageReceiver.isPunshExit = false;
			exitDialog();

		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same orientation check as onResume, so the unregister matches the registration.
		if ((mSensorManager.getSensors() & SensorManager.SENSOR_ORIENTATION) != 0) {
			mSensorManager.unregisterListener(compassView);
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		Log.i(tag, "onDestroy:");
		// Dismissed before super.onDestroy so its popup window is not left attached to a finished
		// activity.
		if (topicMenu != null && topicMenu.isShowing()) {
			topicMenu.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Hides only fragments already created; a null one has never been added.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (tide != null) {
			transaction.hide(tide);
		}
		if (friends != null) {
			transaction.hide(friends);
		}
		if (community != null) {

			transaction.hide(community);

		}
		if (foundFragment != null) {
			transaction.hide(foundFragment);
		}
	}

	/**
	 * Resets all four tab icons and labels to the grey unselected state; setTabSelection then
	 * highlights one.
	 */
	private void clearSelection() {
		tideImage.setImageResource(R.drawable.tide_two);
		tideText.setTextColor(Color.parseColor("#82858b"));
		Log.i(tag, "clearSelection3");

		friendsImage.setImageResource(R.drawable.friend_two);
		friendsText.setTextColor(Color.parseColor("#82858b"));
		comunityImage.setImageResource(R.drawable.community_two);
		communityText.setTextColor(Color.parseColor("#82858b"));

		foundImage.setImageResource(R.drawable.found_two);
		foundText.setTextColor(Color.parseColor("#82858b"));

	}

	public static boolean isSelect = false;

	/**
	 * Title bar for tab 0, with the compass visible. The message badge shows for a logged-in user
	 * when the MsgCount counts fetched with arguments 5 and 6 sum above 0; for example, 0 and 2
	 * give 2, so it shows.
	 */
	private void isTide() {
		titleImage.setVisibility(View.VISIBLE);
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
			UserInfo userInfo = SharedPreferenceUtil.getInstance()
					.getUserInfo(context);
			int n1 = MsgCount.getInstance().getMgsCount(context,
					userInfo.getUid(), 5);
			int n2 = MsgCount.getInstance().getMgsCount(context,
					userInfo.getUid(), 6);
			if (n1 + n2 <= 0) {
				title_image_msg.setVisibility(View.GONE);
			} else {
				title_image_msg.setVisibility(View.VISIBLE);
			}
		} else {
			title_image_msg.setVisibility(View.GONE);
		}

		sanjiao.setVisibility(View.GONE);
		titleCenter.setText(R.string.fragment_one);
		title.setVisibility(View.GONE);
		compassView.setVisibility(View.VISIBLE);
		add.setVisibility(View.GONE);
		pubTopic.setVisibility(View.GONE);
		Log.i(tag, "-------isTide");
	}

	/**
	 * Title bar for tab 4: the compass, the add and publish buttons, the triangle and the distance
	 * label are all hidden.
	 */
	private void isFound() {
		titleImage.setVisibility(View.GONE);
		title_image_msg.setVisibility(View.GONE);

		sanjiao.setVisibility(View.GONE);
		titleCenter.setText(R.string.fragment_found);
		title.setVisibility(View.GONE);
		compassView.setVisibility(View.GONE);
		add.setVisibility(View.GONE);
		pubTopic.setVisibility(View.GONE);
		Log.i(tag, "-------isFound");
	}

	// 社交显示隐藏
	private void isFriends() {
		// Tab 1 shows only the add-friend button; onClick and setTabSelection hide it again for a
		// guest.
		titleImage.setVisibility(View.GONE);
		title_image_msg.setVisibility(View.GONE);

		sanjiao.setVisibility(View.GONE);
		titleCenter.setText(R.string.community_friends);
		title.setVisibility(View.GONE);
		compassView.setVisibility(View.GONE);
		add.setVisibility(View.VISIBLE);
		pubTopic.setVisibility(View.GONE);
		Log.i(tag, "-------isFriends");
	}

	// 交流显示隐藏
	private void isCommunity() {
		// On tab 2, the triangle and the distance label appear for a logged-in user when the
		// community fragment is not yet created or is on page 0; otherwise their visibility is
		// left as it was.
		titleImage.setVisibility(View.GONE);
		title_image_msg.setVisibility(View.GONE);

		try {
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
				if (community == null || community != null && community.getPage() == 0) {
					sanjiao.setVisibility(View.VISIBLE);
					title.setVisibility(View.VISIBLE);
					sanjiao.clearAnimation();
					// The bounce animation runs only while checkIsFirstDistance returns false;
					// communityListener sets that flag to true and stops the animation.
					if (!SharedPreferenceUtil.getInstance().checkIsFirstDistance()) {
						Log.i(tag, "------------三角动画");
						 AnimUtil.downTranslateAnimation(sanjiao);
					}else{
						AnimUtil.endAnimDown();
						sanjiao.clearAnimation();
					}
					sanjiao.setOnClickListener(communityListener);
				}
			} else {
				sanjiao.setVisibility(View.GONE);
				title.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		// The text is set even when the label is hidden, so it already shows the current distance
		// when it next appears. Exceptions from the block above are swallowed, and this line still
		// runs.
		title.setText(UtilityConversion.getDistance1(getDistance()));
		title.setOnClickListener(communityListener);

		titleCenter.setText(R.string.community_home);
		compassView.setVisibility(View.GONE);
		add.setVisibility(View.GONE);
		pubTopic.setVisibility(View.VISIBLE);
		Log.i(tag, "-------isCommunity");
	}

	/**
	 * Tapping the label or the triangle gives a logged-in user a new DistanceDialog preselected
	 * with the current km value, with picks handled by onItemClick; a guest is sent to login.
	 */
	View.OnClickListener communityListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
				SharedPreferenceUtil.getInstance().setFirstDistanceFlag(true);
				sanjiao.clearAnimation();
				AnimUtil.endAnimDown();
				distanceDialog = new DistanceDialog(ViewpagersActivity.this,
						getDistance().getKm(), onItemClick);
				distanceDialog.show();
				Log.i(tag, "------停止三角");
			} else {
				Intent intent = new Intent(ViewpagersActivity.this,
						LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
		}
	};

	/**
	 * Prefers the topic distance in the cached profile. If the profile, its option or its topic
	 * part is missing, it returns the first cn entry of the list saved by getRetDistance.
	 */
	@Override
	public DistanceInfo getDistance() {
		Distance distance = SharedPreferenceUtil.getInstance().getDistance(
				getApplicationContext());

		if (CachData.getInstance().getMyInformation() != null) {
			MyInformation.Option option = CachData.getInstance()
					.getMyInformation().getOption();
			if (option != null) {
				if (option.getTopic() != null) {
					return UtilityConversion.distanceToObject(option.getTopic()
							.getDistance());
				}
			}
		}

		return distance.getCn().get(0);
	}

	/**
	 * Requests the key only when none is stored and a user is logged in; the reply is handled by
	 * the params overload of getDataFromServer.
	 */
	private void getQQkey() {
		String string = SharedPreferenceUtil.getInstance().getQQKey(
				getApplicationContext());
		if (StringUtil.isStringNull(string)
				&& SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
			UserInfo userInfo = SharedPreferenceUtil.getInstance()
					.getUserInfo(getApplicationContext());
			List<NameValuePair> feedUserParameter = UrlMakerParameter
					.getInstance()
					.userLoginInfoParams(userInfo.getUid(), userInfo.getSessionid());
			getDataFromServer(feedUserParameter,
					"https://api.service.example/v2/my/tencentKey");
		}
	}

	@Override
	public void onClick(View v) {
		// Tabs 0, 2 and 4 also broadcast the select-chat action. Tab 1 instead checks login after
		// switching and sends a guest to the login screen.
		switch (v.getId()) {
		case R.id.tide_layout:

			setTabSelection(0);
			sendBrod();

			break;
		case R.id.friends_layout:

			setTabSelection(1);
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
				add.setVisibility(View.VISIBLE);
			} else {
				Intent intent = new Intent(getApplication(), LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
				add.setVisibility(View.GONE);
			}
			break;
		case R.id.community_layout:

			setTabSelection(2);
			sendBrod();
			break;
		case R.id.found_layout:

			setTabSelection(4);
			sendBrod();
			break;
		case R.id.map_layout:
			Intent intent1 = new Intent(this, MapActivity.class);
			// Reorder-to-front brings an existing map activity instance forward instead of
			// stacking a new one.
			intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent1);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.add: {
			Intent intent = new Intent(this, SearchFriendActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		}
		case R.id.community:
			/* 发布话题 */
			if (CommunityFragment.isPublish) {
				ToastUtli.getInstance().showToast(ViewpagersActivity.this.getString(R.string.no_publish),
						Toast.LENGTH_SHORT);
				return;
			}

			// The menu is created here if onCreate skipped it, and it is dropped 50 dp upward from
			// the title so it overlaps the title bar.
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
				if (topicMenu == null) {
					topicMenu = new TopicMenuWindow(ViewpagersActivity.this);
				}
				topicMenu.showAsDropDown(titleCenter,
						0,
						-DensityUtils.dip2px(getApplicationContext(), 50));
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
			break;
		}
	}

	/**
	 * Sends the select-chat action as a broadcast with no extras; whatever receives it decides
	 * what to do.
	 */
	private void sendBrod() {
		Intent cIntent = new Intent("com.selralix.action.selectchat");
		sendBroadcast(cIntent);
	}

	/**
	 * Indexes 0, 1, 2 and 4 are handled; any other value only clears the highlights and hides the
	 * fragments. The friends fragment is added on the first call whatever the index, so it exists
	 * before its own tab is chosen.
	 */
	private void setTabSelection(int index) {
		select = index;
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (friends == null) {
			friends = new FriendFragment();
			transaction.add(R.id.content, friends);
		}

		switch (index) {
		case 0:
			isSelect = false;
			ishome = true;
			isTide();
			tideImage.setImageResource(R.drawable.tide_one);
			tideText.setTextColor(Color.BLACK);
			if (tide == null) {
				tide = new HomeFragment();
				transaction.add(R.id.content, tide);
			} else {
				transaction.show(tide);
			}
			MobclickAgent.onEvent(this, "tideOnClick");
			break;

		case 1:
			isSelect = true;
			ishome = false;
			isFriends();
			friendsImage.setImageResource(R.drawable.friend_one);
			friendsText.setTextColor(Color.BLACK);

			if (friends == null) {
				friends = new FriendFragment();
				transaction.add(R.id.content, friends);
			} else {
				transaction.show(friends);
			}
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
				add.setVisibility(View.VISIBLE);
			} else {
				add.setVisibility(View.GONE);
			}
			MobclickAgent.onEvent(this, "friendsOnClick");
			break;
		case 2:
			isSelect = false;
			ishome = false;
			isCommunity();
			comunityImage.setImageResource(R.drawable.community_one);
			communityText.setTextColor(Color.BLACK);
			if (community == null) {
				community = new CommunityFragment();
				transaction.add(R.id.content, community);
			} else {
				transaction.show(community);

			}
			MobclickAgent.onEvent(this, "communityOnClick");
			break;
		case 4:	
			// 判断是否第一次
			if (SharedPreferenceUtil.getInstance().checkIsFirstRecommend() && SharedPreferenceUtil.getInstance().isLogin(this, false)){
				Intent intent = new Intent(this,RecommendFriendsActivity_.class);
				startActivity(intent);
				SharedPreferenceUtil.getInstance().setFirstRecommendFlag(false); //标识第一次已经显示过推荐界面
			} 
			isSelect = false;
			ishome = false;
			isFound();
			foundImage.setImageResource(R.drawable.found_one);
			foundText.setTextColor(Color.BLACK);
			if (foundFragment == null) {
				foundFragment = new FoundFragment();
				transaction.add(R.id.content, foundFragment);
			} else {
				transaction.show(foundFragment);

			}
			MobclickAgent.onEvent(this, "foundOnClick");
			break;
		}

		// commitAllowingStateLoss lets the switch commit even after the activity's state has been
		// saved, at the cost of the change being lost if the activity is recreated.
		transaction.commitAllowingStateLoss();
	}
}
