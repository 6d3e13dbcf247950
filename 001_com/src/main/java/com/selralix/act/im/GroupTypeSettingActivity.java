/*
 * Lets a group's creator choose one of three join types (0, 1 or 2), shown as three check boxes.
 * AndroidAnnotations binds the views and then calls init, which reads the GroupInfo extra "object"
 * and the id extra "id", shows the current type and checks whether the user created the group. A
 * tap sends the change over the chat connection and moves the toggle at once. The reply reaches
 * the handler, which keeps the change or returns to confirmedJoinType.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.database.TableHandle;
import com.selralix.model.UserInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.RequestChatService;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.JsonParser;
import com.selralix.util.Loger;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.im_group_setting)
public class GroupTypeSettingActivity extends Activity {

	private String tag=GroupTypeSettingActivity.class.getSimpleName();
	@ViewById
	TextView title;
	@ViewById
	CheckBox togleEverybody;
	@ViewById
	CheckBox togleMember;
	@ViewById
	CheckBox togleMy;
	
	/**
	 * Read from the "id" extra rather than from groupInfo; it is the id used for the request and
	 * for the refresh broadcast.
	 */
	private String groupID;
	GroupInfo groupInfo;
	boolean isJoinGroup;

	private UserInfo userInfo;

	final int UPDATE_GROUPCHECK=4;
	private boolean isMyGroup=false;
	private boolean requestSent=false;
	private int confirmedJoinType;

	/**
	 * Runs once the views are bound; a missing "object" extra leaves groupInfo null and fails at
	 * the first read.
	 */
	@AfterViews
	void init(){
		title.setVisibility(View.VISIBLE);
		title.setText(StringUtil.getString(R.string.group_way));
		
		groupInfo=(GroupInfo)getIntent().getSerializableExtra("object");
		groupID = getIntent().getStringExtra("id");
		userInfo=SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		
		// Seeds the confirmed type, so a first failed change falls back to the type shown on
		// opening.
		confirmedJoinType=groupInfo.getJoinType();
		checked(groupInfo.getJoinType());
		
		// Only a match between creator id and current uid enables changes; other users see the
		// toggles but their taps are ignored.
		if(String.valueOf(groupInfo.getCreateUser()).equals(userInfo.getUid())){			
			isMyGroup=true; 
		}
		
		Loger.i(tag,"isMyGroup:"+isMyGroup);
	}
	/**
	 * One handler for the back button and the three rows; the rows act only for the creator.
	 */
	@Click({R.id.back,R.id.everybodyGrp,R.id.memberGrp,R.id.myGrp})
	void onClick(View view){
		Loger.i(tag,"onClick:");
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.everybodyGrp:
			Loger.i(tag,"R.id.everybodyGrp:");
			if(isMyGroup){
				updataGropJointype(0,groupID);
				if(requestSent) checked(0);
			}
			break;
		case R.id.memberGrp:
			Loger.i(tag,"R.id.memberGrp:");
			if(isMyGroup){
				updataGropJointype(1,groupID);
				if(requestSent) checked(1);
			}
			break;
		case R.id.myGrp:
			Loger.i(tag,"R.id.memberGrp:");
			if(isMyGroup){
				updataGropJointype(2,groupID);
				if(requestSent) checked(2);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * requestSent is cleared first and set only when the request leaves without an exception, so
	 * onClick moves the toggle only for a request that went out.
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
			RequestChatService.getInstance().requestEditGroupName (groupID, type,onDataHandlerBack);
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
	 * Server replies are applied here on the main thread. Only code 200 updates the toggles and
	 * sends "group.refresh"; any other code sets the toggles back to the last confirmed type.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_GROUPCHECK:
				String jsonGroupStrs = msg.getData().getString("jsonStr");
				int type=msg.getData().getInt("type");
				int codes=JsonParser.getCode2(jsonGroupStrs);
				Log.i(tag, "type=="+type);
				if(codes==200){
					confirmedJoinType=type;
					checked(type);
					Intent mIntent = new Intent("group.refresh");
					mIntent.putExtra("groupID", groupID);
					sendBroadcast(mIntent);
				}else{
					checked(confirmedJoinType);
					ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(codes),Toast.LENGTH_LONG);
				}
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Checks one box, stores the type in groupInfo and saves the group row for this user; a type
	 * outside 0–2 leaves boxes and field as they were but still saves the row.
	 */
	private void checked(int type){
		if(type==0){
			togleEverybody.setChecked(true);
			togleMember.setChecked(false);
			togleMy.setChecked(false);
			groupInfo.setJoinType(0);
		}else if(type==1){
			togleMember.setChecked(true);
			togleEverybody.setChecked(false);
			togleMy.setChecked(false);
			groupInfo.setJoinType(1);
		}else if(type==2){
			togleMy.setChecked(true);
			togleMember.setChecked(false);
			togleEverybody.setChecked(false);
			groupInfo.setJoinType(2);
		}
		TableHandle.updateGroupName(groupInfo,userInfo.getUid());
	}
}
