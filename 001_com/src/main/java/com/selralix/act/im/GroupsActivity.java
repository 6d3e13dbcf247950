/*
 * Shows the user's groups in a list with pinned letter headers, split into groups the shown user
 * created and other groups. Data comes from one of two places. For a profile id other than the
 * logged-in user's, an HTTP response is handed to the Handler, which builds the lists. Otherwise
 * addData reads the local database. Each source fills myGroupInfo and groupInfosOther, tags each
 * entry with a sort letter via fillData, sorts it, then rebuilds the adapter through setAdapter.
 * Broadcasts received while the activity lives trigger a local reload.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.R;
import com.selralix.adapter.GroupListAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.NearByGroupInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.CounectServiceSocket;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.view.PinYinGroupInfoComparator;
import com.selralix.view.PinnedHeaderListView;
import com.prinenor.view.sidebar.CharacterParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GroupsActivity extends Activity implements View.OnClickListener {
	private String tag = GroupsActivity.class.getSimpleName();
	private PinnedHeaderListView groupList;
	private TextView create;
	
	StringBuffer sb;
	private CharacterParser characterParser;
	private PinYinGroupInfoComparator pinYinGroupInfoComparator;
	GroupListAdapter groupAdapter;
	
	private UserInfo userInfo;
	
	private String id;
	/**
	 * myGroupInfo holds groups created by the shown user and groupInfosOther holds the rest;
	 * setAdapter passes both lists to the adapter as they are at that moment.
	 */
	List<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
	List<GroupInfo> myGroupInfo = new ArrayList<GroupInfo>();
	List<GroupInfo> groupInfosOther = new ArrayList<GroupInfo>();
	
	GroupInfo nearGroupInfo;
	/**
	 * Gson needs this reflected generic type to turn the response array into NearByGroupInfo
	 * objects rather than untyped maps.
	 */
	Type listTypeNearByGroupInfo = new TypeToken<ArrayList<NearByGroupInfo>>() {
	}.getType();
	List<NearByGroupInfo> info;
	/**
	 * Static, so the value is shared by every instance. addData sets it false and the Handler sets
	 * it true before setAdapter passes it to the adapter.
	 */
	public static boolean isNearGroup;
	private ProgressDialog loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.group_list);  
		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
		registerBoradcastReceiver();
	}
	
	

	@Override
	protected void onDestroy() {

		if(mBroadcastReceiver != null){
			unregisterReceiver(mBroadcastReceiver);
		}
		if(loading!=null&&loading.isShowing()){
			loading.dismiss();
		}
		super.onDestroy();
	}



	/**
	 * 注册广播接收器
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("dismiss.group");
		myIntentFilter.addAction("edit.groupname");
		myIntentFilter.addAction("EXIT_GROUPS");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	private void init(){
		loading = new ProgressDialog(this, "");
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		findViewById(R.id.add).setVisibility(View.GONE);
		characterParser = CharacterParser.getInstance();
		pinYinGroupInfoComparator = new PinYinGroupInfoComparator();
		title.setText(getString(R.string.group_list));
		create = (TextView) findViewById(R.id.text);
		create.setText(getString(R.string.create_group));
		create.setVisibility(View.VISIBLE);
		create.setOnClickListener(this);
		groupList = (PinnedHeaderListView) findViewById(R.id.group_list);
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		// When the "groupid" extra is absent, id stays null and init loads nothing; onResume
		// handles that case instead.
		id = getIntent().getStringExtra("groupid");
		Log.i(tag,"id======"+id);
		boolean isLogin = SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false);
		// For example, id "42", a logged-in uid "7" → the remote list for user 42 is fetched and
		// the create button is hidden. isStringNull is checked first so equals is never called on
		// a null id.
		if(!StringUtil.isStringNull(id)&&!id.equals(userInfo.getUid())&&isLogin){
			getNearGroupInfo(id);
			create.setVisibility(View.GONE);
		}else if(!StringUtil.isStringNull(id)&&isLogin){
			addData();
			create.setVisibility(View.VISIBLE);
		}else if(!StringUtil.isStringNull(id)){
			getNearGroupInfo(id);
			create.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the local list is reloaded each time the user comes back to
		// this screen. This applies only when no id was passed.
		if(StringUtil.isStringNull(id)){
			// Local data is read only when the socket reports a connection; otherwise the list
			// keeps whatever adapter it had.
			if(CounectServiceSocket.getInstance(getApplicationContext()).isConnectedNoExp(true)){
				addData();
			}
			create.setVisibility(View.VISIBLE);
		}
	}
	final int UPDATE_OTHERGROUP= 1;
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and may touch
	 * the list views. getNearGroupInfo's callback posts the raw JSON here.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_OTHERGROUP:
				loading.hide();
				 String json = msg.getData().getString("jsonStr");
				   // A null or empty parse result skips all list and adapter changes.
				   info = JsonParserHelper.gsonList(json, listTypeNearByGroupInfo);
				   if(info!=null&&info.size()>0){
				   for(int i=0;i<info.size();i++){
					  // createUser is converted to a String so it can be compared with the string
					  // id. A match marks a group the shown user created.
					  if(String.valueOf(info.get(i).getCreateUser()).equals(id))
					  {
							GroupInfo mygroups = new GroupInfo();
							mygroups.setCurrentMumber(info.get(i).getCurrentMumber());
							mygroups.setGroupName(info.get(i).getGroupName());
							mygroups.setOtherPhoto(info.get(i).getPhoto());
							mygroups.setGroupId(info.get(i).getId());
							mygroups.setGroupDescription(info.get(i)
									.getGroupDescription());
							mygroups.setCreateUser(info.get(i).getCreateUser());
							mygroups.setMaxMember(info.get(i).getMaxMember());
							mygroups.setMemberSize(info.get(i).getCurrentMumber());
							mygroups.setPosition(info.get(i).getPositionCV());
							mygroups.setJoinType(info.get(i).getJoinType());
							mygroups.setIsJoin(info.get(i).getIsJoin());
							mygroups.setGroupNo(info.get(i).getGroupNo());
							mygroups.setCreateName(info.get(i).getCreateName());
							mygroups.setAddr(info.get(i).getAddr());
							myGroupInfo.add(mygroups);
							// fillData and the sort run after every single add, so the list is
							// tagged and ordered again after each entry.
							myGroupInfo = fillData(myGroupInfo);

							Collections.sort(myGroupInfo, pinYinGroupInfoComparator);
					  }
					  else {
							GroupInfo othergroups = new GroupInfo();
							othergroups.setCurrentMumber(info.get(i).getCurrentMumber());
							othergroups.setGroupName(info.get(i).getGroupName());
							othergroups.setOtherPhoto(info.get(i).getPhoto());
							othergroups.setGroupId(info.get(i).getId());
							othergroups.setGroupDescription(info.get(i)
									.getGroupDescription());
							othergroups.setCreateUser(info.get(i).getCreateUser());
							othergroups.setMaxMember(info.get(i).getMaxMember());
							othergroups.setMemberSize(info.get(i).getCurrentMumber());
							othergroups.setPosition(info.get(i).getPositionCV());
							othergroups.setJoinType(info.get(i).getJoinType());
							othergroups.setIsJoin(info.get(i).getIsJoin());
							othergroups.setCreateName(info.get(i).getCreateName());
							othergroups.setGroupNo(info.get(i).getGroupNo());
							othergroups.setAddr(info.get(i).getAddr());
							groupInfosOther.add(othergroups);
							groupInfosOther = fillData(groupInfosOther);
							Collections.sort(groupInfosOther, pinYinGroupInfoComparator);
						}
				   }
				    // The adapter is rebuilt only when at least one group was found; isNearGroup
				    // is set first so the new adapter sees true.
				    if((myGroupInfo.size()>0)||(groupInfosOther.size()>0)){
				    	
				    	isNearGroup = true;
				    	setAdapter();
				    }

					
					if (null != groupAdapter) {
						groupAdapter.notifyDataSetChanged();
					}
				   }
				
				break;

			default:
				break;
			}
		}
		
	};
	/**
	 * Sends userno as the last path segment together with the parameters from groupParamet. The
	 * spinner is dismissed on both success and failure.
	 */
	private void getNearGroupInfo(String userno){
		loading.show();
		List<NameValuePair> params = UrlMakerParameter.getInstance().groupParamet(userInfo,0);
		HttpHelper.getInstance().get(getApplicationContext(), "https://api.fishing-app.example/v2/user/group/"+userno, params, new JsonHttpResponseHandler(){
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				loading.dismiss();
				// Only a 200 status with a non-empty array is forwarded to the Handler; any other
				// success response leaves the list unchanged.
				if(statusCode==200&&StringUtil.jsonNotEmpty(response)){
					SendMessageUtil.sendMessage(response.toString(), handler, UPDATE_OTHERGROUP);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				loading.dismiss();
				Utility.onFailure(statusCode, errorResponse);
			}
		});
	}
	/**
	 * Replaces both lists with fresh database rows and always ends with isNearGroup false and a
	 * new adapter. This makes it the reload used by onResume and the broadcast receiver.
	 */
	private void addData() {
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		// The cursor is closed in finally even if getGroupList throws. The byte argument 1 here
		// and 2 below selects which rows fill each list.
		Cursor c = TableHandleQuery.getInstance().queryGroups(userInfo.getUid(),(byte)1);
		try {
			myGroupInfo = CursorUtilsIM.getInstance().getGroupList(c);
			
		} finally {
			if (c != null)
				c.close();
		}
		Log.i(tag,"myGroupInfo:"+myGroupInfo.toString());
		myGroupInfo = fillData(myGroupInfo);

		Collections.sort(myGroupInfo, pinYinGroupInfoComparator);

		groupInfosOther = new ArrayList<GroupInfo>();
		Cursor c2 = TableHandleQuery.getInstance().queryGroups(userInfo.getUid(), (byte)2);
		try {
			groupInfosOther = CursorUtilsIM.getInstance().getGroupList(c2);
		} finally {
			if (c2 != null)
				c2.close();
		}
		groupInfosOther = fillData(groupInfosOther);
		Collections.sort(groupInfosOther, pinYinGroupInfoComparator);
		Log.i(tag,"groupInfosOther==>"+groupInfosOther.toString());
		// The member count stored with each group is overwritten by a per-group count query
		// against the local member table.
		for (int i = 0; i < myGroupInfo.size(); i++) {

			int memSize = TableHandleQuery.getInstance().queryGroupMemberCount(
					myGroupInfo.get(i).getGroupId(), userInfo.getUid());

			myGroupInfo.get(i).setMemberSize(memSize);
		}
		for (int i = 0; i < groupInfosOther.size(); i++) {
			int memSize = TableHandleQuery.getInstance().queryGroupMemberCount(
					groupInfosOther.get(i).getGroupId(), userInfo.getUid());

			groupInfosOther.get(i).setMemberSize(memSize);

		}
		isNearGroup = false;
		
		setAdapter();
	}

	private void setAdapter() {
		groupAdapter = new GroupListAdapter(this, myGroupInfo,groupInfosOther,isNearGroup);
		groupList.setAdapter(groupAdapter);
	}

	/**
	 * Sets a section letter on each GroupInfo in place and returns the same list. getSelling must
	 * return at least one character because substring(0, 1) needs it. For example, a pinyin of
	 * "beijing" gives "B", while one starting with "3" fails the [A-Z] test and gets "#".
	 */
	private List<GroupInfo> fillData(List<GroupInfo> date) {
		for (GroupInfo sortModel : date) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(sortModel.getGroupName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
		}
		return date;
	}

	@Override
	public void onBackPressed() {
		finish();
		 overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text:
			Intent intent = new Intent(GroupsActivity.this,CreateGroupActivity.class);
			startActivity(intent);
			break;
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.open_main,
						R.anim.close_next);
		default:
			break;
		}
	}
	/**
	 * Registered in onCreate and unregistered in onDestroy, so updates arrive only while this
	 * activity exists. All three actions lead to the same local reload.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i(tag, "接收广播："+action);
			// The action is compared against the same strings added to the IntentFilter in
			// registerBoradcastReceiver; any other action does nothing.
			if (action.equals("dismiss.group")) {
				addData();
				
			}
			if(action.equals("edit.groupname")){
				addData();
				
			}
			if(action.equals("EXIT_GROUPS")){
				addData();
			}
		
		}
	};
}
