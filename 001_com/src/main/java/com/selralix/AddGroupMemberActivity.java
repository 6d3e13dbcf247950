/*
 * Lets the signed-in user invite friends into an existing group, whose id arrives as the "str"
 * extra. init loads the group row and lists the user's friends minus current members. Ticks land
 * in checkedFriends, typing swaps in a name search, and the send button starts addGroupMember. The
 * invite runs on a worker thread and its reply is posted to handler on the main thread. On code
 * 200, insertGroup stores the members, group, notice record and chat entry locally, broadcasts the
 * change, and the screen closes.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.adapter.AddFriendsAdapter;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.AddGroupRet;
import com.selralix.model.UserInfo;
import com.selralix.model.im.ChatFriend;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.CreateGroupBack;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.RequestChatService;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AddGroupMemberActivity extends Activity implements View.OnClickListener,TextWatcher{
	private TextView addFriends;
	private ImageView back;
	private EditText search;
	private TextView title;
	private ListView listfriends;
	private UserInfo info;
	private GroupInfo groupInfo;
	String groupID;
	private ProgressDialog loading;	
	/**
	 * These are the rows shown now. getFriendData and getCursorData replace this list, and
	 * onTextChanged clears it.
	 */
	private List<FriendInfo> friendInfo;
	// 已选中好友
	public static List<FriendInfo> checkedFriends;
	private static final String tag = "AddGroupMemberActivity";
	/**
	 * The message code handler uses for the invite reply.
	 */
	final int ADD_GROUP_MEMBER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_friends);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	private void init() {
		loading = new ProgressDialog(this,"");
		// AddFriendsAdapter keeps the picks in the chat copy's list, so this screen reads that list.
		checkedFriends = com.selralix.act.im.AddGroupMemberActivity.checkedFriends = new ArrayList<FriendInfo>();
		info = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		// groupID keys the group lookup, the member lookup and the invite request.
		groupID = getIntent().getStringExtra("str");
		// 查询群信息
		Cursor cursor2 = TableHandleQuery.getInstance().queryGroupinfo(groupID,info.getUid());
		// groupInfo stays null when no local row matches groupID. addGroupMember then sends the
		// invite for groupID without a group name.
		if (null != cursor2) {
			try {
				if(cursor2!=null && cursor2.getCount()>0){
					groupInfo = CursorUtilsIM.getInstance().getGroupInfo(cursor2);
				}
			} finally {
				cursor2.close();
			}
		}
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.add_friends));
		addFriends = (TextView) findViewById(R.id.text);
		addFriends.setVisibility(View.VISIBLE);
		addFriends.setText(getResources().getString(R.string.community_send));
		addFriends.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		search = (EditText) findViewById(R.id.searchEdit);
		search.addTextChangedListener(this);
		listfriends = (ListView) findViewById(R.id.userList);
		getFriendData();
	}

	@Override
	protected void onDestroy() {
		if(loading!=null && loading.isShowing()){
			loading.dismiss();
		}
		super.onDestroy();
	};

	/**
	 * Rebuilds the list from scratch: all friends of the signed-in user, minus any whose user id
	 * equals a current member's. The break lets each member remove at most one entry, so friends
	 * 1,2,3 and members 2,9 leave 1,3. With no stored user, the adapter gets an empty list.
	 */
	private void getFriendData() {
		friendInfo = new ArrayList<FriendInfo>();
		List<FriendInfo> groupMember = new ArrayList<FriendInfo>();
		if (null != info) {
			Cursor cursor = null;
			// 查询到当前号的所有好友
			cursor = TableHandleQuery.getInstance().queryFriends(
					UtilityConversion.stringToLong(info.getUid()));
			if (null != cursor) {
				try {
					if(cursor!=null && cursor.getCount()>0){
						friendInfo = CursorUtilsIM.getInstance().getFriendList(cursor);
					}
				} finally {
					cursor.close();
				}
			}
			Log.i(tag, "friendInfo:"+friendInfo.size());
			// 查询到群成员
			Cursor cursor2 = TableHandleQuery.getInstance().queryGroupMember(groupID,info.getUid());
			Log.i(tag, "cursor2:"+(null != cursor2 ? cursor2.getCount() : null));
			if (null != cursor2) {
				try {
					groupMember = CursorUtilsIM.getInstance().getFriendList(cursor2);
				} finally {
					cursor2.close();
				}
			}
			Log.i(tag, "groupMember:"+groupMember.size());
			// 去掉已在群里的好友
			if(groupMember!=null&&groupMember.size()>0){
				for (int i = 0; i < groupMember.size(); i++) {
					for (int j = 0; j <friendInfo.size(); j++) {
						if(groupMember.get(i).getUserId()==friendInfo.get(j).getUserId()){
							friendInfo.remove(j);
							Log.i(tag, "删除");
							break;
						}
					}
				}
				
			}
		 }
		listfriends.setAdapter(new AddFriendsAdapter(this, friendInfo));
		Log.i(tag, "friendInfo :"+friendInfo.toString());
	}

	/**
	 * Used by the search. It shows matched friends through a new adapter and always closes the
	 * cursor. With no match the adapter is not replaced, and friendInfo stays empty as
	 * onTextChanged left it.
	 */
	private void getCursorData(Cursor cursor){
	    try {
			if(null!=cursor && cursor.getCount()>0){
				friendInfo = CursorUtilsIM.getInstance().getFriendList(cursor);
				listfriends.setAdapter(new AddFriendsAdapter(
						this, friendInfo));
			 }
			
		  } finally {
			 if(null!=cursor) cursor.close();
		  }
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text:
			Log.i(tag, "选中了" + checkedFriends.toString());
		// With nothing ticked, the send button just closes the screen without sending a request.
		if(checkedFriends.size()<=0){
			finish();
		}else{
			addGroupMember();
		}
			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Called from handler on the main thread after a 200 reply. The returned members are stored
	 * together with the member ids already held for this group. The group photo is then taken from
	 * the returned photo map, keyed by group id, before the group row is written.
	 */
	public void insertGroup(CreateGroupBack groups) {
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		Log.i(tag,"!!!!!!!!!!!!!!!!!!!!!groups.getGroupInfo():"+groups.getGroupInfo().toString());
		ArrayList<String> memberIds = new ArrayList<String>();
		Cursor curso3 = TableHandleQuery.getInstance().queryGroupMemberID(groups.getGroupInfo().getGroupId(), userInfo.getUid());
		try{
			if(curso3!=null && curso3.getCount()>0){
				memberIds = CursorUtilsIM.getInstance().getFriendListID(curso3);
			}
		}finally{
			if(curso3!=null) curso3.close();
		}
		AddGroupRet groupRet = TableHandle.insertGroupMember(groups.getFriendInfo(), userInfo.getUid(), groups.getGroupInfo().getGroupId(),memberIds);
		groups.getGroupInfo().setPhoto(groupRet.getPhotoMap().get(groups.getGroupInfo().getGroupId()));
		TableHandle.insertGroups(groups.getGroupInfo(), userInfo.getUid());
		// 通知消息
		String str = "";// 被邀请人的名字,用逗号分隔
		if (groupRet != null) {
			ArrayList<String> addNames = groupRet.getArrayList();
			// Names are joined with commas, so added names A and B give "A,B".
			for (int i = 0; i < addNames.size(); i++) {
				if (Utility.isStringNull(str)) {
					str = addNames.get(i);
				} else {
					str = str + "," + addNames.get(i);
				}
			}
		}

		// The inviter shown in the notice is the taken_my text.
		String inviter = getString(R.string.taken_my);
		Log.i(tag, "inviter:" + inviter + " str:" + str);
		ChatRecord chatRecord = groupNotification(groups.getGroupInfo().getGroupId(), inviter, str);

		TableHandle.insertChatRecord(chatRecord);

		// A cached chat entry with the group id as sender and the signed-in user as owner, stamped
		// with the current time.
		ChatFriend chat = new ChatFriend();
		chat.setType((byte) 1);
		chat.setSender(groups.getGroupInfo().getGroupId());
		chat.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
		chat.setCreatedtime(System.currentTimeMillis());
		TableHandle.insertChatCach(chat);

		// Three broadcasts follow: a chat cache refresh, the member-change notice carrying
		// chatRecord under "object", and a group data refresh.
		Intent mIntentChat = new Intent("chat.cach.updatde");
		sendBroadcast(mIntentChat);

		Intent mIntent3 = new Intent("chat.members.change");
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("object", chatRecord);
		mIntent3.putExtras(mBundle);
		sendBroadcast(mIntent3);

		Log.i(tag,"-------------已发送广播----------------");

		Intent mIntent = new Intent("updatde.groupData");
		sendBroadcast(mIntent);

	}

	/**
	 * Builds, but does not store, a notice record. The kick_groupuser_more format is filled with
	 * the inviter and the comma-joined names, then stamped with the current time and the signed-in
	 * user as owner.
	 */
	public ChatRecord groupNotification(String groupid, String inviter, String count) {
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		String sInfoFormat =getResources().getString(R.string.kick_groupuser_more);
		String sFinalInfo = String.format(sInfoFormat, inviter, count);

		ChatRecord chatRecord = new ChatRecord();
		chatRecord.setMsgContent(sFinalInfo);
		chatRecord.setGroupid(groupid);
		chatRecord.setDate(System.currentTimeMillis());
		chatRecord.setMsgType((byte) 6);
		chatRecord.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));

		return chatRecord;
	}
	

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and can touch
	 * views and loading. Code 200 parses the whole reply into CreateGroupBack with Gson. Any other
	 * code maps through ErrCodeIM to a message shown as a toast, and the screen stays open.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ADD_GROUP_MEMBER:
				loading.dismiss();
				String jsonStr = msg.getData().getString("jsonStr");
				int code2 = JsonParser.getCode2(jsonStr);
				Log.i(tag,"code:"+code2);
				if (code2 == 200) {
					Gson gson = new Gson();
					Type listType = new TypeToken<CreateGroupBack>() {}.getType();
					CreateGroupBack groups = gson.fromJson(jsonStr, listType);
					insertGroup(groups);
					finish();
				} else {
					int showMsg = ErrCodeIM.getErrorString(code2);
					ToastUtli.getInstance().showTopToast(showMsg, Toast.LENGTH_LONG);
				}
				break;
				
			}
		}
	};

	/**
	 * Hands worker-thread results to handler, with the text in a Bundle under "jsonStr" and what
	 * as the message code.
	 */
	private void sendMessage(String msg, int what) {
		handler.obtainMessage();
		android.os.Message message = handler.obtainMessage();
		message.what = what;
		Bundle bd = new Bundle();
		bd.putString("jsonStr", msg);
		message.setData(bd);
		handler.sendMessage(message);
	}

	/**
	 * Shows loading first, and handler dismisses it when the reply or a failure arrives. The
	 * thread only sends the request; the reply comes later through onDataHandlerBack.
	 */
	private void addGroupMember() {
		loading.show();
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				OnDataHandler onDataHandlerBack = new OnDataHandler() {
					@Override
					public void onData(PomeloMessage.Message message) {
						Log.i(tag, "邀请加入群组:" + message.getBodyJson().toString());
						sendMessage(message.getBodyJson().toString(), ADD_GROUP_MEMBER);
					}
				};
				try {
					// An empty group name is sent when no local group row was found. The third
					// argument is always empty here.
					RequestChatService.getInstance().inviteJoinGroup(groupID,groupInfo!=null ? groupInfo.getGroupName() : "", "", checkedFriends, onDataHandlerBack);
				} catch (JSONException e) {
					Log.i(tag, "邀请加入群组:JSONException");
					// A failed request posts an empty body, so handler still dismisses loading and
					// runs the same code check on it.
					sendMessage("", ADD_GROUP_MEMBER);
					e.printStackTrace();
				} catch (PomeloException e) {
					Log.i(tag, "邀请加入群组:PomeloException");
					sendMessage("", ADD_GROUP_MEMBER);
					e.printStackTrace();
				}
			}
		});
		mThread.start();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	    // Any non-blank trimmed text runs a like-search over the user's friends. Clearing the box
	    // rebuilds the full list, member filter included.
	    if(!"".equals(search.getText().toString().trim())){
	    	friendInfo.clear();
	    	 String content = search.getText().toString().trim();
	        Cursor cursor = null;
	        cursor = TableHandleQuery.getInstance().likeFriends(content, UtilityConversion.stringToLong(info.getUid()));
	        getCursorData(cursor);
	    }else{
	    	getFriendData();
	    }
	}

	/**
	 * Only onTextChanged does work. This callback and beforeTextChanged stay empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	 
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
}
