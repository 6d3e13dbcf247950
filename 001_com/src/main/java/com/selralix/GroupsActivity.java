/*
 * Shows a user's groups in two alphabetically indexed sections, the user's own groups and other
 * groups. When the "groupid" extra holds the signed-in uid, both sections come from the local
 * database through addData. When it holds some other id, getNearGroupInfo fetches them on a worker
 * thread, and the main-thread handler splits the reply by creator. Both paths set section letters
 * with fillData, sort with the pinyin comparator and give the two lists to a new GroupListAdapter.
 * A registered broadcast reloads the local lists after a rename, and onResume reloads them when no
 * extra was given.
 */
package com.selralix;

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

import com.selralix.adapter.GroupListAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.NearByGroupInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.CounectServiceSocket;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.selralix.view.PinYinGroupInfoComparator;
import com.selralix.view.PinnedHeaderListView;
import com.prinenor.view.sidebar.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;

public class GroupsActivity extends Activity implements android.view.View.OnClickListener{
	private GroupInfo groupInfo;
	private String tag = GroupsActivity.class.getSimpleName();
	private PinnedHeaderListView groupList;

	private ProgressDialog loading;

	private UserInfo userInfo;
	
	/**
	 * Groups parsed from the last server reply; only the handler fills it.
	 */
	List<NearByGroupInfo> info;
	
	List<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
    /**
     * First section for the adapter; addData replaces it, while the handler appends to it.
     */
    List<GroupInfo> myGroupInfo = new ArrayList<GroupInfo>();
    List<GroupInfo> groupInfosOther = new ArrayList<GroupInfo>();
	private CharacterParser characterParser;
	private PinYinGroupInfoComparator pinYinGroupInfoComparator;
	GroupListAdapter groupAdapter;
	
	GroupInfo nearGroupInfo;
	
	/**
	 * The "groupid" extra, compared with the signed-in uid; when empty, the activity loads locally
	 * from onResume.
	 */
	private String id;

	private TextView create;
	
	
	StringBuffer sb;
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and the title layout is set
		// after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.group_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		init();
		
		registerBoradcastReceiver();

	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate; dismissing the dialog keeps its window from
		// outliving the activity.
		if (mBroadcastReceiver != null)
			unregisterReceiver(mBroadcastReceiver);
		if (loading != null && loading.isShowing())
			loading.dismiss();
		super.onDestroy();
	}

	/**
	 * 動態註冊廣播接收器
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("dismiss.group");
		myIntentFilter.addAction("edit.groupname");
		//注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("dismiss.group")) {

			} else if (action.equals("edit.groupname")) {
				// Rebuilds both sections from the local database so a renamed group shows its new
				// name, unless the list shows another user's groups fetched from the server.
				if (Utility.isStringNull(id)
						|| (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)
								&& id.equals(userInfo.getUid())))
					addData();
			}
		}
	};
	
	private void init() {
		loading = new ProgressDialog(this, "");

		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		findViewById(R.id.add).setVisibility(View.GONE);
		characterParser = CharacterParser.getInstance();
		 pinYinGroupInfoComparator = new PinYinGroupInfoComparator();
		title.setText(getString(R.string.group_list));
		
		create=(TextView) findViewById(R.id.text);
		create.setText(getString(R.string.create_group));
		create.setVisibility(View.VISIBLE);
		create.setOnClickListener(this);
		
		groupList = (PinnedHeaderListView) findViewById(R.id.group_list);
		
		userInfo=SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		
		id=getIntent().getStringExtra("groupid");
		Log.i(tag, "id======" + id);
		boolean islogin=SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false);
		// Example: a logged-in user with uid "42" opening with id "42" falls to the second branch
		// and loads locally. Id "7" goes to the server, as does any id while logged out. An empty
		// id loads nothing here; onResume covers that case.
		if (!Utility.isStringNull(id)&&!id.equals(userInfo.getUid())&&islogin) {
			getNearGroupInfo(id);
			create.setVisibility(View.GONE);
		} else if (!Utility.isStringNull(id)&&islogin) {
			addData();
			create.setVisibility(View.VISIBLE);
		}else if(!Utility.isStringNull(id)){
			getNearGroupInfo(id);
			create.setVisibility(View.GONE);
		}
		
		
	
	
	}
	@Override
	public void onResume() {
		super.onResume();
		if (Utility.isStringNull(id)) {
			// The local reload runs only when isConnectedNoExp(true) returns true, yet the create
			// link is shown either way.
			if(CounectServiceSocket.getInstance(getApplicationContext()).isConnectedNoExp(true))
			    addData();
			create.setVisibility(View.VISIBLE);
		} 
	}
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views that the worker
	 * thread must not.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_OTHERGROUP:
				// Hidden before any parsing, so the dialog closes even on a network error or an
				// unexpected code.
				loading.hide();
				String json = msg.getData().getString("userno");
				if(!ErrCode.isNetWorkError(json)){
					int code2=JsonParser.getCode2(json);
				    // Only a code2 of -10 is read as a group list; any other reply leaves the list
				    // unchanged.
				    if(code2==-10) {
				    info = JsonParser.getNearByGroup(json);
					for (int i = 0; i < info.size(); i++) {
						// The creator id is compared as a string: when id is "7", a group created
						// by user 7 goes to the first section and every other group goes to the
						// second.
						if (String.valueOf(info.get(i).getCreateUser()).equals(id)) {
					
							GroupInfo mygroups = new GroupInfo();
							mygroups.setCurrentMumber(info.get(i).getCurrentMumber());
							mygroups.setGroupName(info.get(i).getGroupName());
							mygroups.setOtherPhoto(info.get(i).getPhoto());
							
							mygroups.setGroupId(info.get(i).getId());
							mygroups.setGroupDescription(info.get(i).getGroupDescription());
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
							myGroupInfo = fillData(myGroupInfo);
							Collections.sort(myGroupInfo, pinYinGroupInfoComparator);
						} else {
							GroupInfo othergroups = new GroupInfo();
							othergroups.setCurrentMumber(info.get(i).getCurrentMumber());
							othergroups.setGroupName(info.get(i).getGroupName());
							othergroups.setOtherPhoto(info.get(i).getPhoto());
							
							othergroups.setGroupId(info.get(i).getId());
							othergroups.setGroupDescription(info.get(i).getGroupDescription());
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
					
					// The adapter is replaced only when the reply held at least one group, so an
					// empty reply keeps whatever was shown before.
					if (myGroupInfo.size() > 0|| groupInfosOther.size() > 0) {
						isNearGroup = true;
				
						groupAdapter = new GroupListAdapter(
								GroupsActivity.this, myGroupInfo,
								groupInfosOther, isNearGroup);
						groupList.setAdapter(groupAdapter);
					}
				    }
			     }
				break;

			

			default:
				break;
			}

		}
	};
    /**
     * Static, so every instance reads the value set last: true after a server load, false after a
     * local one.
     */
    public static boolean isNearGroup = false;
	final int UPDATE_OTHERGROUP = 1;
	/**
	 * Puts the raw reply under the key "userno", the key handleMessage reads back, so the worker
	 * thread can hand over its result without touching views.
	 */
	private void sendMessage(String message, int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("userno", message);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	/**
	 * The GET runs off the main thread because Android forbids network calls there; the dialog
	 * shown first is hidden by the handler once the reply is posted.
	 */
	private void getNearGroupInfo(final String userno) {
		loading.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = UrlMakerParameter.getInstance().groupParamet(userInfo, 0);
				String urlString = CounectServiceHttps.connectserviceGet("https://api.app.example/v2/user/group/"+userno, params,getApplicationContext());
				sendMessage(urlString, UPDATE_OTHERGROUP);
				Log.i(tag, "getNearGroupInfo  :" + urlString);
			}
		}).start();
	}


	
	
	
	/**
	 * Runs on the main thread. It reads rows of type 1 into the first section and type 2 into the
	 * second for the signed-in uid, closing each cursor in finally even if parsing throws. It then
	 * sets letters, sorts, and stores a member count from the database for each group.
	 */
	private void addData() {
		
		// Reads the user again instead of using the field, so a login made after init is used.
		UserInfo userInfo=SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
	    Cursor cursor = TableHandleQuery.getInstance().queryGroups(userInfo.getUid(), (byte) 1);
	    try {
			 myGroupInfo = CursorUtilsIM.getInstance().getGroupList(cursor);
		}finally{
			cursor.close();
		}
	   
        Log.i(tag, "myGroupInfo:" + myGroupInfo.toString());
		myGroupInfo = fillData(myGroupInfo);
		Collections.sort(myGroupInfo, pinYinGroupInfoComparator);

		groupInfosOther = new ArrayList<GroupInfo>();
		  Cursor cursor1 = TableHandleQuery.getInstance().queryGroups(userInfo.getUid(), (byte) 2);
		  try {
			  groupInfosOther = CursorUtilsIM.getInstance().getGroupList(cursor1);
		}finally{
			cursor1.close();
		}
		  groupInfosOther = fillData(groupInfosOther);
		  Collections.sort(groupInfosOther, pinYinGroupInfoComparator);
		  Log.i(tag, "groupInfosOther==>" + groupInfosOther.toString());
		// Counts are taken after sorting, so they attach to the same objects the adapter will
		// show.
		for (int i = 0; i < myGroupInfo.size(); i++) {
			GroupInfo info = myGroupInfo.get(i);
			int size = TableHandleQuery.getInstance().queryGroupMemberCount(myGroupInfo.get(i).getGroupId() , userInfo.getUid());
			myGroupInfo.get(i).setMemberSize(size);
		}
		for (int i = 0; i < groupInfosOther.size(); i++) {
			GroupInfo info = groupInfosOther.get(i);
			int size = TableHandleQuery.getInstance()
					.queryGroupMemberCount(
							groupInfosOther.get(i).getGroupId(),userInfo.getUid());
			groupInfosOther.get(i).setMemberSize(size);
		}
		// Resets the shared flag so the adapter treats these lists as local data.
		isNearGroup = false;
		groupAdapter = new GroupListAdapter(GroupsActivity.this, myGroupInfo,
				groupInfosOther, isNearGroup);
		groupList.setAdapter(groupAdapter);

		
	}

	/**
	 * Sets each group's section letter from the upper-cased first letter of its name's pinyin: a
	 * name whose pinyin starts with "b" gets "B", and a first character outside A-Z gets "#". The
	 * list is changed in place and returned. An empty pinyin string makes substring(0, 1) throw.
	 */
	private List<GroupInfo> fillData(List<GroupInfo> data) {
		for (GroupInfo groupInfo : data) {
			String name = groupInfo.getGroupName();
			String pinyin = characterParser.getSelling(name);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				groupInfo.setSortLetters(sortString.toUpperCase());
			}else {
				groupInfo.setSortLetters("#");
			}
		}
		return data;
	}

	/**
	 * The custom exit animation is set after finish; super then runs the default back handling.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main,R.anim.close_next);
			break;
		// The create link, hidden in init when another user's groups are shown.
		case R.id.text:
			Intent intent=new Intent(GroupsActivity.this, CreateGroupActivity.class);
			startActivity(intent);
			break;
		}
		
	}
}
