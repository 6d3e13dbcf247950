/*
 * Creates a chat group from a name the user types, tagged with a geohash of the user's stored
 * location. The create button calls createGroup, which checks the name and the location setting
 * and clears flag so repeat taps are ignored. It then sends the request through
 * RequestChatService. The asynchronous reply is passed to handler as GROUP_HANDLER, and failures
 * arrive as GROUP_DEFEATED; both set flag back to true. On code 200 the group and its members are
 * written to local tables, a "dismiss.group" broadcast is sent and the activity finishes. A
 * TextWatcher cuts the name down to MAX.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.R;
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
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.lang.reflect.Type;

import org.json.JSONException;

public class CreateGroupActivity extends Activity implements View.OnClickListener, TextWatcher{
	private String tag="CreateGroupActivity";
	private EditText nameEditText;
	/**
	 * handleMessage reads the server reply JSON for this code under the key "jsonStr".
	 */
	final int GROUP_HANDLER=2;
	private ProgressDialog loadingDialog;
	final int GROUP_SUCCEED=3;
	final int GROUP_DEFEATED=4;
	/**
	 * The limit is measured by StringUtil.getStringLength, not by the raw char count.
	 */
	private int MAX = 30;
	/**
	 * True while no create request is in flight; the early returns in createGroup come before it
	 * is cleared, so a rejected name or location leaves it true.
	 */
	boolean flag = true;
	boolean isFromEvent = false;//是否为赛事的boolean
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.create_group);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}
	private void init(){
		TextView title=(TextView) findViewById(R.id.title);
		title.setText(getString(R.string.create));
		findViewById(R.id.back).setOnClickListener(this);
		nameEditText=(EditText)findViewById(R.id.group_edit);
		nameEditText.addTextChangedListener(this);
		findViewById(R.id.create_btn).setOnClickListener(this);
		// The caller marks an event flow with the extra "flag"; when it is absent the value
		// defaults to false.
		isFromEvent = getIntent().getBooleanExtra("flag",false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.create_btn:
			if(flag){
				loadingDialog = new ProgressDialog(this, getResources().getString(R.string.login_load));
				createGroup();
			}
		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		
		// This keeps the dialog from outliving the activity if it is closed while a request is
		// pending.
		if(null!=loadingDialog&&loadingDialog.isShowing())
			loadingDialog.dismiss();
		super.onDestroy();
	}
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GROUP_HANDLER:
				flag=true;
				String jsonStrs=msg.getData().getString("jsonStr");
				// Only code 200 counts as success; any other code is turned into an error text by
				// ErrCodeIM.
				if(JsonParser.getCode2(jsonStrs)==200){
					Gson gson=new Gson();
					Type listType =new TypeToken<CreateGroupBack>(){}.getType();
					CreateGroupBack groups = (CreateGroupBack) gson.fromJson(jsonStrs, listType);
					Log.i(tag, "groups:"+jsonStrs);
					// Local tables are written before the detail screen opens or the activity
					// finishes.
					insertGroup(groups);
					if(isFromEvent){
						finish();
							}else{
								Intent intent=new Intent(CreateGroupActivity.this.getApplicationContext(), GroupDetailNewActivity_.class);
								// The detail screen gets the new group id as "str" and the flag
								// true.
								intent.putExtra("str", groups.getGroupInfo().getGroupId());
								intent.putExtra("flag",true);
								startActivity(intent);
							}
						// This broadcast with the group id is sent in both branches, whether or
						// not the detail screen was opened.
						Intent intent=new Intent("dismiss.group");
						intent.putExtra("groupID", groups.getGroupInfo().getGroupId());
						sendBroadcast(intent);
					finish();
					
				}else {
					ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(JsonParser.getCode2(jsonStrs)),Toast.LENGTH_LONG);;
					Log.i(tag, "创建失败");
					
				}
				break;
			case GROUP_DEFEATED:
				flag=true;
				ToastUtli.getInstance().showToast(R.string.group_defeated, Toast.LENGTH_LONG);
				break;
			
			default:
				break;
			}
		}
	};
	
	/**
	 * The reply must contain group info. When friend info is present, the members are inserted
	 * first, and the group's photo is taken from the returned photo map keyed by group id. That
	 * photo is set on the group info before insertGroups, so the stored group row carries it. Both
	 * inserts use the uid from the stored UserInfo.
	 */
	private void insertGroup(CreateGroupBack groups){//添加到朋友和群组
		UserInfo userInfo=SharedPreferenceUtil.getInstance().getUserInfo(this.getApplicationContext());
		if (groups != null&&groups.getGroupInfo()!=null) {
				if(groups.getFriendInfo()!=null){
					AddGroupRet addGroup=TableHandle.insertGroupMember(groups.getFriendInfo(), userInfo.getUid(), groups.getGroupInfo().getGroupId(),null);//成员
					String groupStr=addGroup.getPhotoMap().get(groups.getGroupInfo().getGroupId());
					groups.getGroupInfo().setPhoto(groupStr);
					Log.i(tag, "groupStr:"+groupStr);
				}
				TableHandle.insertGroups(groups.getGroupInfo(), userInfo.getUid());
			}

		
	}
	private void createGroup(){
		String nameString=nameEditText.getText().toString().trim();
		// onClick only calls this while flag is true, so in practice this test depends on the name
		// alone.
		if(StringUtil.isStringNull(nameString)&&flag){
			ToastUtli.getInstance().showToast(R.string.import_groupname, Toast.LENGTH_LONG);
			return;
		}
		UserSet set=Utility.getMyset();
		// Creation needs location enabled in the user settings, because its latitude and longitude
		// become the group's position.
		if(!set.isLoc()){
			ToastUtli.getInstance().showToast(R.string.near_newgroup_loc, Toast.LENGTH_LONG);
			return;
		}
		// Cleared before sending so that further taps do nothing until handleMessage resets it.
		flag=false;
		OnDataHandler onDataHandlerBack=new OnDataHandler() {//创建群组返回
			@Override
			public void onData(PomeloMessage.Message message) {
				Log.i(tag, "创建群组返回:"+message.getBodyJson());
				// Only the body JSON is forwarded, so the reply is processed in handleMessage and
				// not inside the callback.
				SendMessageUtil.sendMessage(message.getBodyJson().toString(), handler,GROUP_HANDLER);
			}};
		MyInformation information=CachData.getInstance().getMyInformation();
		if(null!=information){
			Log.i(tag, information.getId()+"  ---:"+information.getUserno());
			try {
				
				// The stored latitude and longitude are encoded into one geohash string and sent
				// as the position.
				String position=Geohash.encode(set.getLatitude(), set.getLongitude());
				Log.i(tag, information.getId()+"  ---:"+information.getUserno()+"position:"+position);
				RequestChatService.getInstance().createGroup(information, nameString,"",null, position, onDataHandlerBack);
			}catch (JSONException e) {
				Log.i(tag, "创建群组失败JSONException");
				// Both exception paths send GROUP_DEFEATED so flag returns to true and a failure
				// toast is shown.
				SendMessageUtil.sendMessage("", handler, GROUP_DEFEATED);
				e.printStackTrace();
			} catch (PomeloException e) {
				Log.i(tag, "创建群组失败PomeloException");
				SendMessageUtil.sendMessage("", handler, GROUP_DEFEATED);
				e.printStackTrace();
			}
			
		}else{
			// With no cached MyInformation no request is made, and the same failure path restores
			// flag.
			SendMessageUtil.sendMessage("", handler, GROUP_DEFEATED);
		}
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		String temp=StringUtil.replaceEnterAndTab(s.toString());
		onTextChanged(temp, 0, temp.length(), 0);
		
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		
		// Enter and tab characters are removed before measuring, so only a name that is too long
		// gets cut; for example, with MAX 30 a length of 33 gives remain -3 and the text is cut to
		// 30.
		String temp=StringUtil.replaceEnterAndTab(s.toString());
		
		 int leng=StringUtil.getStringLength(temp);
			int  remain=MAX-leng;
		
		if(remain<0){
			// setText fires afterTextChanged again, but the cut text is within MAX, so the second
			// pass changes nothing.
			nameEditText
					.setText(StringUtil.cutString(temp, MAX));
			// The cursor is moved to the end after the replacement so typing continues after the
			// last character.
			nameEditText.setSelection(nameEditText.getText().toString()
					.length());
			
		}
		
	}
}
