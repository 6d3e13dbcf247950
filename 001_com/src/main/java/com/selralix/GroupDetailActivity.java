/*
 * Shows the details of one chat group and lets the user rename it, edit its description, join it
 * or open its chat. The "neargroup" extra chooses one of two paths in init. With it, the screen is
 * filled from that object and the member list is fetched over HTTPS on a worker thread. Without
 * it, the group and its members are read from the local database in initData. Worker threads and
 * chat-service callbacks pass JSON strings to handler through the sendMessage overloads, keyed by
 * the what constants, and handleMessage updates the views on the main thread. A broadcast
 * receiver, registered in init and unregistered in onDestroy, reloads or closes the screen when
 * the group changes elsewhere in the app.
 */
package com.selralix;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.adapter.GroupMemberAdapter;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.DetailData;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.model.im.CreateGroupBack;
import com.selralix.act.im.GroupSettingActivity;
import com.selralix.model.im.EditGroupInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.CounectService;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.HttpHelper;
import com.selralix.service.RequestChatService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.FriendFragmentUtil;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.selralix.util.UtilityData;
import com.selralix.view.MyDialog;
import com.prinenor.view.sidebar.CharacterParser;
import com.prinenor.view.sidebar.PinYinGroupComparator;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own TextWatcher, so the rename dialog's edit field reports to the three text
 * callbacks at the end of the class, which keep the remaining-count label current and cap the name
 * at MAX.
 */
public class GroupDetailActivity extends Activity implements View.OnClickListener,TextWatcher {
	String tag = "GroupDetailActivity";
	/**
	 * Being static, this flag is shared by every instance; onDestroy resets it, the back key
	 * clears it before finishing, and most clicks clear it and refresh the grid.
	 */
	public static boolean isDel = false;
	private RelativeLayout groupIconLay, groupNameLay, groupDescription,groupUserRel,groupCreatUserRel;
	private ImageView groupIcon, groupIcon2, groupIcon3, groupIcon4, groupSet;
	private TextView groupName, groupNumber, groupUser, groupLoc, groupAbstract,
			numLimit, joinType;
	private GridView groupMemberList;
	private CharacterParser characterParser;
	private PinYinGroupComparator pinYinGroupInfoComparator;
	/**
	 * Members shown in the grid. initData replaces the list with database rows, while setPhotoData
	 * appends the downloaded members to it.
	 */
	private List<FriendInfo> memberInfoList;
	/**
	 * Group read from the local database. It stays null on the nearby path unless a broadcast
	 * later runs initData, so readers check it for null or run only on the database path.
	 */
	private GroupInfo groupInfo;
	private UserInfo userInfo;
	private Button joinGroup,chatStart;
	private ImageLoader mImageLoader;
	private ImageLoadingListener animateFirstListener;
	private DisplayImageOptions options, option;
	String language;
	boolean isChina;
	/**
	 * Photo URLs split from groupInfo's comma-separated photo field. The array is kept across
	 * initData calls, so a reload that finds no photo keeps the earlier array.
	 */
	String[] imageStrings;
	private ProgressDialog progressDialog;
	/**
	 * Set to true when initData finds that the current uid matches the creator id; no code in this
	 * class sets it back to false.
	 */
	private boolean isMyGroup = false;
	private LinearLayout linear;
	private TextView cancel;
	private Dialog dialog;
	private EditText messageEditText;
	private GroupMemberAdapter adapter;
	/**
	 * Group id taken from the "str" extra, or overwritten with the nearby group's id. It keys the
	 * database queries and is matched against ids in incoming broadcasts.
	 */
	String groupID;
	GroupInfo nearGroupInfo; // 附近@列表获取过来的群組
	/**
	 * Handed to GroupMemberAdapter. initNearGroup or initData sets it from the join type and
	 * membership before the adapter is built.
	 */
	boolean isJoinGroup=false;
	private TextView limit;
	/**
	 * Set by the updatde.groupMember broadcast. Once true, initData shows the settings icon only
	 * to the creator and shows the creator row to everyone else.
	 */
	private boolean isGroupSet = false;
	private String description;
	/**
	 * These values are the what codes for handler messages; each sendMessage caller picks one, and
	 * handleMessage branches on it.
	 */
	final int UPDATE_GROUPNAME = 0x3; // 更新群名称
	/**
	 * Request code for the description editor; onActivityResult acts only on this code together
	 * with RESULT_OK.
	 */
	public final int REQUESTCODE_DES = 0x4; // 群描述
	final int UPDATE_GROUPUSERPHOTO = 0x5; // 獲取群組內成員
	final int HANDLER_KEY_LOC = 0x6; // 轉換成地址
	final int HANDLER_KEY_ADDGROUP = 0x7; // 主动加入群组
	/**
	 * Name length limit, measured with Utility.getStringLength. The dialog counter shows MAX minus
	 * that length, and afterTextChanged cuts longer text down to MAX.
	 */
	private int MAX = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView. The custom title layout is
		// installed on the window afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.groupdetail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		init();
	}

	@Override
	protected void onDestroy() {
		isDel = false;
		// Pairs with registerBoradcastReceiver, which init calls on every create, so the receiver
		// is removed here each time.
		unregisterReceiver(mBroadcastReceiver);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		super.onDestroy();
	}

	private void init() {
		// option, built here, is the one passed to the group photo tiles in both initData and
		// setPhotoData.
		initDisplayOption();
		characterParser = CharacterParser.getInstance();
		pinYinGroupInfoComparator = new PinYinGroupComparator();
		memberInfoList = new ArrayList<FriendInfo>();
		mImageLoader = ImageLoader.getInstance();
		initDisplayOptions();
		// The language and the China-SIM flag feed postLoction, which uses them to choose the
		// geocoding host and the reply language.
		language = Utility.getGoogleLocLanguage();
		isChina = Utility.isChinaSIM(getApplicationContext());
		animateFirstListener = new AnimateFirstDisplayListener();
		// userInfo supplies the uid for every database query and the uid and session id for the
		// member download.
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		TextView text = (TextView) findViewById(R.id.title);
		text.setText(R.string.group);
		findViewById(R.id.back).setOnClickListener(this);
		groupMemberList = (GridView) findViewById(R.id.group_member);
		groupSet = (ImageView) findViewById(R.id.add);
		groupIcon = (ImageView) findViewById(R.id.group_icon);
		groupIcon2 = (ImageView) findViewById(R.id.group_icon2);
		groupIcon3 = (ImageView) findViewById(R.id.group_icon3);
		groupIcon4 = (ImageView) findViewById(R.id.group_icon4);
		groupName = (TextView) findViewById(R.id.group_name);
		groupNumber = (TextView) findViewById(R.id.group_number);
		groupUser = (TextView) findViewById(R.id.groupuser_user);
		groupAbstract = (TextView) findViewById(R.id.tv_abstract);
		groupLoc = (TextView) findViewById(R.id.tv_loc);
		numLimit = (TextView) findViewById(R.id.num_limit);
		joinType = (TextView) findViewById(R.id.join_type);
		joinGroup = (Button) findViewById(R.id.join_group);
		chatStart = (Button) findViewById(R.id.start_chat);
		chatStart.setOnClickListener(this);
		groupDescription = (RelativeLayout) findViewById(R.id.group_abstract);
		groupIconLay = (RelativeLayout) findViewById(R.id.groupicon_lay);
		groupNameLay = (RelativeLayout) findViewById(R.id.groupname_lay);
		groupUserRel=(RelativeLayout) findViewById(R.id.group_type);
		groupCreatUserRel=(RelativeLayout) findViewById(R.id.group_creatuser);
		linear = (LinearLayout) findViewById(R.id.linear_check);
		
		groupNameLay.setOnClickListener(this);
		groupCreatUserRel.setOnClickListener(this);
		// Whether this extra is present decides the whole path. With it, the screen is filled from
		// the object and the network; without it, from the database keyed by the "str" extra.
		nearGroupInfo = (GroupInfo) getIntent().getSerializableExtra(
				"neargroup");
		groupID = getIntent().getStringExtra("str");
		
		registerBoradcastReceiver(); // 注册广播
		if (nearGroupInfo != null) {
			// The settings icon starts hidden on the nearby path; initNearGroup shows it again
			// only for a logged-in member.
			groupSet.setVisibility(View.GONE);
			groupID = nearGroupInfo.getGroupId();
			initNearGroup();
			// initNearGroup has to run first because it creates progressDialog, which
			// getNearGroupPhoto shows straight away.
			getNearGroupPhoto(nearGroupInfo.getGroupId());
		} else {
			initData();
		}
	}

	/**
	 * Fills the header from nearGroupInfo, disables editing of name and description, and sets
	 * isJoinGroup and the join button from getIsJoin and getJoinType. setPhotoData builds the
	 * adapter later, once the members arrive.
	 */
	private void initNearGroup() {
		Log.i(tag, "nearGroupInfo data:  " + nearGroupInfo.toString());
		progressDialog = new ProgressDialog(this, "");
		groupNameLay.setEnabled(false);
		groupDescription.setEnabled(false);
		groupUserRel.setVisibility(View.VISIBLE);
		if (!Utility.isStringNull(nearGroupInfo.getCreateName())){
			groupUser.setText(nearGroupInfo.getCreateName());
		}
		if (!Utility.isStringNull(nearGroupInfo.getGroupName()))
			groupName.setText(nearGroupInfo.getGroupName());
		if (nearGroupInfo.getGroupNo() != 0)
			groupNumber.setText(nearGroupInfo.getGroupNo() + "");
		if (!Utility.isStringNull(nearGroupInfo.getGroupDescription()))
			groupAbstract.setText(Utility.replaceBlank2(nearGroupInfo
					.getGroupDescription()));
		// Shown as members/maximum. For example, 12 members and a maximum of 50 display as
		// "12/50".
		numLimit.setText(nearGroupInfo.getMemberSize() + "/"
				+ nearGroupInfo.getMaxMember());
		Log.i(tag, "nearGroupInfo.getAddr()==>" + nearGroupInfo.getAddr());
		// A stored address is shown as it is. Otherwise, if a position string exists, postLoction
		// geocodes it on a worker thread and the text arrives through HANDLER_KEY_LOC.
		if (!Utility.isStringNull(nearGroupInfo.getAddr())) {
			groupLoc.setText(nearGroupInfo.getAddr());
		} else {
			Log.i(tag, "nearGroupInfo.getPositionCV()==>" + nearGroupInfo.getPositionCV());
			if (!Utility.isStringNull(nearGroupInfo.getPositionCV()))
				postLoction(nearGroupInfo);
		}

		Log.i(tag, "nearGroupInfo.getIsJoin():" + nearGroupInfo.getIsJoin());
		Log.i(tag, "nearGroupInfo.getJoinType()==" + nearGroupInfo.getJoinType());
		// isJoin 0 starts isJoinGroup as true, and the join-type branches below may change it.
		// Join type 0 with isJoin 1 ends false with the button hidden, while join type 2 sets it
		// true whatever isJoin is.
		if(nearGroupInfo.getIsJoin() == 0){
			isJoinGroup=true;
		}
		// Only join type 0 shows the join button and wires its click; types 1 and 2 keep the
		// button hidden.
		if(nearGroupInfo.getJoinType()==0){//每个人
			joinGroup.setVisibility(View.VISIBLE);
			joinGroup.setOnClickListener(this);
			joinType.setText(getString(R.string.group_every));
			if (nearGroupInfo.getIsJoin() == 1) {
				isJoinGroup=false;
				joinGroup.setVisibility(View.GONE);
			}
		}else if(nearGroupInfo.getJoinType()==1){//群内
			joinGroup.setVisibility(View.GONE);
			joinType.setText(getString(R.string.group_members));
			if (nearGroupInfo.getIsJoin() == 1) {
				isJoinGroup=false;
			}
		}else if(nearGroupInfo.getJoinType()==2){//群主
			joinGroup.setVisibility(View.GONE);
			joinType.setText(getString(R.string.group_userinv));
			isJoinGroup=true;
		}
		// Logged-in members get the settings icon, and its listener passes nearGroupInfo itself to
		// GroupSettingActivity.
		if (nearGroupInfo.getIsJoin() == 1
				&& SharedPreferenceUtil.getInstance().isLogin(
						getApplicationContext(), false)) {
			groupSet.setVisibility(View.VISIBLE);
			groupSet.setImageResource(R.drawable.community_menu);
			groupSet.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					adapter.notifyDataSetChanged();
					Intent intent = new Intent(getApplicationContext(),
							GroupSettingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("neargroup", nearGroupInfo);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}

		Log.i(tag, "isJoinGroup===>" + isJoinGroup);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isDel) {
				isDel = false;
				adapter.notifyDataSetChanged();
			} else {
				finish();
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Handles app-wide group broadcasts. Dismissal or a kick that matches this group finishes the
	 * screen. Refresh, member and data updates rerun initData. An edit copies the new name or
	 * introduction into groupInfo and the views. update.remarkname is registered but has no branch
	 * here.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i(tag, "广播接收：" + action);
			// Read for every action. dismiss.group compares it with groupInfo's id, so on the
			// nearby path, where groupInfo is null, that broadcast has no effect.
			String groupID = intent.getStringExtra("groupID");
			if (action.equals("dismiss.group")) {
				if (groupInfo != null
						&& groupID.equals(groupInfo.getGroupId()))
					finish();
			}
			if (action.equals("group.refresh")) {
				Log.i(tag, "GROUP_REFISH");
				String newgroupId = intent.getStringExtra("groupID");
				if(newgroupId.equals(GroupDetailActivity.this.groupID)){
					initData();
				}
			}
			if (action.equals("updatde.groupMember")) {
				// isGroupSet is set before the reload so that initData takes the
				// creator/non-creator visibility branch.
				isGroupSet = true;
				initData();
			}
			if (action.equals("updatde.groupData")) {
				initData();
			}
			if (action.equals("inform.kick.group")) {//踢出群聊
				String newgroupID = intent.getStringExtra("groupID");
				if(newgroupID.equals(GroupDetailActivity.this.groupID)){
					finish();
				}
			}
			// This activity also sends edit.groupname after its own successful rename, so it
			// receives that broadcast too and applies the same values a second time.
			if (action.equals("edit.groupname")) {//修改群信息
				Bundle bd = intent.getExtras();
				EditGroupInfo editGroupInfo = (EditGroupInfo) bd
						.getSerializable("object");
				if (groupInfo != null
						&& editGroupInfo.getGroupId().equals(GroupDetailActivity.this.groupID)) {
					if (!Utility.isStringNull(editGroupInfo.getNewGroupName())){
						groupInfo.setGroupName(editGroupInfo.getNewGroupName());
						groupName.setText(editGroupInfo.getNewGroupName());
					}
					if(!Utility.isStringNull(editGroupInfo.getGroupIntro())){
						groupInfo.setGroupDescription(editGroupInfo.getGroupIntro());
						groupAbstract.setText(editGroupInfo.getGroupIntro());
					}
				}
			}
		}
	};

	public void registerBoradcastReceiver() {
		Log.i(tag, "注册广播");
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("updatde.groupMember");
		myIntentFilter.addAction("update.remarkname");
		myIntentFilter.addAction("edit.groupname");
		myIntentFilter.addAction("group.refresh");
		myIntentFilter.addAction("dismiss.group");
		myIntentFilter.addAction("updatde.groupData");
		myIntentFilter.addAction("inform.kick.group");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 從資料庫取出群組訊息
	 */
	private void initData() {
		// Loads the group row and member rows for groupID and the current uid. If a query returns
		// no rows, the previous groupInfo or memberInfoList is kept, so repeated calls from
		// broadcasts refresh in place.
		Cursor cursor = TableHandleQuery.getInstance().queryGroupinfo(groupID,
				userInfo.getUid());
		try {
			if (cursor != null && cursor.getCount() > 0) {
				groupInfo = CursorUtilsIM.getInstance().getGroupInfo(cursor);
			}
		} finally {
			cursor.close();
		}
		Cursor cursor2 = TableHandleQuery.getInstance().queryGroupMember(
				groupID, userInfo.getUid());
		try {
			if (cursor2 != null && cursor2.getCount() > 0) {
				memberInfoList = CursorUtilsIM.getInstance().getFriendList(
						cursor2);
			}
		} finally {
			cursor2.close();
		}

		if (groupInfo != null) {
			// The creator id is numeric and the stored uid is a string, so the id is converted to
			// text before comparing. A match enables name and description editing and the tap area
			// that clears isDel.
			if (String.valueOf(groupInfo.getCreateUser()).equals(
					userInfo.getUid())) {
				isMyGroup = true;
				groupNameLay.setEnabled(true);
				groupDescription.setEnabled(true);
				linear.setOnClickListener(this);
			} else {
				groupNameLay.setEnabled(false);
				groupDescription.setEnabled(false);
			}
			// Without isGroupSet, every viewer on the database path sees the settings icon and
			// gets the description click wired. With it, visibility depends on isMyGroup.
			if (isGroupSet){
				if (isMyGroup) {
					groupSet.setVisibility(View.VISIBLE);
					groupUserRel.setVisibility(View.GONE);
				} else {
					groupSet.setVisibility(View.GONE);
					groupUserRel.setVisibility(View.VISIBLE);
				}
			}else {
				groupUserRel.setVisibility(View.GONE);
				groupSet.setVisibility(View.VISIBLE);
				groupSet.setImageResource(R.drawable.community_menu);
				groupSet.setOnClickListener(this);
				groupDescription.setOnClickListener(this);
			}
			// Join types 0 and 1 always clear isJoinGroup here; type 2 sets it only for
			// non-creators.
			if(groupInfo.getJoinType()==0){
				joinType.setText(getString(R.string.group_every));
				isJoinGroup=false;
			}else if(groupInfo.getJoinType()==1){
				joinType.setText(getString(R.string.group_members));
				isJoinGroup=false;
			}else if(groupInfo.getJoinType()==2){
				joinType.setText(getString(R.string.group_userinv));
				if(isMyGroup)
					isJoinGroup=false;
				else 
					isJoinGroup=true;
			}
			// fillData first gives each member a sort letter, and the list is then sorted with the
			// pinyin comparator.
			memberInfoList = fillData(memberInfoList);
			Collections.sort(memberInfoList, pinYinGroupInfoComparator);
			// 群主排在第一位
			for (int i = 0; i < memberInfoList.size(); i++) {
				FriendInfo friendInfo = memberInfoList.get(i);
				// Ids are compared as numbers. Only the first match is moved and the loop then
				// stops, so the creator ends up at index 0 and the others keep their sorted order.
				if (groupInfo.getCreateUser() == friendInfo.getUserId()) {
					memberInfoList.remove(i);
					memberInfoList.add(0, friendInfo);
					break;
				}
			}
			// On every initData call the adapter is rebuilt with the current list and flags rather
			// than updated.
			if (!Utility.isStringNull(groupInfo.getGroupId())) {
				adapter = new GroupMemberAdapter(this, memberInfoList,
						animateFirstListener, mImageLoader, isMyGroup,
						groupInfo, isJoinGroup);
				groupMemberList.setAdapter(adapter);
			}
			if (!Utility.isStringNull(groupInfo.getGroupName()))
				groupName.setText(groupInfo.getGroupName());
			if (groupInfo.getGroupNo() != 0)
				groupNumber.setText(groupInfo.getGroupNo() + "");
			if (!Utility.isStringNull(groupInfo.getGroupDescription())) {
				Log.i(tag, "groupInfo.getGroupDescription():"+groupInfo.getGroupDescription());
				groupAbstract.setText(Utility.replaceBlank2(groupInfo
						.getGroupDescription()));
			}
			if (!Utility.isStringNull(groupInfo.getCreateUser() + ""))
				groupUser.setText(UtilityData.getInstance().getMemberName(groupInfo.getCreateUser()));
			// The count uses the size of the loaded member list. For example, 8 member rows and a
			// maximum of 20 show "8/20".
			numLimit.setText(memberInfoList.size() + "/"
					+ groupInfo.getMaxMember());
			
			// The first four comma-separated entries fill the four tiles, and a missing or blank
			// entry shows the default image. For example, "a,,c" fills tiles one and three, while
			// tiles two and four get the default.
			if (!Utility.isStringNull(groupInfo.getPhoto()))
				imageStrings = groupInfo.getPhoto().split(",");
			if (imageStrings != null) {
				if (imageStrings.length > 0
						&& !Utility.isStringNull(imageStrings[0])) {
					// Each tile URL is requested at 100 by 100 through getImageWH.
					String url = DisPlayImageOption.getInstance().getImageWH( imageStrings[0], 100, 100, false);
					mImageLoader.displayImage(url, groupIcon, option,
							animateFirstListener);
				} else {
					groupIcon.setImageResource(R.drawable.topic_default);
				}
				if (imageStrings.length > 1
						&& !Utility.isStringNull(imageStrings[1])) {
					String url = DisPlayImageOption.getInstance().getImageWH( imageStrings[1], 100, 100, false);
					mImageLoader.displayImage(url, groupIcon2, option,
							animateFirstListener);
				} else {
					groupIcon2.setImageResource(R.drawable.topic_default);
				}
				if (imageStrings.length > 2
						&& !Utility.isStringNull(imageStrings[2])) {
					String url = DisPlayImageOption.getInstance().getImageWH( imageStrings[2], 100, 100, false);
					mImageLoader.displayImage(url, groupIcon3, option,
							animateFirstListener);
				} else {
					groupIcon3.setImageResource(R.drawable.topic_default);
				}
				if (imageStrings.length > 3
						&& !Utility.isStringNull(imageStrings[3])) {
					String url = DisPlayImageOption.getInstance().getImageWH( imageStrings[3], 100, 100, false);
					mImageLoader.displayImage(url, groupIcon4, option,
							animateFirstListener);
				} else {
					groupIcon4.setImageResource(R.drawable.topic_default);
				}
			}
		}
		// The address is taken in this order: the one stored on groupInfo, then the one cached in
		// UtilityData for this group id, then a geocoding request if a position is present.
		if (groupInfo != null
				&& !Utility.isStringNull(groupInfo.getAddr())) {
			groupLoc.setText(groupInfo.getAddr());
		} else if (groupInfo != null
				&& !Utility.isStringNull(groupInfo.getGroupId())) {
			
			String addr = UtilityData.getInstance().getGroupAddr(groupInfo.getGroupId());
			Log.i(tag, "id:" + groupInfo.getGroupId());
			if (!Utility.isStringNull(addr)) {
				Log.i(tag, "groupAddr:" + addr);
				groupLoc.setText(addr);
			} else if(!Utility.isStringNull(groupInfo.getPositionCV())) {
				postLoction(groupInfo);
			}
		}
	}

	/**
	 * 下載附近群資訊
	 * 
	 * @param groupID
	 */
	private void getNearGroupPhoto(final String groupID) {
		// Shows the progress dialog on the main thread, then fetches the members off it. Both
		// branches pass the reply string to handler with UPDATE_GROUPUSERPHOTO, and that case
		// hides the dialog.
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				// If both uid and session id are present they are sent as parameters; otherwise
				// the same URL is requested with an empty parameter string.
				if (!Utility.isStringNull(userInfo.getUid())
						&& !Utility.isStringNull(userInfo.getSessionid())) {
					List<NameValuePair> parameters = UrlMakerParameter
							.getInstance().feedUserParameter(userInfo.getUid(),
									userInfo.getSessionid());
					String secondUrl = "https://api.chatservice.example/v2/user/groupMember/"
							+ groupID;
					String jsonStr = CounectServiceHttps.connectserviceGet(
							secondUrl, parameters, getApplicationContext());
					sendMessage(jsonStr, UPDATE_GROUPUSERPHOTO);
					Log.i(tag, "getNearGroupPhoto  :" + jsonStr);
				} else {
					String secondUrl = "https://api.chatservice.example/v2/user/groupMember/"
							+ groupID;
					String jsonStr = CounectServiceHttps.connectserviceGet(
							secondUrl, "", getApplicationContext());
					sendMessage(jsonStr, UPDATE_GROUPUSERPHOTO);
					Log.i(tag, "getNearGroupPhoto  :" + jsonStr);
				}

			}
		}).start();
	}

	/**
	 * Timestamps for the join button. t2 starts at 0, so the first press always passes the
	 * 3-second check.
	 */
	long t1, t2;// 点击加入群组的时间

	/**
	 * 主动加入群聊
	 */
	private void joinGroupInitiative() {
		// The chat service delivers its reply to onData, which forwards the JSON body to handler
		// with HANDLER_KEY_ADDGROUP. If getMyInformation returns null, no request is made, and
		// request exceptions are only logged.
		OnDataHandler onDataHandlerBack = new OnDataHandler() {

			@Override
			public void onData(PomeloMessage.Message message) {
				Log.i(tag, "主动加入群组:" + message.getBodyJson());
				sendMessage(message.getBodyJson().toString(),
						HANDLER_KEY_ADDGROUP);
			}
		};
		MyInformation myInformation = UtilityData.getInstance()
				.getMyInformation();
		if (myInformation != null) {
			try {
				RequestChatService.getInstance().joinGroup(
						nearGroupInfo.getGroupId(), myInformation.getId(), "",
						onDataHandlerBack);
			} catch (JSONException e) {
				Log.i(tag, "加入群组失败0");
				e.printStackTrace();
			} catch (PomeloException e) {
				Log.i(tag, "加入群组失败1");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Most branches clear isDel and refresh the grid before doing their own work.
		switch (v.getId()) {
		case R.id.linear_check:
			isDel = false;
			adapter.notifyDataSetChanged();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.groupname_lay:
			isDel = false;
			adapter.notifyDataSetChanged();
			// Only the creator gets the rename dialog; initData and initNearGroup also disable
			// this layout for everyone else.
			if (groupInfo != null
					&& String.valueOf(groupInfo.getCreateUser()).equals(
							userInfo.getUid())) {
				initDialog(groupInfo);
			}
			break;
		case R.id.group_creatuser://点击群主跳转到个人中心
			isDel = false;
			if (adapter != null)
				adapter.notifyDataSetChanged();
			Intent intentUser = new Intent(getApplicationContext(),
					OthersPersonalCenterActivity.class);
			Bundle mBundle = new Bundle();
			// Uses the database group's creator first and falls back to the nearby group's creator
			// when groupInfo is null.
			if(groupInfo!=null){
				mBundle.putString("str",String.valueOf(groupInfo.getCreateUser()));
			}else{
				mBundle.putString("str",String.valueOf(nearGroupInfo.getCreateUser()));
			}
			mBundle.putBoolean("null", true);
			intentUser.putExtras(mBundle);
			// With CLEAR_TOP, if the profile screen is already in the task, the screens above it
			// are closed and it is brought forward instead of a new copy being stacked.
			intentUser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentUser);
			
			break;
		case R.id.group_abstract:
			isDel = false;
			adapter.notifyDataSetChanged();
			Intent intentDes = new Intent();
			intentDes.setClass(getApplicationContext(),
					GroupDescriptionActivity.class);
			if (groupInfo != null){
				Log.i(tag, "groupInfo.getGroupDescription()===>"+groupInfo.getGroupDescription());
				intentDes.putExtra("description",
						groupInfo.getGroupDescription());
				}
			// The edited text comes back in onActivityResult under REQUESTCODE_DES.
			startActivityForResult(intentDes, REQUESTCODE_DES);
			break;
		case R.id.join_group:
			// A press is ignored if it comes within 3000 ms of the last accepted press. For
			// example, presses at 10000 and 12000 send one request, and a third at 13500 sends
			// another.
			t1 = System.currentTimeMillis();
			if ((t1 - t2) > 3000) { // 设置3秒的时间间隔
				joinGroupInitiative();
				t2 = t1;
			}
			break;
		case R.id.start_chat:
			Intent intentChat = new Intent(getApplicationContext(),
					ChatActivity.class);
			Bundle mBundles = new Bundle();
			mBundles.putSerializable("object", groupInfo);
			mBundles.putString("str", "group");
			intentChat.putExtras(mBundles);
			startActivity(intentChat);
			break;
		case R.id.add:
			isDel = false;
			adapter.notifyDataSetChanged();
			Intent intent = new Intent(getApplicationContext(),
					GroupSettingActivity.class);
			Bundle bundle = new Bundle();
			// Passes the database groupInfo under the same "neargroup" key that the nearby path's
			// settings listener uses.
			bundle.putSerializable("neargroup", groupInfo);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The new description is shown, written to the local table, and then sent to the chat
		// service with a null name. The reply goes through UPDATE_GROUPNAME, which saves the table
		// again and broadcasts the edit.
		if (requestCode == REQUESTCODE_DES && resultCode == RESULT_OK) {
			description = data.getStringExtra("description");
			groupAbstract.setText(description);
			Log.i(tag, "description===>" + description);
			groupInfo.setGroupDescription(description);
			TableHandle.updateGroupName(groupInfo, userInfo.getUid());
			updataGroupName(null, description);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the rename dialog each time it opens, filled with the current name. The counter shows
	 * MAX minus the name length, grey while positive and red at zero or below; for example, a
	 * length of 26 shows 4 in grey.
	 */
	private void initDialog(final GroupInfo groupInfo) {
		dialog = new MyDialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.leave1_message);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setVisibility(View.GONE);
		final TextView dialogsure = (TextView) dialog
				.findViewById(R.id.send_leaveMessage);
		dialogsure.setText(getString(R.string.detail_save));
		messageEditText = (EditText) dialog.findViewById(R.id.edit);
		messageEditText.setText(groupInfo.getGroupName());
		limit = (TextView) dialog.findViewById(R.id.limit);
		cancel = (TextView) dialog.findViewById(R.id.cancel_leaveMessage);
		// The watcher is added after setText, so filling in the name does not trigger the
		// callbacks. limit is looked up before this because the callbacks write to it.
		messageEditText.addTextChangedListener(this);
		if (groupInfo.getGroupName().length() > 0) {
			limit.setText((MAX - Utility.getStringLength(groupInfo
					.getGroupName()))
					+ "");

			limit.setTextColor((MAX - Utility.getStringLength(groupInfo.getGroupName()))>0?(0xffCFCFCF):(0xffff0000));

			// Puts the cursor at the end of the name that was filled in.
			messageEditText.setSelection(groupInfo.getGroupName().length());
		} else {
			limit.setText(MAX + "");
		}
		dialogsure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input that is blank after trimming is refused with a toast. Otherwise blanks are
				// stripped with replaceBlank3 and then replaceBlank2, and only the name is sent,
				// with a null description.
				if (!Utility.isStringNull(messageEditText.getText().toString()
						.trim())) {
					updataGroupName(Utility.replaceBlank2((Utility
									.replaceBlank3(messageEditText.getText()
											.toString().trim()))), null);
					dialog.dismiss();
				} else {
					ToastUtli.getInstance().showToast(
							getString(R.string.group_namenull), Toast.LENGTH_SHORT);
				}
			}
		});
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		// The dialog is 90% of the screen width, for example 972 px on a screen 1080 px wide.
		params.width = (int) (dm.widthPixels * 0.9);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	/**
	 * 
	 * 修改群名称或群描述
	 * 
	 * @param groupName
	 * @param description
	 */
	private void updataGroupName(final String groupName, final String description) {
		Log.i(tag, "-----------修改群名称-:");
		// Sends either a new name or a new description, with the other null, to the chat service.
		// The reply and both values go to handler as UPDATE_GROUPNAME, which skips whichever value
		// is null.
		OnDataHandler onDataHandlerBack = new OnDataHandler() {

			@Override
			public void onData(PomeloMessage.Message message) {
				Log.i(tag, "-----------修改群名称-:" + message.getBodyJson().toString());
				sendMessage(message.getBodyJson().toString(), groupName, description,
						UPDATE_GROUPNAME);
			}
		};
		try {
			RequestChatService.getInstance().requestEditGroupName(
					groupInfo.getGroupId(), groupName, description, onDataHandlerBack);
		} catch (JSONException e) {
			Log.i(tag, "JSONException");
			e.printStackTrace();
		} catch (PomeloException e) {
			Log.i(tag, "PomeloException");
			e.printStackTrace();
		}
	}

	private List<FriendInfo> fillData(List<FriendInfo> data) {
		String sortString = "";
		// Sets each member's sort letter to the upper-cased first letter of its pinyin, or "#"
		// when that letter is not A to Z. For example, pinyin "zhang" gives "Z", and pinyin
		// starting with "3" gives "#". The same list is returned.
		for (FriendInfo friendInfo : data) {
			String name = friendInfo.getNickname();
			String pinyin = characterParser.getSelling(name);
			Log.i(tag,"name==>"+name);
			Log.i(tag,"pinyin   "+pinyin);
			if(pinyin.length()>0)
				sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				friendInfo.setSortLetters(sortString.toUpperCase());
			} else {
				friendInfo.setSortLetters("#");
			}
		}
		return data;
	}

	private void setPhotoData(List<DetailData> userData) {
		// Turns the downloaded members into FriendInfo objects, appends them to memberInfoList,
		// sorts them with the creator first and builds the adapter. It then fills the photo tiles
		// from members that have an avatar, in download order.
		int j = -1;
		for (int i = 0; i < userData.size(); i++) {
			FriendInfo friendInfo = new FriendInfo();
			friendInfo.setNickname(userData.get(i).getNickname());
			friendInfo.setUserId(UtilityConversion.stringToLong(userData.get(i)
					.getUserno()));
			friendInfo.setPhoto(userData.get(i).getAvatar());
			memberInfoList.add(friendInfo);
		}
		Log.i(tag, "memberInfoList:" + memberInfoList.size());
		memberInfoList = fillData(memberInfoList);
		Collections.sort(memberInfoList, pinYinGroupInfoComparator);
		// 群主排在第一位
		for (int i = 0; i < memberInfoList.size(); i++) {
			FriendInfo friendInfo = memberInfoList.get(i);
			// Compares with nearGroupInfo's creator; this method is reached only from the nearby
			// path's member download.
			if (nearGroupInfo.getCreateUser() == friendInfo.getUserId()) {
				memberInfoList.remove(i);
				memberInfoList.add(0, friendInfo);
				break;
			}
		}
		if (!Utility.isStringNull(nearGroupInfo.getGroupId())) {
			adapter = new GroupMemberAdapter(this, memberInfoList,
					animateFirstListener, mImageLoader, isMyGroup,
					nearGroupInfo, isJoinGroup);
			groupMemberList.setAdapter(adapter);
		}
		// j counts members that have an avatar. The first four fill the tiles at 50 by 50, members
		// without an avatar are skipped, tiles left unfilled keep their current image, and the
		// loop stops once j is past 4.
		for (int i = 0; i < userData.size(); i++) {
			if (j > 4)
				break;
			if (userData != null
					&& !Utility.isStringNull(userData.get(i).getAvatar()))
				switch (++j) {
				case 0:
					String imgstr = DisPlayImageOption.getInstance().getImageWH( userData
							.get(i).getAvatar(), 50, 50, false);
					ImageLoader.getInstance().displayImage(
							imgstr, groupIcon,
							option);

					break;
				case 1:

					imgstr = DisPlayImageOption.getInstance().getImageWH( userData
							.get(i).getAvatar(), 50, 50, false);
					ImageLoader.getInstance().displayImage(
							imgstr, groupIcon2,
							option);

					break;
				case 2:
					imgstr = DisPlayImageOption.getInstance().getImageWH( userData
							.get(i).getAvatar(), 50, 50, false);
					ImageLoader.getInstance().displayImage(
							imgstr, groupIcon3,
							option);

					break;
				case 3:
					imgstr = DisPlayImageOption.getInstance().getImageWH( userData
							.get(i).getAvatar(), 50, 50, false);
					ImageLoader.getInstance().displayImage(
							imgstr, groupIcon4,
							option);

					break;
				}
		}

	}

	/*
	 * 处理消息
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The Handler is created while the activity is being constructed on the main thread,
			// so this method runs there. This is where replies from worker threads and the chat
			// service reach the views.
			switch (msg.what) {
			case UPDATE_GROUPNAME:
				String jsonStr = msg.getData().getString("jsonStr");
				// The change is applied only when getCode2 returns 200. The values under
				// "jsonStr2" and "groupinfo" are copied into groupInfo and the views, the table is
				// updated, and edit.groupname is broadcast with the group id and any new name.
				int code2 = JsonParser.getCode2(jsonStr);
				if (code2 == 200) {
					String newGroupName = msg.getData().getString("jsonStr2");
					String description = msg.getData().getString("groupinfo");
					Log.i(tag, "newGroupName" + newGroupName + "  description:"+description);
					EditGroupInfo editGroupInfo = new EditGroupInfo();
					editGroupInfo.setGroupId(groupInfo.getGroupId());
					if (newGroupName != null) {
						groupInfo.setGroupName(newGroupName);
						groupName.setText(newGroupName);
						editGroupInfo.setNewGroupName(newGroupName);
					}
					if (description != null) {
						groupInfo.setGroupDescription(description);
						groupAbstract.setText(description);
					}
					TableHandle.updateGroupName(groupInfo,
							userInfo.getUid());
					Intent mIntent = new Intent(
							"edit.groupname");
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("object", editGroupInfo);
					mIntent.putExtras(mBundle);
					sendBroadcast(mIntent);
				}
				break;
			/*
			 * 獲取群中用戶資訊
			 */
			case UPDATE_GROUPUSERPHOTO:
				progressDialog.hide();
				String jsonStr3 = msg.getData().getString("jsonStr");
				// A reply of exactly "[]" broadcasts dismiss.neargroup and finishes the screen.
				// The network-error check below still runs because this branch does not break.
				if (jsonStr3.equals("[]")) {
					Intent mIntent = new Intent("dismiss.neargroup");
					sendBroadcast(mIntent);
					Log.i(tag, "群组被解散");
					finish();
					ToastUtli.getInstance().showToast(
							getString(R.string.dismiss_group), Toast.LENGTH_LONG);
				}
				if (!ErrCode.isNetWorkError(jsonStr3)) {
					// Only a getCode2 result of -10 parses the member list and passes it to
					// setPhotoData. Any other code leaves the grid without an adapter.
					int code = JsonParser.getCode2(jsonStr3);
					if (code == -10) {
						List<DetailData> userData = JsonParser
								.getZanInfos(jsonStr3);
						Log.i(tag, "userData.size:" + userData.size());
						setPhotoData(userData);
					}
				}
				break;
			case HANDLER_KEY_LOC:
				String loc = msg.getData().getString("jsonStr");
				groupLoc.setText(loc);
				break;
			case HANDLER_KEY_ADDGROUP:
				String jsonStr2 = msg.getData().getString("jsonStr");
				Log.i(tag, "jsonStr2===》" + jsonStr2);
				int ret = JsonParser.getCode2(jsonStr2);
				// On 200, the join button is hidden and chat shown, the returned group is stored
				// through FriendFragmentUtil, the nearby action is broadcast with isJoin 1, and
				// delServiceCach is called with the group id. 3003 is handled like the "[]" reply.
				// Any other code shows ErrCodeIM's text for it.
				if (ret == 200) {
					joinGroup.setVisibility(View.GONE);
					chatStart.setVisibility(View.VISIBLE);
					ToastUtli.getInstance().showToast(R.string.add_group_successful, Toast.LENGTH_LONG);
					Gson gson = new Gson();
					// Gson parses the whole reply as a CreateGroupBack, and its group info
					// supplies the id used below.
					Type type = new TypeToken<CreateGroupBack>() {}
					.getType();
					CreateGroupBack groups = gson.fromJson(jsonStr2, type);
					FriendFragmentUtil fragmentUtil = new FriendFragmentUtil(getApplicationContext());
					fragmentUtil.insertGroup(groups);
					Intent intent = new Intent(
							"com.selralix.action.nearby");
					intent.putExtra("groupId", groups.getGroupInfo()
							.getGroupId());
					intent.putExtra("isJoin", 1);
					sendBroadcast(intent);
					delServiceCach(groups.getGroupInfo().getGroupId());
				} else {
					chatStart.setVisibility(View.GONE);
					if(ret==3003){
						Intent mIntent = new Intent("dismiss.neargroup");
						sendBroadcast(mIntent);
						Log.i(tag, "群组被解散");
						ToastUtli.getInstance().showToast(
								getString(R.string.dismiss_group), Toast.LENGTH_LONG);
						finish();
					}else {
						ToastUtli.getInstance().showTopToast(
								ErrCodeIM.getErrorString(ret), Toast.LENGTH_LONG);
					}
				}

			}
		}

	};

	private void sendMessage(String jsonString, int key) {
		@SuppressWarnings("unused")
		Message message = handler.obtainMessage();
		// Puts the string in a Bundle under "jsonStr" and posts it with the given what code;
		// handleMessage reads it back under the same key.
		Message msg = handler.obtainMessage();
		msg.what = key;
		Bundle data = new Bundle();
		data.putString("jsonStr", jsonString);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	private void sendMessage(String jsonString,String newGroupName, int key) {
		@SuppressWarnings("unused")
		Message message = handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = key;
		Bundle data = new Bundle();
		data.putString("jsonStr", jsonString);
		data.putString("jsonStr2", newGroupName);
		msg.setData(data);
		handler.sendMessage(msg);
	}
	/**
	 * handleMessage reads these keys back under UPDATE_GROUPNAME, with "jsonStr2" as the new name
	 * and "groupinfo" as the description.
	 */
	private void sendMessage(String jsonString,String newGroupName, String groupinfo, int key) {
		@SuppressWarnings("unused")
		Message message = handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = key;
		Bundle data = new Bundle();
		data.putString("jsonStr", jsonString);
		data.putString("jsonStr2", newGroupName);
		data.putString("groupinfo", groupinfo);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	private void initDisplayOptions() {
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.community_release_icon_default,
				R.drawable.camera_friends_sends_pictures_no,
				R.drawable.community_release_icon_default, 13);
	}

	private void initDisplayOption() {
		option = DisPlayImageOption.getInstance().initImageLoaderDisplay(5);
	}

	/**
	 * Fades an image in over 200 ms the first time its URI finishes loading. The static
	 * synchronized list records URIs across all instances, so later loads of the same URI appear
	 * without the fade.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}

	}

	// 根据经纬度转换成地址
	private void postLoction(final GroupInfo groupInfo) {
		// Geocodes the group's position on a worker thread, using the China host when isChina is
		// set. Utility.getGoogleLoc turns the reply into an address, which is posted with
		// HANDLER_KEY_LOC. Nothing happens when getPosition is null.
		new Thread(new Runnable() {
			public void run() {
				String url = "http://maps.googleapis.com/maps/api/geocode/json";
				if (isChina) {
					url = "http://ditu.google.cn/maps/api/geocode/json";
				}
				if (groupInfo.getPosition() != null) {
					List<NameValuePair> parameters = UrlMakerParameter
							.getInstance().creatGoogleParamets(
									groupInfo.getPosition(),
									language);
					String jsonStr = CounectService.connectserviceBaiduGet(
							url, parameters, getApplicationContext());
					
					String addrName = Utility.getGoogleLoc(
							jsonStr, groupInfo.getGroupId(),getApplicationContext(),1);
					Log.i(tag, "请求地址:" + addrName);
					// Writes to nearGroupInfo when it exists, and otherwise to the activity's
					// groupInfo field rather than the parameter.
					if (nearGroupInfo != null)
						nearGroupInfo.setAddr(addrName);
					else
						GroupDetailActivity.this.groupInfo.setAddr(addrName); 
					sendMessage(addrName, HANDLER_KEY_LOC);
				}
			}
		}).start();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Runs the counter update on the text as it is before the change, so the label is
		// refreshed on both sides of each edit.
		String str = Utility.replaceBlank2(s.toString());
		onTextChanged(str, 0, str.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The counter is MAX minus getStringLength after blanks are removed. It is grey while
		// positive and red at zero or below; for example, a length of 32 shows -2 in red.
		String str = Utility.replaceBlank2(s.toString());
		int os = Utility.getStringLength(str);
		int leng = MAX - os;
		limit.setText(String.valueOf(leng));
		limit.setTextColor(( leng > 0)?0xffCFCFCF:0xffff0000);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = Utility.replaceBlank2(s.toString());
		int os = Utility.getStringLength(str);
		int leng = MAX - os;
		// When the text is over MAX, it is replaced with cutString(str, MAX) and the cursor moved
		// to the end. That setText fires the watcher callbacks again with the cut text.
		if (leng < 0) {
			messageEditText.setText(Utility.cutString(str, MAX));
			messageEditText.setSelection(messageEditText.getText().toString()
					.length());
		}
	}
	
	private void delServiceCach(String id){
		// Runs only for a logged-in user. It reloads userInfo, builds parameters with
		// deleteChatHistory(2, userInfo) and sends a del request for this group's message path.
		// Both success and failure are only logged.
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)) {
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplication());
		RequestParams parameter = UrlMakerParameter.getInstance().deleteChatHistory(2, userInfo);
		String url = "https://api.chatservice.example/v2/my/msg/"+id+"?";
		HttpHelper.getInstance().del(getApplicationContext(), url, parameter,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						Log.i(tag, "onSuccessCode:"+statusCode);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						Log.i(tag, "onFailure:"+statusCode);
					}
				});
		}
	}
}
