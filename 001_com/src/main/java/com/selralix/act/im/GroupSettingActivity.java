/*
 * Shows the settings of one chat group for the logged-in user and carries out the actions offered
 * there. The group's creator can change how others join and can dissolve the group. Other members
 * see the join rule as text and can leave. Anyone can clear the group's chat record. Each request
 * goes out over the Pomelo chat connection with a callback that passes the reply body, a message
 * code and the shared handler to SendMessageUtil; handleMessage then reads the result code on the
 * main thread and updates the toggles, local tables and broadcasts. The GroupInfo extra must be
 * present before initData runs, because it is read at once.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.database.TableHandle;
import com.selralix.model.UserInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.RequestChatService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.view.DeleteDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view it registers in init, and routes them through
 * one switch in onClick.
 */
public class GroupSettingActivity extends Activity implements View.OnClickListener{

	private String tag=GroupSettingActivity.class.getSimpleName();
	private TextView joinType;

	GroupInfo groupInfo;
	boolean isJoinGroup;
	private DeleteDialog delDialog;
	private RelativeLayout everybodyLay;
	private RelativeLayout memberLay;
	private RelativeLayout myLay;
	private Button exit;
	private LinearLayout clearRecordLay;
	private CheckBox toggleEvery;
	private CheckBox toggleMember;
	private CheckBox toggleMy;
	private LinearLayout joinLay;
	private UserInfo userInfo;
	/**
	 * Message codes for the shared handler; each request callback tags its reply with one of these
	 * so handleMessage can tell a dismiss reply from a leave or join-type reply.
	 */
	final int DISMISS_GROUP=1;
	final int EXIT_GROUP=2;
	final int UPDATE_GROUPCHECK=4;
	/**
	 * Set only in initData, when the creator id matches the current uid; it gates join-type
	 * changes and picks dissolve over leave for the exit button.
	 */
	private boolean isMyGroup=false;
	private ProgressDialog loading;
	/**
	 * Last join type the server accepted (or the one the screen opened with); a rejected change
	 * puts the toggles back to this value.
	 */
	private int confirmedJoinType;
	/**
	 * Set by delDataBase so that the server-history callback broadcasts "dismiss.group" only after
	 * the group was removed locally, not after a plain clear of the chat record.
	 */
	private boolean groupRemoved=false;
	/**
	 * True only when the last join-type request left without a JSON or Pomelo exception; onClick
	 * checks it before moving the toggle.
	 */
	private boolean requestSent=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // Window features must be requested before content is added, and the custom title layout
		 // can only be set after setContentView, which fixes the order of these calls.
		 getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		init();
		
	}

	private void init(){
		loading=new ProgressDialog(this,"");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.group_setting));

		userInfo=SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		joinType=(TextView) findViewById(R.id.join_type);
		joinType=(TextView) findViewById(R.id.join_type);
		joinLay=(LinearLayout)findViewById(R.id.linear_type);
		everybodyLay=(RelativeLayout)findViewById(R.id.everybody_lay);
		memberLay=(RelativeLayout)findViewById(R.id.member_lay);
		myLay=(RelativeLayout)findViewById(R.id.my_lay);
		
		toggleEvery=(CheckBox)findViewById(R.id.togle_everybody);
		toggleMember=(CheckBox)findViewById(R.id.togle_member);
		toggleMy=(CheckBox)findViewById(R.id.togle_my);
		everybodyLay.setOnClickListener(this);
		memberLay.setOnClickListener(this);
		myLay.setOnClickListener(this);
		exit=(Button)findViewById(R.id.exit_group);
		clearRecordLay=(LinearLayout)findViewById(R.id.clearrecord_lay);
		exit.setOnClickListener(this);
		clearRecordLay.setOnClickListener(this);
		// A missing "neargroup" extra leaves groupInfo null, and initData then fails on its first
		// read.
		groupInfo=(GroupInfo)getIntent().getSerializableExtra("neargroup");
		initData();
	}
	@Override
	protected void onDestroy() {
		if(loading!=null&&loading.isShowing())
			loading.dismiss();
		super.onDestroy();
	}

	private void initData(){
		// String.valueOf lets a non-string creator id match the string uid, e.g. creator 42 and
		// uid "42" mark the group as the user's own.
		if(String.valueOf(groupInfo.getCreateUser()).equals(userInfo.getUid())){			
			exit.setVisibility(View.VISIBLE);
			exit.setText(R.string.group_dissolve);
			isMyGroup=true; 
			joinLay.setEnabled(true);
			joinLay.setVisibility(View.VISIBLE);
			// Seeds the confirmed type from the incoming group, so a failed first change falls
			// back to what the screen opened with.
			confirmedJoinType=groupInfo.getJoinType();
			checked(groupInfo.getJoinType());
		}else{
			joinLay.setEnabled(false);
			joinLay.setVisibility(View.GONE);
		}
		// Members see type 0, 1 or 2 as text; any other value leaves the text as laid out and
		// isJoinGroup at false. Only type 2 sets isJoinGroup.
		if(!isMyGroup){
			if(groupInfo.getJoinType()==0){
				joinType.setText(getString(R.string.group_every));
				isJoinGroup=false;
			}else if(groupInfo.getJoinType()==1){	
				joinType.setText(getString(R.string.group_members));
				isJoinGroup=false;
			}else if(groupInfo.getJoinType()==2){		
				joinType.setText(getString(R.string.group_userinv));
				isJoinGroup=true;
			}
		}
	}

	/**
	 * Checks exactly one of the three boxes, writes the type into groupInfo and saves the group
	 * row for this user. A type outside 0–2 changes no box and no field, but the row is still
	 * saved.
	 */
	private void checked(int type){
		if(type==0){
			toggleEvery.setChecked(true);
			toggleMember.setChecked(false);
			toggleMy.setChecked(false);
			groupInfo.setJoinType(0);
		}else if(type==1){
			toggleMember.setChecked(true);
			toggleEvery.setChecked(false);
			toggleMy.setChecked(false);
			groupInfo.setJoinType(1);
		}else if(type==2){
			toggleMy.setChecked(true);
			toggleMember.setChecked(false);
			toggleEvery.setChecked(false);
			groupInfo.setJoinType(2);
		}
		TableHandle.updateGroupName(groupInfo,userInfo.getUid());
	}

	/**
	 * Confirm action for clearing the record: removes local chat and its cache, then the server
	 * history. groupRemoved stays false here, so no dismiss broadcast follows; "clear.groups.cach"
	 * tells other screens instead.
	 */
	View.OnClickListener itemsOnClick=new View.OnClickListener(){

		@Override
		public void onClick(View v) {

			TableHandle.delChat(groupInfo.getGroupId(), userInfo.getUid());
			TableHandle.delChatCach(groupInfo.getGroupId(), userInfo.getUid());

			delServiceCach();
			ToastUtli.getInstance().showToast(getResources().getString(R.string.success_groupdetail), Toast.LENGTH_SHORT);
			Intent intent=new Intent("clear.groups.cach");
			intent.putExtra("groupID",groupInfo.getGroupId());
			sendBroadcast(intent);
			delDialog.dismiss();

		}};

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DISMISS_GROUP:
					String jsonStrs = msg.getData().getString("jsonStr");
					Log.i(tag, "--解散群组："+jsonStrs);
					// A code of 200 counts as success; any other code is turned into a message by
					// ErrCodeIM and shown without closing the screen.
					int code=JsonParser.getCode2(jsonStrs);
					if(code==200){
						delDataBase();
						Intent intent=new Intent("dismiss.group");
						intent.putExtra("groupID",groupInfo.getGroupId());
						sendBroadcast(intent);
						ToastUtli.getInstance().showToast(getResources().getString(R.string.success_group),Toast.LENGTH_SHORT);
						finish();
					}else{
						ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(code),Toast.LENGTH_LONG);
					}
					break;
				case EXIT_GROUP:
					String jsonStr = msg.getData().getString("jsonStr");
					int code2=JsonParser.getCode2(jsonStr);
					if(code2==200){
						// On leaving, the screen sends "EXIT_GROUPS", clears local data, then
						// sends "dismiss.group" and the nearby broadcast with isJoin 0 before
						// closing.
						Intent exitIntent=new Intent("EXIT_GROUPS");
						exitIntent.putExtra("groupID",groupInfo.getGroupId());
						sendBroadcast(exitIntent);
						delDataBase();
						String sInfoFormat=getResources().getString(R.string.group_quit);
						String sFinalInfo=String.format(sInfoFormat,groupInfo.getGroupName());
						ToastUtli.getInstance().showToast(sFinalInfo, Toast.LENGTH_SHORT);	
						Intent intent=new Intent("dismiss.group");
						intent.putExtra("groupID",groupInfo.getGroupId());
						sendBroadcast(intent);

						Intent nearbyIntent = new Intent("com.selralix.action.nearby");
						nearbyIntent.putExtra("groupId", groupInfo.getGroupId());
						nearbyIntent.putExtra("isJoin", 0);
						sendBroadcast(nearbyIntent);

						finish();

					}else{
						ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(code2),Toast.LENGTH_LONG);
					}
					break;
				case UPDATE_GROUPCHECK:
					String jsonGroupStrs = msg.getData().getString("jsonStr");
					// The type is the one the request asked for, carried through the callback, so
					// a 200 reply confirms that value. On failure the toggles return to
					// confirmedJoinType, e.g. tapping 2 from 0 and getting an error shows 0 again.
					int type=msg.getData().getInt("type");
					int codes=JsonParser.getCode2(jsonGroupStrs);
					Log.i(tag, "type=="+type);
					if(codes==200){
						confirmedJoinType=type;
						checked(type);
						Intent mIntent = new Intent("group.refresh");
						mIntent.putExtra("groupID", groupInfo.getGroupId());
						sendBroadcast(mIntent);
					}else{
						checked(confirmedJoinType);
						ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(codes),Toast.LENGTH_LONG);
					}
					break;
				}
			}
		};

		/**
		 * Removes the chat cache, chat, group row and member list for this user. groupRemoved is
		 * set before delServiceCach so its success callback sees it.
		 */
		private void delDataBase(){
			TableHandle.delChatCach(groupInfo.getGroupId(), userInfo.getUid());
			TableHandle.delChat(groupInfo.getGroupId(), userInfo.getUid());
			TableHandle.delGroup(groupInfo.getGroupId(), userInfo.getUid());
			TableHandle.delAllGroupMember(groupInfo.getGroupId(), userInfo.getUid());
			groupRemoved=true;
			delServiceCach();
		}

		private void delServiceCach(){
			// A logged-out user gets only the local deletes; no server request is made.
			if(!SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)){
				return ;
			}
			// Reloads the user before building parameters, so the request uses the stored login
			// details rather than those read in init.
			userInfo=SharedPreferenceUtil.getInstance().getUserInfo(getApplication());
			RequestParams params = UrlMakerParameter
					.getInstance().deleteChatHistory(2,userInfo);
			HttpHelper.getInstance().del(getApplicationContext(),
					"https://api.chatservice.example/v2/my/msg/" + groupInfo.getGroupId() + "?", params,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
							Log.i(tag, "onSuccessCode:"+statusCode);
							// On 200 this broadcasts "dismiss.group", only when the group was
							// removed locally.
							if(statusCode==200&&groupRemoved){
								Intent intent=new Intent("dismiss.group");
								intent.putExtra("groupID",groupInfo.getGroupId());
								sendBroadcast(intent);
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
							Log.i(tag, "onFailure:"+statusCode);

						}
					});
		}

		/**
		 * The callback keeps the requested type so the handler can tell which toggle to confirm or
		 * undo. requestSent is cleared first so a failed call is never read as a success left over
		 * from an earlier tap.
		 */
		private void updataGropJointype(final int type, String groupName){

			Log.i(tag, "-----------修改加群方式-:");
			OnDataHandler onDataHandlerBack = new OnDataHandler() {
				@Override
				public void onData(PomeloMessage.Message message) {
					Log.i(tag, "-----------修改加群方式-:"+message.getBodyJson().toString());
					SendMessageUtil.sendMessage(message.getBodyJson().toString(),type, UPDATE_GROUPCHECK, handler);
				}
			};
			requestSent=false;
			try {
				RequestChatService.getInstance().requestEditGroupName (groupInfo.getGroupId(), type,onDataHandlerBack);
				requestSent=true;
			} catch (JSONException e) {
				Log.i(tag, "JSONException");
				e.printStackTrace();
			} catch (PomeloException e) {
				Log.i(tag, "PomeloException");
				e.printStackTrace();
			}
		}

		/**
		 * Sends the dissolve request for the whole group; the reply is routed to the handler under
		 * DISMISS_GROUP, where success clears local data and closes the screen.
		 */
		private void dismissGroup(){
			OnDataHandler onDataHandlerBack = new OnDataHandler() {
				@Override
				public void onData(PomeloMessage.Message message) {
					Log.i(tag, "解散群组:"+message.getBodyJson().toString());
					SendMessageUtil.sendMessage(message.getBodyJson().toString(), handler, DISMISS_GROUP);
				}
			};
			try {
				RequestChatService.getInstance().dismissGroup(groupInfo.getGroupId(),null, onDataHandlerBack);
			} catch (JSONException e) {
				Log.i(tag, "解散群组:JSONException");
				e.printStackTrace();
			} catch (PomeloException e) {
				Log.i(tag, "解散群组:PomeloException");
				e.printStackTrace();
			}
		}
		/**
		 * Confirm action for the creator; the dialog closes at once without waiting for the server
		 * reply.
		 */
		View.OnClickListener exititemsOnClick=new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dismissGroup();
				delDialog.dismiss();
			}
		};
		
		/**
		 * Leaving is done by a kick request carrying the current user's own uid, with the reply
		 * routed under EXIT_GROUP.
		 */
		private void exitGroup(){
			OnDataHandler onDataHandlerBack = new OnDataHandler() {
				@Override
				public void onData(PomeloMessage.Message message) {
					Log.i(tag, "踢出群组:"+message.getBodyJson().toString());
					SendMessageUtil.sendMessage(message.getBodyJson().toString(), handler, EXIT_GROUP);
				}
			};
			try {

				RequestChatService.getInstance().kickGroup(userInfo.getUid(),groupInfo.getGroupId(), "",onDataHandlerBack);
			} catch (JSONException e) {
				Log.i(tag, "踢出群组:JSONException");
				e.printStackTrace();
			} catch (PomeloException e) {
				Log.i(tag, "踢出群组:PomeloException");
				e.printStackTrace();
			}
		}
		View.OnClickListener exititemsOnClickExit=new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				exitGroup();

				delDialog.dismiss();
				Log.i(tag, "groupID:"+groupInfo.getGroupId());

			}
		};
		/**
		 * Join-type rows react only for the creator; for other members a tap on them does nothing.
		 */
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.everybody_lay:
				if(isMyGroup){
					// The toggle changes at once when the request goes out, before the reply. It is
					// applied again on a 200 reply and set back to the last confirmed type on any other code.
					updataGropJointype(0,groupInfo.getGroupId());
					if(requestSent) checked(0);
				}
				break;
			case R.id.member_lay:
				if(isMyGroup){
					updataGropJointype(1,groupInfo.getGroupId());
					if(requestSent) checked(1);
				}
				break;
			case R.id.my_lay:
				if(isMyGroup){
					updataGropJointype(2,groupInfo.getGroupId());
					if(requestSent) checked(2);
				}
				break;
			// The same dialog class serves clear, dissolve and leave; only the text and the
			// listener change. delDialog is replaced each time, so each listener closes the most
			// recent dialog.
			case R.id.clearrecord_lay:
				delDialog = new DeleteDialog(GroupSettingActivity.this,
						getResources().getString(R.string.remove_groupdetail), itemsOnClick);
				delDialog.show();
				break;
			case R.id.exit_group:
				if(isMyGroup){
					delDialog = new DeleteDialog(GroupSettingActivity.this,
							getResources().getString(R.string.remove_group), exititemsOnClick);
					delDialog.show();
				}else{
					delDialog = new DeleteDialog(GroupSettingActivity.this,
							getResources().getString(R.string.exit_group), exititemsOnClickExit);
					delDialog.show();
				}
				break;
			default:
				break;
			}
		}



}
