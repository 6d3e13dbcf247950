/*
 * Creates a chat group from a name the user types and the location stored in the user's settings,
 * then opens the new group's detail screen. The create button calls createGroup, which checks the
 * name and location, geohashes the stored latitude and longitude, and sends the request through
 * RequestChatService. The server's reply, or a local failure, is posted to a Handler as a message.
 * The Handler stores the group and its members in local tables, starts GroupDetailActivity,
 * broadcasts the new group id, and closes this screen. A flag blocks a second request while one is
 * pending.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.database.TableHandle;
import com.selralix.model.AddGroupRet;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.model.im.CreateGroupBack;
import com.selralix.service.RequestChatService;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.Geohash;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.lang.reflect.Type;

import org.json.JSONException;

public class CreateGroupActivity extends Activity implements OnClickListener,
		TextWatcher  {
	private String tag = "CreateGroupActivity";
	final int GROUP_HANDLER = 2;
	final int GROUP_SUCCEED = 3;
	final int GROUP_DEFEATED = 4;
	private EditText nameEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.create_group);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	private void init() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.create));
		findViewById(R.id.back).setOnClickListener(this);
		nameEditText = (EditText) findViewById(R.id.group_edit);
		nameEditText.addTextChangedListener(CreateGroupActivity.this);
		findViewById(R.id.create_btn).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.create_btn:
			// flag is false while a request is pending, so repeated taps do not send a second
			// group-creation request.
			if (flag) {
				loadingDialog = new ProgressDialog(this, getResources()
						.getString(R.string.login_load));
				createGroup();
			}
			break;
		default:
			break;
		}
	}

	private ProgressDialog loadingDialog;

	/**
	 * Dismisses the loading dialog if it is still showing when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Limit for the group name as measured by Utility.getStringLength; afterTextChanged enforces
	 * it.
	 */
	private int MAX = 30;




	private void insertGroup(CreateGroupBack groups) {
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		// When the reply or its group info is null, nothing is written locally.
		if (groups != null && groups.getGroupInfo() != null) {
			// Members are inserted first because the group photo comes from the map
			// insertGroupMember returns, keyed by group id. It must be set on the group info
			// before insertGroups stores that row.
			if (groups.getFriendInfo() != null) {
				AddGroupRet addGroup = TableHandle.insertGroupMember(
						groups.getFriendInfo(), userInfo.getUid(), groups
								.getGroupInfo().getGroupId(), null);
				String groupStr = addGroup.getPhotoMap().get(
						groups.getGroupInfo().getGroupId());
				groups.getGroupInfo().setPhoto(groupStr);
				Log.i(tag, "groupStr:" + groupStr);
			}
			TableHandle.insertGroups(groups.getGroupInfo(), userInfo.getUid());
		}
	}

	/**
	 * Both reply and failure messages set flag back to true, so the user can try again after any
	 * outcome.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GROUP_HANDLER:
				flag = true;

				String jsonStrs = msg.getData().getString("jsonStr");
				// Only code 200 counts as success; any other code is shown as the text ErrCodeIM
				// gives for that code.
				if (JsonParser.getCode2(jsonStrs) == 200) {
					Gson gson = new Gson();
					Type listType = new TypeToken<CreateGroupBack>() {
					}.getType();
					CreateGroupBack groups = null;
					groups = gson.fromJson(jsonStrs, listType);
					Log.i(tag, "groups:" + jsonStrs);
					insertGroup(groups);
					Intent intent = new Intent(getApplicationContext(),
							GroupDetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("str", groups.getGroupInfo().getGroupId());// 压入数据
					intent.putExtras(mBundle);

					
					startActivity(intent);
					// Broadcast with action dismiss.group, carrying the new id as groupID, for any
					// receiver registered for that action.
					Intent fintent = new Intent("dismiss.group");
					fintent.putExtra("groupID",groups.getGroupInfo().getGroupId());
					sendBroadcast(fintent);
					finish();

				}
				else
				{
					ToastUtli
					.getInstance()
					.showTopToast(
							ErrCodeIM
									.getErrorString(JsonParser
											.getCode2(jsonStrs)),
							Toast.LENGTH_LONG);
					Log.i(tag, "创建失败");
				}

				break;

			// Local failures (JSON or Pomelo exception, or no cached profile) all arrive here with
			// an empty payload.
			case GROUP_DEFEATED:

				flag = true;
				ToastUtli.getInstance().showToast(R.string.group_defeated,
						Toast.LENGTH_LONG);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The JSON travels in the message Bundle under jsonStr; the handler reads it back with the
	 * same key.
	 */
	private void sendMessage(String josnStr, int hand) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = hand;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", josnStr);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Request guard: true means no creation request is pending.
	 */
	boolean flag = true;

	private void createGroup() {

		String nameString = nameEditText.getText().toString().trim();
		if (Utility.isStringNull(nameString) && flag) {
			ToastUtli.getInstance()
					.showToast(R.string.import_groupname, Toast.LENGTH_LONG);
		} else {
			UserSet userSet = Utility.getMyset();
			// Creation is refused unless location is enabled in the user's settings, because the
			// request carries a geohash of the stored coordinates.
			if (!userSet.isLoc()) {
				ToastUtli.getInstance().showToast(
						R.string.near_newgroup_loc, Toast.LENGTH_LONG);
			} else {

				// Cleared before the request goes out; only a handler message sets it back to
				// true.
				flag = false;

				// The reply arrives on the Pomelo client's callback. It is forwarded through the
				// Handler, which was created on the UI thread, so all widget and activity work
				// happens there.
				OnDataHandler onDataHandlerBack = new OnDataHandler() {
					@Override
					public void onData(PomeloMessage.Message data) {

						Log.i(tag, "创建群组返回:" + data.getBodyJson());
						sendMessage(data.getBodyJson().toString(),
								GROUP_HANDLER);

					}

				};
				MyInformation information = UtilityData.getInstance()
						.getMyInformation();
				if (information != null) {
					Log.i(tag, information.getId() + "  ---:"
							+ information.getUserno());
					String position;
					try {
						// Stored latitude and longitude are encoded into a geohash string, which
						// is sent as the group's position.
						position = Geohash.encode(
								userSet.getLatitude(),
								userSet.getLongitude());
						Log.i(tag, information.getId() + "  ---:"
								+ information.getUserno() + "position:"
								+ position);
						RequestChatService.getInstance().createGroup(
								information, nameString,
								"", null, position,
								onDataHandlerBack);
					} catch (JSONException e) {
						Log.i(tag, "创建群组失败JSONException");
						sendMessage("", GROUP_DEFEATED);
						e.printStackTrace();
					} catch (PomeloException e) {
						Log.i(tag, "创建群组失败PomeloException");
						sendMessage("", GROUP_DEFEATED);
						e.printStackTrace();
					}
				} else {
					sendMessage("", GROUP_DEFEATED);
				}

			}
		}

	}



	@Override
	public void afterTextChanged(Editable s) {
		// Blanks are removed first, so both the length check and any truncated text use the name
		// without them.
		String temp = Utility.replaceBlank2(s.toString());
		int leng = Utility.getStringLength(temp);
		int remain = MAX - leng;
		// The field is rewritten only when over the limit. The cursor then moves to the end,
		// because setText resets the selection.
		if (remain < 0) {
			nameEditText.setText(Utility.cutString(temp, MAX));
			nameEditText.setSelection(nameEditText.getText().toString()
					.length());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		String temp = Utility.replaceBlank2(s.toString());
		onTextChanged(temp, 0, temp.length(), 0);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
